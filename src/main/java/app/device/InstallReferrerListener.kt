/*
 * Handles the result of an InstallReferrerClient connection. Unless a flag stored in the default
 * MMKV instance already reads 1, it starts an InstallReferrerCollector on GlobalScope, passing the
 * referrer details on success or null on failure. The connection is ended afterwards in every
 * case.
 */
package app.device

import app.ui.listeners.XorDecoder
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InstallReferrerListener(private val referrerClient: InstallReferrerClient) :
    InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(setupResult: Int) {
        runCatching {
            if (setupResult == InstallReferrerClient.InstallReferrerResponse.OK) {
                // Connection established.
                val response = referrerClient.installReferrer
                // With a non-null response, the flag under the second decoded key decides; with a
                // null response, the first one decides. For example, a present response whose
                // second flag is 1 starts no collection.
                if ((response != null || MMKV.defaultMMKV()
                        .decodeInt(XorDecoder.decode("", "")) != 1)
                    && (response == null || MMKV.defaultMMKV()
                        .decodeInt(XorDecoder.decode("", "")) != 1)
                ) {
                    // The launch is fire-and-forget on GlobalScope, so collection is not tied to
                    // any lifecycle and may outlive this listener.
                    GlobalScope.launch {
                        InstallReferrerCollector(response)
                            .collect()
                    }
                }
            } else if (MMKV.defaultMMKV()
                    .decodeInt(XorDecoder.decode("", "")) != 1
            ) {
                GlobalScope.launch {
                    InstallReferrerCollector(null)
                        .collect()
                }
            }
        }
        // This is a separate runCatching, so endConnection still runs when the block above throws.
        runCatching {
            referrerClient.endConnection()
        }
    }

    /**
     * Disconnects are ignored, and no reconnect is attempted.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}
