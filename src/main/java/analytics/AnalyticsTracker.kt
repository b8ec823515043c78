/*
 * Sends named events to Firebase Analytics and also holds a Facebook app-events logger. Both
 * clients are created once, from the application context, when this object is first used.
 */
package analytics

import android.os.Bundle
import ads.cache.CacheLoader
import app.ui.listeners.XorDecoder
import com.google.firebase.analytics.FirebaseAnalytics
import com.facebook.appevents.AppEventsLogger
import core.AppContext

object AnalyticsTracker {
    var firebaseAnalytics: FirebaseAnalytics? = null

    lateinit var tracker: AppEventsLogger

    init {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.getApplication())
        tracker = AppEventsLogger.newLogger(AppContext.getApplication())
    }

    @JvmOverloads
    fun logEvent(name: String, params: Bundle = Bundle()) {
        // Each event name is first passed to CacheLoader.logError, placed between two decoded
        // strings.
        CacheLoader.logError(XorDecoder.decode("", "") + name + XorDecoder.decode("", ""))
        // Copied to a local so the null check holds; if the field is null, the event is dropped
        // without error.
        val analytics = firebaseAnalytics
        if (analytics != null) {
            analytics.logEvent(name, params)
        }
    }
}
