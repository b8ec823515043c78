// Part of the OkGo replacement (see OkGo.kt): a GET request with its headers.
package com.lzy.okgo.request

import android.os.Handler
import android.os.Looper
import com.lzy.okgo.callback.Callback
import com.lzy.okgo.model.Response
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class GetRequest<T>(private val url: String) {
    private val headers = LinkedHashMap<String, String>()

    fun headers(name: String, value: String) = apply { headers[name] = value }

    fun execute(callback: Callback<T>) {
        // Each request starts a new thread, and there are no onStart or onFinish calls as in OkGo.
        thread(name = "okgo") {
            val response = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                val code = connection.responseCode
                val stream = if (code < 400) connection.inputStream else connection.errorStream
                val body = stream?.bufferedReader()?.use { it.readText() } ?: ""
                connection.disconnect()
                Response(callback.convertResponse(body), code, null)
            } catch (e: Exception) {
                Response<T>(null, -1, e)
            }
            Handler(Looper.getMainLooper()).post {
                if (response.isSuccessful()) callback.onSuccess(response) else callback.onError(response)
            }
        }
    }
}
