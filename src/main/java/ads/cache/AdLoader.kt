package ads.cache

import app.ui.listeners.HostActivity
import app.ui.listeners.XorDecoder
import app.vpn.service.AppSettings

/**
 * Muestra el anuncio en caché de una ubicación o, si no corresponde, invoca [onReady].
 */
class AdLoader(
    private val adUnit: HostActivity,
    private val placement: String,
    private val onReady: () -> Unit,
) {

    fun loadAd() {
        if (placement != XorDecoder.decode("", "")) {
            if (!AppSettings.isListed(placement) || AppSettings.matchesProxyRule(placement)) {
                onReady.invoke()
                return
            }
        }
        if (AdCache.isShowing || !adUnit.isActive) {
            onReady.invoke()
            return
        }
        val cached = AdCache.get(placement)
        if (cached == null) {
            return
        }

        CacheLoader.logError(
            XorDecoder.decode("", "") + placement
        )
        AdCache.isShowing = true

        if (cached is cccpmm.mpopzpx_2) {
            cached.pocx(ShowFullCallback(adUnit, placement, onReady))
            cached.cccpo(adUnit)
        }

        if (cached is xzmz.mpopzpx_2) {
            cached.mm(ShowFullCallback(adUnit, placement, onReady))
            cached.zcmccoo(adUnit)
        }
    }
}
