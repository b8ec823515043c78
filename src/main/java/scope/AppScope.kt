/*
 * SupervisorJob keeps one failed job from cancelling the others, and the IO dispatcher suits
 * blocking calls.
 */
package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Application-wide scope for background jobs.
 */
object AppScope {
    val instance = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
