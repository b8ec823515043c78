/*
 * Builds a device-info JSON object and attaches a nested object holding the OS release, the
 * default WebView user agent, the package install and update times, and Play install referrer
 * details. It then posts the whole object through ReportClient. When no referrer details are
 * supplied, the referrer fields are filled with empty strings, zeros and false, so the nested
 * object has the same keys either way.
 */
package app.device

import android.os.Build
import android.webkit.WebSettings
import app.netcheck.ReportClient
import app.ui.listeners.XorDecoder
import com.android.installreferrer.api.ReferrerDetails
import core.AppContext
import org.json.JSONObject

/**
 * referrerDetails may be null, and collect handles that case with placeholder values.
 */
internal class InstallReferrerCollector(private val referrerDetails: ReferrerDetails?) {
    /**
     * All package lookups and JSON building run on the calling thread before the single report
     * call.
     */
    fun collect() {
        val jsonDeviceInfo = DeviceInfo.buildDeviceInfo()
        val jsonInstallReferrerData = JSONObject()
        // The OS release is appended to a fixed prefix; for example, release "13" is stored as
        // that prefix followed by "13".
        jsonInstallReferrerData.put(XorDecoder.decode("", ""),
            XorDecoder.decode("", "") + Build.VERSION.RELEASE)
        jsonInstallReferrerData.put(
            XorDecoder.decode("", ""),
            WebSettings.getDefaultUserAgent(AppContext.get())
        )
        jsonInstallReferrerData.put(XorDecoder.decode("", ""), XorDecoder.decode("", ""))
        val firstInstallKey = XorDecoder.decode("", "")
        val installContext = AppContext.get()
        // Falls back to the current time when the package info can't be read
        val firstInstallTime = try {
            installContext.packageManager.getPackageInfo(installContext.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
        // The value is in epoch milliseconds, from the package info or from the fallback clock.
        jsonInstallReferrerData.put(firstInstallKey, firstInstallTime)
        val lastUpdateKey = XorDecoder.decode("", "")
        val updateContext = AppContext.get()
        // Uses the same current-time fallback as the install time. On a first install, Android
        // normally reports lastUpdateTime equal to firstInstallTime.
        val lastUpdateTime = try {
            updateContext.packageManager.getPackageInfo(updateContext.packageName, 0).lastUpdateTime
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
        jsonInstallReferrerData.put(lastUpdateKey, lastUpdateTime)
        // The placeholder types match the other branch: strings for the referrer text and version,
        // numbers for the four timestamps, and a boolean for the instant flag.
        if (referrerDetails == null) {
            jsonInstallReferrerData.put(XorDecoder.decode("", ""), "")

            jsonInstallReferrerData.put(XorDecoder.decode("", ""), "")

            jsonInstallReferrerData.put(XorDecoder.decode("", ""), 0)

            jsonInstallReferrerData.put(XorDecoder.decode("", ""), 0)

            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                0
            )

            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                0
            )

            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                false
            )
        } else {
            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                referrerDetails.installReferrer
            )

            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                referrerDetails.installVersion
            )

            // These ReferrerDetails timestamps are in seconds, unlike the millisecond install
            // times above.
            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                referrerDetails.referrerClickTimestampSeconds
            )

            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                referrerDetails.installBeginTimestampSeconds
            )

            // The server timestamps are the server-side counterparts of the two client timestamps
            // above.
            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                referrerDetails.referrerClickTimestampServerSeconds
            )

            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                referrerDetails.installBeginTimestampServerSeconds
            )

            jsonInstallReferrerData.put(
                XorDecoder.decode("", ""),
                referrerDetails.googlePlayInstantParam
            )
        }

        // The referrer object is nested under a single key of the device info rather than merged
        // into it.
        jsonDeviceInfo.put(
            XorDecoder.decode("", ""),
            jsonInstallReferrerData
        )

        ReportClient.postReport(jsonDeviceInfo, true)
    }
}
