/*
 * Describes one ad unit; ByPriorityComparator sorts these from highest to lowest priority.
 */
package ads.cache

import app.ui.listeners.XorDecoder

/** Información de un anuncio individual. */
class AdInfo(
    val network: String,
    val unitId: String,
    val format: String,
    val priority: Int
) {

    /**
     * Joins decoded literals with unitId, format and priority; network is left out.
     */
    override fun toString(): String {
        return XorDecoder.decode("", "") + unitId + XorDecoder.decode("", "") + format + XorDecoder.decode("", "") + priority + ")"
    }
}
