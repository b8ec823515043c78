/*
 * Logs each package-added broadcast. Its data is a package: URI whose scheme-specific part is the
 * package name, so "package:a.b" logs "added a.b".
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Hears of packages added to the device (registered below SDK 30) and logs them.
 */
class PackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("PackageReceiver", "added ${intent.data?.schemeSpecificPart}")
    }
}
