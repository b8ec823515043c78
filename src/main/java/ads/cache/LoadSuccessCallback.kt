package ads.cache

import app.ui.listeners.XorDecoder

/** Callback de carga de un anuncio que notifica el resultado a [callback]. */
class LoadSuccessCallback(
    private val placement: String,
    private val runner: PaymentTaskRunner,
    private val callback: (Boolean, CacheEntry) -> Unit,
    private val adInfo: AdInfo,
) : cccpmm.mpopzpx_2.mpopzpx_3() {

    override fun mpopzpx(error: oxxzx.zmxmzppp_2) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement + "," + (error.ppmmo as String?)
        )
        callback.invoke(false, CacheEntry())
    }

    override fun pocx(ad: cccpmm.mpopzpx_2) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement
        )
        runner.values[placement] = runner.source
        runner.endpoints[placement] = runner.endpoint

        ad.mm(PaymentTask(runner, placement, ad, adInfo))
        callback.invoke(true, CacheEntry(ad, System.currentTimeMillis()))
    }
}
