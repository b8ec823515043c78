/*
 * Handles the result of an install-referrer connection. On success it saves the referrer string in
 * the default MMKV instance under a decoded key, then ends the connection.
 */
package analytics

import app.ui.listeners.XorDecoder
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.tencent.mmkv.MMKV
import logging.ErrorLogger

class ReferrerStateListener(val referrerClient: InstallReferrerClient) :
    InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // A failure while reading or saving the referrer goes to ErrorLogger instead of
                // being thrown, so endConnection below still runs.
                runCatching {
                    val referrer = referrerClient.getInstallReferrer().getInstallReferrer()
                    val mmkv = MMKV.defaultMMKV()
                    mmkv.encode(
                        XorDecoder.decode("", ""),
                        referrer
                    )
                }.onFailure { t -> ErrorLogger.logException(t) }
            }
        }

        // This runs for every response code, including failures, so the client is released once
        // setup has finished.
        runCatching { referrerClient.endConnection() }
            .onFailure { t -> ErrorLogger.logException(t) }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
