/*
 * Reads a JSON array of server objects into ServerEntry values, saving each as a Shadowsocks
 * profile before appending it to the caller's list; the parser never touches the lists or flag
 * stored here.
 */
package app.vpn.service

import app.ui.listeners.XorDecoder
import org.json.JSONArray

object ProfileParser {
    var profiles = ArrayList<ServerEntry>()

    var importedProfiles = ArrayList<ServerEntry>()

    var loaded = false

    fun parseProfiles(array: JSONArray, out: ArrayList<ServerEntry>) {
        try {
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                val entry = ServerEntry(
                    host = obj.optString(XorDecoder.decode("", "")),
                    port = obj.optInt(XorDecoder.decode("", "")),
                    password = obj.optString(XorDecoder.decode("", "")),
                    method = obj.optString(XorDecoder.decode("", "")),
                    country = obj.optString(XorDecoder.decode("", "")),
                    city = obj.optString(XorDecoder.decode("", "")),
                )
                // If saving throws, the loop stops and this entry and all later ones are left out
                // of out.
                entry.saveProfile()
                out.add(entry)
            }
        } catch (e: Throwable) {
            // Parsing errors are ignored; entries parsed so far are kept.
        }
    }
}
