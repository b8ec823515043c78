// Small working replacement, on 127.0.0.1, for the servers that the program talks to and that
// can't be had here: the config API, the IP lookup and the report endpoint. It serves the files it
// is given, by path, and records each request that is posted to it.
package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class ReplacementServer(private val files: Map<String, File>) {
    class Request(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    val requests = CopyOnWriteArrayList<Request>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val headers = exchange.requestHeaders.mapValues { it.value.joinToString(",") }
            val body = exchange.requestBody.bufferedReader().readText()
            requests.add(Request(exchange.requestMethod, path, headers, body))
            val file = files[path]
            val answer = when {
                exchange.requestMethod == "POST" -> "{\"code\":0}".toByteArray()
                file != null -> file.readBytes()
                else -> null
            }
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (answer != null) 200 else 404, answer?.size?.toLong() ?: -1)
            answer?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        http.start()
    }

    fun url(path: String) = "http://127.0.0.1:${http.address.port}$path"

    fun posted(path: String) = requests.filter { it.method == "POST" && it.path == path }

    fun stop() = http.stop(0)
}
