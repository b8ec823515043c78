package ads.cache

/** Representa una entrada en caché con su marca de tiempo. */
class CacheEntry(val value: Any? = null, val storedAt: Long = 0L) {

    val isExpired: Boolean
        get() = System.currentTimeMillis() - storedAt >= 3600000L
}
