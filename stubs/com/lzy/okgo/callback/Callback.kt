// Part of the OkGo replacement (see OkGo.kt): what a request tells its caller.
package com.lzy.okgo.callback

import com.lzy.okgo.model.Response

interface Callback<T> {
    /**
     * This takes the body text, not the okhttp3 Response that OkGo passes.
     */
    fun convertResponse(body: String): T
    fun onSuccess(response: Response<T>)
    fun onError(response: Response<T>) {}
}

abstract class StringCallback : Callback<String> {
    override fun convertResponse(body: String) = body
}
