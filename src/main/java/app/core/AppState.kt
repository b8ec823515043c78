/*
 * Mutable flags shared through AppLifecycleTracker's main-thread callbacks and its
 * Dispatchers.Main coroutine.
 */
package app.core

import kotlinx.coroutines.Job

/**
 * Global application lifecycle state.
 */
object AppState {
    @JvmField
    var homeLaunched: Boolean = true
    @JvmField
    var appVisible: Boolean = true
    @JvmField
    var launchPending: Boolean = false
    @JvmField
    var backgroundJob: Job? = null
}
