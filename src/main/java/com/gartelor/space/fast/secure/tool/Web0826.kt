package com.gartelor.space.fast.secure.tool

import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.listeners.BackClickListener
import ui.BaseActivity
import app.ui.listeners.XorDecoder

class Web0826 : BaseActivity(R.layout.activity_web) {
    override fun setupViews() {
        immersionBar?.statusBarView(findViewById(R.id.top))?.init()
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener(BackClickListener(this))
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            loadUrl(XorDecoder.decode("", ""))
        }
    }
}
