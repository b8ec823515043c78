package app.vpn.service

import kotlinx.coroutines.Job

/**
 * Global timer state for tracking VPN connection uptime.
 * Shared between the callback and any UI components that display a timer.
 */
object TimerState {

    /** Currently running timer coroutine job. */
    var timerJob: Job? = null

    /** Elapsed seconds for the current VPN session. */
    var elapsedSeconds = 0L

    /** Optional UI listener for timer tick updates. */
    var listener: TickListener? = null

    /**
     * Interface for receiving formatted timer tick updates.
     */
    interface TickListener {
        fun onTick(formattedTime: String)
    }
}
