/*
 * Passes a paid event from any of the three ad types to runner.reportTransaction, together with
 * the placement and the unit info given at load time.
 */
package ads.cache

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

/** Reports the revenue of a paid ad through [runner]. */
class PaymentTask(
    private val runner: PaymentTaskRunner,
    private val placement: String,
    private val ad: Any,
    private val adInfo: AdInfo,
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // The ad is held as Any, so its response info is read per type; any other type sends null,
        // and the report still goes out.
        val responseInfo = when (ad) {
            is AppOpenAd -> ad.responseInfo
            is InterstitialAd -> ad.responseInfo
            is NativeAd -> ad.responseInfo
            else -> null
        }
        runner.reportTransaction(placement, adValue, responseInfo, adInfo)
    }
}
