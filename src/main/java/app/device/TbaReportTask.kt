/*
 * Sends one ad-revenue event. It takes the JSONObject from DeviceInfo.buildDeviceInfo, nests an
 * object holding the paid ad value, request id, placement, format, precision and the two sources,
 * and adds both endpoint strings at top level. It then posts the result with
 * ReportClient.postReport on the IO dispatcher. Because run is a suspend function, callers must
 * invoke it from a coroutine. Every key and mapped label comes from XorDecoder.decode.
 */
package app.device

import app.netcheck.ReportClient
import ads.cache.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import org.json.JSONObject
import app.ui.listeners.XorDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TbaReportTask(
    private val loadEndpoint: String,
    private val showEndpoint: String,
    private val adValue: AdValue,
    private val responseInfo: ResponseInfo?,
    private val adRequest: AdRequest,
    private val placement: String,
    private val loadSource: String,
    private val showSource: String
) {
    suspend fun run() {
        // The device info is built on the caller's dispatcher, before the switch to IO.
        val deviceInfo = DeviceInfo.buildDeviceInfo()
        return withContext(Dispatchers.IO) {
            // apply mutates and returns the same object, so the device fields and the ad fields
            // travel in one payload.
            ReportClient.postReport(deviceInfo.apply {
                put(XorDecoder.decode("", ""), JSONObject().apply {
                    // valueMicros is revenue in millionths of the currency unit; for example, 1500
                    // means 0.0015.
                    put(XorDecoder.decode("", ""), adValue.valueMicros)
                    put(XorDecoder.decode("", ""), adValue.currencyCode)
                    put(
                        XorDecoder.decode("", ""),
                        (responseInfo?.mediationAdapterClassName ?: "").let { adapter ->
                            when {
                                adapter.contains(XorDecoder.decode("", "")) -> XorDecoder.decode("", "")
                                adapter.contains(XorDecoder.decode("", "")) -> XorDecoder.decode("", "")
                                else -> ""
                            }
                        }
                    )
                    put(XorDecoder.decode("", ""), XorDecoder.decode("", ""))
                    put(XorDecoder.decode("", ""), adRequest.id)
                    put(XorDecoder.decode("", ""), placement)
                    put(XorDecoder.decode("", ""), "")
                    put(
                        XorDecoder.decode("", ""),
                        when (adRequest.format) {
                            XorDecoder.decode("", "") -> XorDecoder.decode("", "")
                            XorDecoder.decode("", "") -> XorDecoder.decode("", "")
                            XorDecoder.decode("", "") -> XorDecoder.decode("", "")
                            else -> ""
                        }
                    )
                    put(
                        XorDecoder.decode("", ""),
                        when (adValue.precisionType) {
                            1 -> XorDecoder.decode("", "")
                            2 -> XorDecoder.decode("", "")
                            3 -> XorDecoder.decode("", "")
                            else -> XorDecoder.decode("", "")
                        }
                    )
                    put(XorDecoder.decode("", ""), loadSource)
                    put(XorDecoder.decode("", ""), showSource)
                })
                // Both endpoint strings sit beside the nested ad object, not inside it.
                put(XorDecoder.decode("", ""), loadEndpoint)
                put(XorDecoder.decode("", ""), showEndpoint)
            }, false)
        }
    }
}
