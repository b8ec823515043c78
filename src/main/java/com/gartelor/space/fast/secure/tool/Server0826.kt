package com.gartelor.space.fast.secure.tool

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.ServerAdapter
import app.ui.listeners.BackClickListener
import ui.BaseActivity
import ui.NavigationClickListener
import app.ui.listeners.XorDecoder
import app.vpn.service.ProfileParser
import app.vpn.service.ServerEntry
import app.vpn.service.VpnServiceCallback
import ads.cache.AdCache
import ads.cache.FullScreenAdPresenter
import ads.cache.CacheLoader

class Server0826 : BaseActivity(R.layout.activity_server0826) {
    val adapter by lazy {
        val servers = ArrayList<ServerEntry>()
        if (ProfileParser.importedProfiles.isNotEmpty()) {
            servers.add(ServerEntry(country = XorDecoder.decode("", "")))
            servers.addAll(ProfileParser.importedProfiles)
        }
        ServerAdapter(this@Server0826, servers)
    }

    val presenter by lazy { FullScreenAdPresenter(this, XorDecoder.decode("", ""), ServerFinishAction(this)) }

    val lookupKey: String = XorDecoder.decode("", "")

    override fun setupViews() {
        immersionBar?.statusBarView(findViewById<View>(R.id.top))?.init()
        CacheLoader.onResult(XorDecoder.decode("", ""))

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@Server0826)
            adapter = this@Server0826.adapter
        }

        findViewById<AppCompatImageView>(R.id.back).setOnClickListener(BackClickListener(this))
        findViewById<AppCompatTextView>(R.id.tv_choose_server).setOnClickListener(NavigationClickListener(this))
    }

    override fun onBackPressed() {
        if(AdCache.get(XorDecoder.decode("", ""))!=null) {
            presenter.show()
        }else
            finish()
    }
    fun finishWithResult(entry: ServerEntry, country: String) {
        VpnServiceCallback.primaryProfile = entry
        val data = Intent().apply {
            putExtra(XorDecoder.decode("", ""), country)
        }
        setResult(826, data)
        finish()
    }
}
