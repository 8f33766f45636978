/*
 * Wraps a WebSocketClient obtained from ApiClient.fetchResponse and keeps a connected flag beside
 * it: the SocketListener registered in setListener sets the flag through connect when the socket
 * opens, and disconnect clears it.
 */
package com.jallelor.sdk.socket

import com.jallelor.sdk.session2.ApiClient
import com.jallelor.sdk.sensor.AssuranceOptions
import com.jallelor.sdk.websocket.WebSocketClient

class SocketClient(url: String, connectionOptions: AssuranceOptions.ConnectionOptions) : com.jallelor.sdk.socket.SocketApi {
    private val socket: WebSocketClient = ApiClient.fetchResponse(url, connectionOptions)
    private var connected = false
    private var listener: SocketApi.SocketCallback? = null

    /**
     * Register before the socket opens, since connect is reached from the SocketListener added
     * here and without it isConnected stays false.
     */
    fun setListener(listener: SocketApi.SocketCallback) {
        this.listener = listener
        socket.addWebSocketListener(SocketListener(this, listener))
    }

    override fun sendBytes(data: ByteArray) {
        socket.sendBytes(data)
    }

    /**
     * The flag is cleared before the code is handed to socket.send, so isConnected reads false
     * from this call on.
     */
    fun disconnect(code: String?) {
        connected = false
        socket.send(code)
    }

    val isConnected: Boolean
        get() = connected

    companion object {
        // Marks the given client as connected once its socket has opened.
        @JvmStatic
        fun connect(socketClient: SocketClient) {
            socketClient.connected = true
        }
    }
}
