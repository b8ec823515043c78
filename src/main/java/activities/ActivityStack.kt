/*
 * Keeps one shared, lock-guarded list of live activities and finishes those of a given class.
 * activities() returns a copy, so ActivityFinisher filters a snapshot while others add or remove.
 */
package activities

import android.app.Activity

/**
 * Live activities in creation order, kept by AppLifecycleTracker.
 */
class ActivityStack private constructor() {
    private val list = ArrayList<Activity>()

    fun activities(): List<Activity> = synchronized(list) { list.toList() }

    fun add(activity: Activity) = synchronized(list) { list.add(activity) }

    fun remove(activity: Activity) = synchronized(list) { list.remove(activity) }

    companion object {
        val instance = ActivityStack()
    }
}

object ActivityFinisher {
    /** Finishes every live activity of [cls] on the main thread. */
    fun finish(cls: Class<*>) {
        // Only the exact class matches, so subclasses of cls keep running.
        ActivityStack.instance.activities().filter { it.javaClass == cls }
            .forEach { it.runOnUiThread { it.finish() } }
    }
}
