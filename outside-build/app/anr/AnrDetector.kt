/*
 * Polls the activity manager for processes that share this app's uid and are flagged as not
 * responding. For each match, it captures the main looper thread's stack as a JSON array of frame
 * strings and files an AnrReport when that stack differs from the last one reported. CHECK_TASK
 * wraps the check for the shared single-thread scheduler and gets the ActivityManager from the app
 * context. lastStackTrace is state kept between runs. Both entry points return at once when
 * CrashLogger reports reentry.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import core.AppContextHolder
import crash.CrashLogger
import org.json.JSONArray
import report.AnrReport
import report.ReportManager
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {

    @JvmField
    val uid = Process.myUid()

    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    // Stack trace of the last reported ANR, so the same hang is not reported twice
    @JvmField
    var lastStackTrace = ""

    private object AnrCheckTask : Runnable {
        override fun run() {
            // Returns without checking when CrashLogger reports that this task is already running.
            if (CrashLogger.isReentrant(this)) return
            try {
                checkProcessErrors(
                    AppContextHolder.context()
                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                )
            } catch (ignored: Exception) {
            } catch (e: Throwable) {
                // Ordinary exceptions are dropped above, so only Errors and other non-Exception
                // throwables reach the log.
                CrashLogger.log(e, this)
            }
        }
    }

    @JvmField
    val CHECK_TASK: Runnable = AnrCheckTask

    @JvmStatic
    fun checkProcessErrors(manager: ActivityManager) {
        if (CrashLogger.isReentrant(AnrDetector::class.java)) return
        try {
            // A null list means no process is in an error state, so the whole check ends here.
            for (info in manager.processesInErrorState ?: return) {
                if (info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || info.uid != uid) {
                    continue
                }
                // The stack comes from this process's main thread, whichever matching entry
                // triggered it.
                val thread = Looper.getMainLooper().thread
                val stack = JSONArray().also {
                    for (element in thread.stackTrace)
                        it.put(element.toString())
                }.toString()
                // lastStackTrace changes only when a report is actually made, so a rejected stack
                // can be considered again on the next run.
                if (stack != lastStackTrace && ReportManager.shouldReport(thread)) {
                    lastStackTrace = stack
                    val shortMsg = info.shortMsg
                    AnrReport(shortMsg, stack, null).report()
                }
            }
        } catch (e: Throwable) {
            CrashLogger.log(e, AnrDetector::class.java)
        }
    }
}
