// Small working replacement for the OkGo HTTP client (com.lzy.okgo, not served here): a GET request
// really goes out through HttpURLConnection on a worker thread, and its callback runs on the main
// thread.
package com.lzy.okgo

import com.lzy.okgo.request.GetRequest

object OkGo {
    @JvmStatic
    fun <T> get(url: String) = GetRequest<T>(url)
}
