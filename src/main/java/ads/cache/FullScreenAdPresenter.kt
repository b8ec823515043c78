/*
 * Decides whether the cached full-screen ad for a placement is shown, and shows it through the
 * matching ad type. Every path that shows nothing calls onReady at once, so the caller always goes
 * on. When an ad is shown, onReady goes to ShowFullCallback instead.
 */
package ads.cache

import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import ui.BaseActivity

/**
 * Muestra el anuncio en caché de una ubicación o, si no corresponde, invoca [onReady].
 */
class FullScreenAdPresenter(
    private val host: BaseActivity,
    private val placement: String,
    private val onReady: () -> Unit,
) {

    fun show() {
        // One placement skips the rule checks below.
        if (placement != XorDecoder.decode("", "")) {
            if (!AppSettings.isAllowed(placement) || AppSettings.matchesProxyRule(placement)) {
                onReady.invoke()
                return
            }
        }
        // Ads are skipped while another ad is up, or while the host is not between onResume and
        // onPause.
        if (AdCache.isShowing || !host.isActive) {
            onReady.invoke()
            return
        }
        val cached = AdCache.get(placement)
        if (cached == null) {
            onReady.invoke()
            return
        }

        CacheLoader.logError(
            XorDecoder.decode("", "") + placement
        )
        // This is set before show, so a second presenter in the meantime takes the onReady path
        // above.
        AdCache.isShowing = true

        if (cached is AppOpenAd) {
            cached.fullScreenContentCallback = ShowFullCallback(host, placement, onReady)
            cached.show(host)
        }

        if (cached is InterstitialAd) {
            cached.fullScreenContentCallback = ShowFullCallback(host, placement, onReady)
            cached.show(host)
        }
    }
}
