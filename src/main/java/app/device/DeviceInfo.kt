/*
 * Builds a fresh JSON object with a report's device and app fields on every call; AppContext must
 * already hold the application.
 */
package app.device

import android.os.Build
import core.AppContext
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

/**
 * The device part of every report, from [DeviceIdentity].
 */
object DeviceInfo {
    fun buildDeviceInfo(): JSONObject {
        val context = AppContext.get()
        return JSONObject().apply {
            // Each call gets a new random id, so no two reports share one.
            put("log_id", UUID.randomUUID().toString())
            put("android_id", DeviceIdentity.getHashedAndroidId(context))
            put("package", DeviceIdentity.getPackageName(context))
            put("app_version", DeviceIdentity.getVersionName(context))
            put("gaid", DeviceIdentity.getAdvertisingId(context))
            put("os_version", Build.VERSION.RELEASE)
            put("brand", Build.BRAND)
            put("model", Build.MODEL)
            put("locale", Locale.getDefault().toString())
            // The time is in milliseconds since the epoch, taken when the object is built.
            put("timestamp", System.currentTimeMillis())
        }
    }
}
