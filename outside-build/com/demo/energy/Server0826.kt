/*
 * Shows a vertical list of servers and returns the user's pick to the calling screen. The list is
 * built once from ConfigManager.servers, with a "Faster server" placeholder in front. initView
 * preloads the "energy_back" ad and wires the adapter and both click listeners. A chosen server is
 * stored in VpnManager and the activity finishes with a result, while the back button goes through
 * the ad flow.
 */
package com.demo.energy

import android.annotation.SuppressLint
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartelor.space.fast.secure.tool.R
import h3.BaseActivity
import h3.BackClickListener
import h3.ResultBackClickListener
import h3.ServerAdapter
import j3.AdConfig
import j3.AdRegistry
import j3.ConnectAdManager
import p3.ConfigManager
import p3.ServerInfo
import p3.VpnManager
import java.util.ArrayList

class Server0826 : BaseActivity(R.layout.activity_server0826) {

    private val connectedMessage =
        "You are currently connected and need to disconnect before manually connecting to the server."

    // The "Faster server" entry heads the list only when servers are available
    private val serverAdapter by lazy<ServerAdapter> {
        val serverItems = ArrayList<ServerInfo>()
        // With no configured servers the adapter gets an empty list; with two servers it gets
        // three items, the placeholder at index 0.
        if (ConfigManager.servers.isNotEmpty()) {
            serverItems.add(
                ServerInfo(
                    protocol = "Faster server"
                )
            )
            serverItems.addAll(ConfigManager.servers)
        }
        ServerAdapter(this, serverItems)
    }

    private val backAdLoader by lazy {
        ConnectAdManager(this, "energy_back", BackAdCallback(this))
    }

    companion object {
        const val defaultCode = 0
    }

    override fun initView() {
        immersionBar?.statusBarView(findViewById(R.id.top))?.init()
        // Uses the same "energy_back" key that onBackPressed later looks up in AdRegistry and that
        // backAdLoader is created with.
        AdConfig.adLoader.load("energy_back")
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = serverAdapter
        findViewById<AppCompatImageView>(R.id.back).setOnClickListener(BackClickListener(this))
        // The choose-server text gets a result-returning listener, while the back arrow gets a
        // plain back listener.
        findViewById<AppCompatTextView>(R.id.tv_choose_server).setOnClickListener(ResultBackClickListener(this))
    }

    /**
     * The selection is written to the shared VpnManager before finishing, so it is in place when
     * the caller handles result code 826 and reads the position from the "ac" extra.
     */
    fun returnSelectedServer(server: ServerInfo,position: String){
        VpnManager.selectedServer = server
        val resultIntent = Intent()
        resultIntent.putExtra("ac",position)
        setResult(826,resultIntent)
        finish()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Only when no ad is registered under the key does back finish the activity directly here;
        // otherwise the ad is shown instead of finishing.
        if (AdRegistry.find("energy_back") != null) {
            backAdLoader.show()
        } else {
            finish()
        }
    }
}
