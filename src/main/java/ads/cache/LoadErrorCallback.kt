package ads.cache

import app.ui.listeners.XorDecoder

/** Callback que registra el error de carga de un anuncio y luego invoca [callback]. */
class LoadErrorCallback(
    private val placement: String,
    private val callback: (Boolean, CacheEntry) -> Unit,
) : oxxzx.pocx_2() {

    override fun mm(error: oxxzx.zmxmzppp_2) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement + "," + (error.ppmmo as String?)
        )
        callback.invoke(false, CacheEntry())
    }
}
