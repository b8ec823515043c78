/*
 * Stores the body of a successful IP lookup, or an empty string if there is none, before running
 * action, so action can read ipInfo.
 */
package app.netcheck

import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

/**
 * Keeps the IP lookup's answer in [NetCheckClient.ipInfo], then runs [action].
 */
class IpCallback(private val action: () -> Unit) : StringCallback() {
    override fun onSuccess(response: Response<String>) {
        NetCheckClient.ipInfo = response.body().orEmpty()
        action()
    }
}
