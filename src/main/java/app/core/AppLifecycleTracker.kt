/*
 * Counts started activities to tell when the app turns visible or hidden, records every created
 * activity in ActivityStack, and forwards resume and pause to Adjust. When the last started
 * activity stops, a main-thread coroutine waits 3 s, then sets AppState.launchPending and finishes
 * Launch0826 and AdActivity screens through ActivityFinisher. A start within those 3 s cancels
 * that job. On the next start from zero with launchPending set, it opens Launch0826 over the stack
 * if a Home0826 is in it.
 */
package app.core

import activities.ActivityFinisher
import activities.ActivityStack
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.ui.listeners.XorDecoder
import com.adjust.sdk.Adjust
import com.gartelor.space.fast.secure.tool.Home0826
import com.gartelor.space.fast.secure.tool.Launch0826
import com.google.android.gms.ads.AdActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tracks app visibility and reopens the launch screen when the app returns
 * after having stayed in the background.
 */
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Activities between onStart and onStop. When switching from A to B, B starts (count 2) before
     * A stops (count 1), so the count never reaches 0 and no background job is scheduled.
     */
    @JvmField
    var startedActivityCount: Int = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.instance.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        AppState.backgroundJob?.cancel()
        AppState.backgroundJob = null

        // Only the step from 0 to 1 counts as coming back to the foreground.
        if (startedActivityCount == 1) {
            AppState.appVisible = true

            if (AppState.launchPending) {
                AppState.homeLaunched = true
                // Launch0826 is only started when a Home0826 instance is still in the stack.
                val hasHomeScreen = ActivityStack.instance.activities().any {
                    it.javaClass == Home0826::class.java
                }
                if (hasHomeScreen) {
                    val launchIntent = Intent(
                        activity,
                        Launch0826::class.java
                    )
                    launchIntent.putExtra(
                        XorDecoder.decode("", ""),
                        false
                    )
                    activity.startActivity(launchIntent)
                }
            }
            // Cleared whether or not Launch0826 was started, so one background stint triggers at
            // most one relaunch.
            AppState.launchPending = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount <= 0) {
            AppState.appVisible = false

            // After 3 s in the background, mark the launch screen as due on the next start.
            AppState.backgroundJob = GlobalScope.launch(Dispatchers.Main) {
                delay(3000L)
                AppState.launchPending = true

                // After the delay, open Launch0826 and AdActivity screens are removed, and
                // Home0826 stays for the next start to build on.
                ActivityFinisher.finish(
                    Launch0826::class.java
                )
                ActivityFinisher.finish(
                    AdActivity::class.java
                )
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.instance.remove(activity)
    }
}
