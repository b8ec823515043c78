package ads.cache

import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Callback que registra el error de carga de un anuncio y luego invoca [callback]. */
class LoadErrorCallback(
    private val placement: String,
    private val callback: (Boolean, CacheEntry) -> Unit,
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        CacheLoader.logError(
            XorDecoder.decode("", "") + placement + "," + error.message
        )
        callback.invoke(false, CacheEntry())
    }
}
