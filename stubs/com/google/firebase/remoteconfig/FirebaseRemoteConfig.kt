// Small working replacement for Firebase Remote Config (not served here): values come from a local
// source, the defaults that a run or a test sets; fetchAndActivate makes them active and answers
// with a real Task.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        synchronized(this) { values.forEach { (key, value) -> defaults[key] = value.toString() } }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val changed = synchronized(this) {
            (active != defaults).also { active.clear(); active.putAll(defaults) }
        }
        return Tasks.forResult(changed)
    }

    /**
     * This reads only activated values, so defaults show only after fetchAndActivate, while
     * Firebase falls back to defaults directly.
     */
    fun getString(key: String): String = synchronized(this) { active[key] ?: "" }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
