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
    private val appId: String,
    private val userId: String,
    private val adInfo: AdValue,
    private val responseInfo: ResponseInfo?,
    private val adRequest: AdRequest,
    private val placement: String,
    private val adUnitId: String,
    private val sessionId: String
) {
    suspend fun run() {
        val deviceInfo = DeviceInfo.buildDeviceInfo()
        return withContext(Dispatchers.IO) {
            ReportClient.postReport(deviceInfo.apply {
                put(XorDecoder.decode("", ""), JSONObject().apply {
                    put(XorDecoder.decode("", ""), adInfo.valueMicros)
                    put(XorDecoder.decode("", ""), adInfo.currencyCode)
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
                        when (adInfo.precisionType) {
                            1 -> XorDecoder.decode("", "")
                            2 -> XorDecoder.decode("", "")
                            3 -> XorDecoder.decode("", "")
                            else -> XorDecoder.decode("", "")
                        }
                    )
                    put(XorDecoder.decode("", ""), adUnitId)
                    put(XorDecoder.decode("", ""), sessionId)
                })
                put(XorDecoder.decode("", ""), appId)
                put(XorDecoder.decode("", ""), userId)
            }, false)
        }
    }
}
