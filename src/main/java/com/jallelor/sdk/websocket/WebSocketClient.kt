package com.jallelor.sdk.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * An OkHttp WebSocket, opened at construction. Listeners can be added later: events that arrive
 * before the first one is added are kept and handed to it in order.
 */
class WebSocketClient(client: OkHttpClient, request: Request) {
    private val listeners = mutableListOf<WebSocketListener>()
    private val pending = mutableListOf<(WebSocketListener) -> Unit>()
    private val webSocket: WebSocket = client.newWebSocket(request, Forwarder())

    @Synchronized
    fun addWebSocketListener(listener: WebSocketListener) {
        listeners.add(listener)
        pending.forEach { it(listener) }
        pending.clear()
    }

    fun sendBytes(data: ByteArray) {
        webSocket.send(data.toByteString())
    }

    /** Closes the socket normally (code 1000), with the reason if one is given. */
    fun send(reason: String?) {
        webSocket.close(1000, reason)
    }

    @Synchronized
    private fun deliver(event: (WebSocketListener) -> Unit) {
        if (listeners.isEmpty()) pending.add(event) else listeners.forEach(event)
    }

    private inner class Forwarder : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = deliver { it.onOpen(webSocket, response) }
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = deliver { it.onMessage(webSocket, bytes) }
        override fun onMessage(webSocket: WebSocket, text: String) = deliver { it.onMessage(webSocket, text) }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = deliver { it.onClosing(webSocket, code, reason) }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = deliver { it.onClosed(webSocket, code, reason) }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
            deliver { it.onFailure(webSocket, t, response) }
    }
}
