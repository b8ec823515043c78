// Stand-in for Shadowsocks' StartService contract: asks the system for VPN permission and answers
// true when it was refused.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

class StartService : ActivityResultContract<Void?, Boolean>() {
    override fun createIntent(context: Context, input: Void?): Intent =
        VpnService.prepare(context) ?: Intent(VpnService.SERVICE_INTERFACE)

    /**
     * Unlike Shadowsocks, an accepted answer does not start Core's service here.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode != Activity.RESULT_OK
}
