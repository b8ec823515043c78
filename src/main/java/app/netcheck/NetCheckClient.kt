/*
 * Sends the one config request per process, parses its answer into ProfileParser's two lists, and
 * holds the IP lookup's answer for other code.
 */
package app.netcheck

import android.provider.Settings
import android.util.Log
import app.vpn.service.ProfileParser
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import core.AppContext
import netcheck.NetCheckConfig
import org.json.JSONObject
import java.util.Locale

/**
 * Sends the config (server list) request once and keeps the IP lookup's answer.
 */
object NetCheckClient {
    /** The IP lookup's answer, set by [IpCallback]. */
    var ipInfo = ""

    fun fetch() {
        // The flag is set before the request goes out, so a later call does not retry a failed
        // request.
        if (ProfileParser.loaded) return
        ProfileParser.loaded = true
        val context = AppContext.get()
        // The emulator's well-known shared id is sent as empty
        val androidId = try {
            // The variable is declared as a non-null String, so a null from getString throws and
            // the catch sends an empty id.
            val id: String = Settings.Secure.getString(context.contentResolver, "android_id")
            if (id == "9774d56d682e549c") "" else id
        } catch (e: Exception) {
            ""
        }
        // ConfigCallback runs when the answer arrives. The headers carry the locale's country, the
        // package name and the id.
        OkGo.get<String>(NetCheckConfig.configUrl)
            .headers("ALP", Locale.getDefault().country)
            .headers("QWS", context.packageName)
            .headers("AKN", androidId)
            .execute(ConfigCallback)
    }

    /** Fills the fast-server list and the server screen's list from {"fast": [...], "servers": [...]}. */
    object ConfigCallback : StringCallback() {
        override fun onSuccess(response: Response<String>) {
            try {
                val root = JSONObject(response.body().orEmpty())
                // The fast list is filled first; if "servers" is missing, the exception is logged
                // after profiles was already filled.
                ProfileParser.parseProfiles(root.getJSONArray("fast"), ProfileParser.profiles)
                ProfileParser.parseProfiles(root.getJSONArray("servers"), ProfileParser.importedProfiles)
            } catch (e: Exception) {
                Log.e("NetCheckClient", "config answer", e)
            }
        }
    }
}
