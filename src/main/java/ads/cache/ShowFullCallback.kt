package ads.cache

import app.ui.listeners.HostActivity
import app.ui.listeners.XorDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Maneja el ciclo de vida de los anuncios de pantalla completa mostrados en la caché. */
class ShowFullCallback(
    private val adUnit: HostActivity,
    private val placement: String,
    private val callback: () -> Unit,
) : oxxzx.ocx_2() {

    private fun showNext() {
        if (XorDecoder.decode("", "") == placement) {
            CacheLoader.preload(placement)
        }
        // Continúa en el hilo principal tras una breve espera
        GlobalScope.launch(Dispatchers.Main) {
            delay(200L)
            if (adUnit.isActive) {
                callback.invoke()
            }
        }
    }

    override fun mm() {
        AdCache.isShowing = true
        AdCache.entries.remove(placement)
    }

    override fun mpopzpx() {
        AdCache.isShowing = false
        showNext()
    }

    override fun pocx(error: oxxzx.mpopzpx_2) {
        AdCache.isShowing = false
        AdCache.entries.remove(placement)
        showNext()
    }
}
