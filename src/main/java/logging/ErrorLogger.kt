/*
 * Writes a throwable and its stack trace to the error log.
 */
package logging

import android.util.Log

object ErrorLogger {
    fun logException(t: Throwable) {
        Log.e("ErrorLogger", t.message, t)
    }
}
