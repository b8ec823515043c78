/*
 * Holds the application in a lateinit field; all three getters return it, and any of them throws
 * before it is set.
 */
package core

import android.app.Application
import android.content.Context

/**
 * The application, set first in EnergyApplication.onCreate.
 */
object AppContext {
    lateinit var instance: Application

    fun get(): Context = instance

    fun context(): Context = instance

    fun getApplication(): Application = instance
}
