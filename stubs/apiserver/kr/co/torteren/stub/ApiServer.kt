// Stand-in for the app's API server, which can't be had here. It runs in-process on 127.0.0.1 and
// answers the four POST actions from stubs/apidata/apps.json, the content of each app keyed by the
// app_code form field (an unknown app_code gets an answer with no content), and serves the images
// that the answers name in file_uri, as absolute URLs of its own.
package kr.co.torteren.stub

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer {
    private val mapper = ObjectMapper()
    private val apps = javaClass.getResourceAsStream("/apidata/apps.json").use { mapper.readTree(it) }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/"

    /** The action whose requests answer 500, to try a failing server. */
    var failingAction: String? = null

    init {
        server.createContext("/action/") { exchange -> exchange.use { answerAction(it) } }
        server.createContext("/images/") { exchange -> exchange.use { answerImage(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answerAction(exchange: HttpExchange) {
        val action = exchange.requestURI.path.removePrefix("/action/").removeSuffix(".php")
        if (exchange.requestMethod != "POST" || action == failingAction) return send(exchange, 500, "text/plain", ByteArray(0))
        val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val answer = apps.path(form["app_code"]).path(action).deepCopy<JsonNode>()
        val body = if (answer.isObject) withImageUrls(answer) else mapper.createObjectNode()
        send(exchange, 200, "application/json; charset=utf-8", mapper.writeValueAsBytes(body))
    }

    private fun withImageUrls(node: JsonNode): JsonNode {
        if (node is ObjectNode && node.hasNonNull("file_uri")) node.put("file_uri", url + "images/" + node["file_uri"].asText())
        node.forEach { withImageUrls(it) }
        return node
    }

    private fun answerImage(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/images/")
        val image = if (name.contains('/')) null else javaClass.getResourceAsStream("/apidata/images/$name")?.use { it.readBytes() }
        if (image == null) send(exchange, 404, "text/plain", ByteArray(0)) else send(exchange, 200, "image/png", image)
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }
}
