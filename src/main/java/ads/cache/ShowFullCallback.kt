/*
 * Updates AdCache as one placement's full-screen ad runs, then resumes the host's flow. Showing
 * the ad sets isShowing and removes the placement's cached entry. Dismissal or a failure to show
 * clears the flag, then calls showNext, which may notify CacheLoader and later runs the callback
 * on the main thread.
 */
package ads.cache

import app.ui.listeners.XorDecoder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.BaseActivity

/** Maneja el ciclo de vida de los anuncios de pantalla completa mostrados en la caché. */
class ShowFullCallback(
    private val host: BaseActivity,
    private val placement: String,
    private val callback: () -> Unit,
) : FullScreenContentCallback() {

    private fun showNext() {
        // CacheLoader.onResult runs only for the placement that equals this decoded name; other
        // placements go straight to the delayed callback.
        if (XorDecoder.decode("", "") == placement) {
            CacheLoader.onResult(placement)
        }
        // Continúa en el hilo principal tras una breve espera
        GlobalScope.launch(Dispatchers.Main) {
            delay(200L)
            // After the 200 ms wait, the callback is dropped if the host activity is no longer
            // active.
            if (host.isActive) {
                callback.invoke()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        AdCache.isShowing = true
        AdCache.entries.remove(placement)
    }

    override fun onAdDismissedFullScreenContent() {
        AdCache.isShowing = false
        showNext()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        AdCache.isShowing = false
        AdCache.entries.remove(placement)
        showNext()
    }
}
