package ads.cache

import app.ui.listeners.XorDecoder

/** Callback de carga de anuncios de recompensa que notifica el resultado a [callback]. */
class RewardLoadCallback(
    private val placement: String,
    private val callback: (Boolean, CacheEntry) -> Unit,
    private val cacheStore: PaymentTaskRunner,
    private val adInfo: AdInfo,
) : xzmz.pocx_2() {

    override fun mpopzpx(error: oxxzx.zmxmzppp_2) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement + "," + (error.ppmmo as String?)
        )
        callback.invoke(false, CacheEntry())
    }

    override fun pocx(ad: xzmz.mpopzpx_2) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement
        )
        cacheStore.values[placement] = cacheStore.source
        cacheStore.endpoints[placement] = cacheStore.endpoint

        ad.zcomcxo(PaymentTask(cacheStore, placement, ad, adInfo))
        callback.invoke(true, CacheEntry(ad, System.currentTimeMillis()))
    }
}
