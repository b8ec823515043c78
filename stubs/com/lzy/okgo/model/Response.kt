// Part of the OkGo replacement (see OkGo.kt): a finished request's body, code and error.
package com.lzy.okgo.model

class Response<T>(private val body: T?, val code: Int, val exception: Throwable?) {
    fun body(): T? = body
    fun isSuccessful() = exception == null && code in 200..299
}
