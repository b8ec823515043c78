/*
 * Shows the outcome of a connect or disconnect that Home0826 passes in the "con" extra, choosing
 * the image and text from it. The native ad lifecycle for "energy_result" is forwarded to an
 * AdHelper on resume and destroy.
 */
package com.demo.energy

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gartelor.space.fast.secure.tool.R
import nativead.AdHelper
import ui.BaseActivity
import ui.ResultBackClickListener

class Result0826 : BaseActivity(R.layout.activity_result0826) {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    val resultAdManager by lazy { AdHelper(this, "energy_result") }

    override fun initView() {
        immersionBar?.statusBarView(findCachedView(com.github.shadowsocks.core.R.id.top))?.init()

        // A missing extra reads as false, so the screen then shows the disconnect image and text.
        val connected = intent.getBooleanExtra("con", false)

        (findCachedView(R.id.iv_connect_ornot) as AppCompatImageView)
            .setImageResource(if (connected) R.drawable.result1 else R.drawable.result2)
        (findCachedView(R.id.tv_text) as AppCompatTextView).text =
            if (connected) "Connected succeeded" else "Disconnected succeeded"

        (findCachedView(R.id.back) as AppCompatImageView).setOnClickListener(ResultBackClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        resultAdManager.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The ad helper is resumed on every return to this screen, not only the first.
        resultAdManager.onResume()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
