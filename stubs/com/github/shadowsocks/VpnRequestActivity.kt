// Stand-in for Shadowsocks' VpnRequestActivity, as far as the program names it: the screen that
// asked for VPN permission closes once the answer (true when refused) is in.
package com.github.shadowsocks

import android.app.Activity
import android.widget.Toast

class VpnRequestActivity : Activity() {
    companion object {
        @JvmStatic
        fun onResult(activity: VpnRequestActivity, refused: Boolean) {
            if (refused) Toast.makeText(activity, "VPN permission denied", Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}
