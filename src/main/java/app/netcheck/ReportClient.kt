/*
 * Sends one report per call through a plain HttpURLConnection, to whatever address NetCheckConfig
 * gives at that moment. A sent install report is recorded in MMKV.
 */
package app.netcheck

import android.util.Log
import app.ui.listeners.XorDecoder
import com.tencent.mmkv.MMKV
import netcheck.NetCheckConfig
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts a report as JSON. Blocking: callers run it off the main thread.
 */
object ReportClient {
    /** Returns whether the server took it; a taken install report is marked as sent. */
    fun postReport(report: JSONObject, install: Boolean): Boolean {
        val ok = try {
            val connection = URL(NetCheckConfig.reportBaseUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(report.toString().toByteArray()) }
            (connection.responseCode in 200..299).also { connection.disconnect() }
        } catch (e: Exception) {
            Log.e("ReportClient", "post failed", e)
            false
        }
        // The install flag is written only after a 2xx answer, so a failed install report leaves
        // it unset.
        if (ok && install) MMKV.defaultMMKV().encode(XorDecoder.decode("", ""), 1)
        return ok
    }
}
