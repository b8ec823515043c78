package com.gartelor.space.fast.secure.tool

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads.nativead.NativeAdPresenter
import ui.BaseActivity
import ui.NavigationClickListener
import app.ui.listeners.XorDecoder

class Result0826 : BaseActivity(R.layout.activity_result0826) {
    val presenter by lazy { NativeAdPresenter(this, XorDecoder.decode("", "")) }


    override fun setupViews() {
        immersionBar?.statusBarView(findViewById<View>(R.id.top))?.init()
        val connectOrNot = intent.getBooleanExtra(XorDecoder.decode("", ""), false)
        findViewById<AppCompatImageView>(R.id.iv_connect_ornot).setImageResource(if (connectOrNot) R.drawable.result1 else R.drawable.result2)
        findViewById<AppCompatTextView>(R.id.tv_text).text = if (connectOrNot) XorDecoder.decode("", "") else XorDecoder.decode("", "")
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener(NavigationClickListener(this))

    }

    override fun onResume() {
        super.onResume()
        presenter.load()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
