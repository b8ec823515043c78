package analytics

import android.os.Bundle
import ads.cache.CacheLoader
import app.ui.listeners.XorDecoder
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import core.AppContext
import events.EventTracker
import tracking.AnalyticsHolder

object AnalyticsTracker {
    var firebaseAnalytics: FirebaseAnalytics? = null

    lateinit var tracker: EventTracker

    init {
        // Double-checked creation of the shared FirebaseAnalytics instance
        var analytics = AnalyticsHolder.analytics
        if (analytics == null) {
            synchronized(AnalyticsHolder.lock) {
                analytics = AnalyticsHolder.analytics
                if (analytics == null) {
                    val firebaseApp = FirebaseApp.getInstance()
                    firebaseApp.mpopzpx()
                    analytics = FirebaseAnalytics.getInstance(firebaseApp.mpopzpx)
                    AnalyticsHolder.analytics = analytics
                }
            }
        }
        this.firebaseAnalytics = analytics
        tracker = EventTracker(
            AppContext.getApplication(), null, null, null
        )
    }

    fun logEvent(name: String, params: Bundle = Bundle()) {
        CacheLoader.logError(XorDecoder.decode("", "") + name + XorDecoder.decode("", ""))
        val analytics = firebaseAnalytics
        if (analytics != null) {
            analytics.mpopzpx.pocx(
                null,
                name,
                params,
                false,
                true,
                null
            )
        }
    }
}
