/*
 * Forwards OkHttp WebSocket events to a SocketApi.SocketCallback. Binary frames pass on as byte
 * arrays, and closing, closed and failure events are relayed. onOpen first marks the owning
 * SocketClient connected. Each override runs the superclass handler before the callback.
 */
package com.jallelor.sdk.socket

import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.StringUtils
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SocketListener internal constructor(private val owner: SocketClient, private val listener: SocketApi.SocketCallback) : WebSocketListener() {
    override fun onMessage(
        webSocket: WebSocket,
        responseByteString: ByteString
    ) {
        super.onMessage(webSocket, responseByteString)
        // Only the ByteString overload is overridden, so text frames never reach the callback; the
        // bytes are copied into a ByteArray for it.
        listener.onRawMessage(responseByteString.toByteArray())
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        // The close code is dropped; only the reason string reaches the callback.
        listener.onClosing(reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        StringUtils.getTag(this)
        listener.onClosed()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Marking the owner first means the callback's onOpen already sees isConnected as true.
        SocketClient.connect(owner)
        StringUtils.getTag(this)
        listener.onOpen()
    }

    override fun onFailure(
        webSocket: WebSocket,
        t: Throwable,
        response: Response?
    ) {
        super.onFailure(webSocket, t, response)
        StringUtils.getTag(this)
        val error = "Failure: ${t.localizedMessage}"
        IPLog.w(StringUtils.getTag(this), "Error: ${t.message ?: ""}")
        // A null Throwable message becomes an empty string in both the warning log and the
        // callback.
        listener.onFailure(t.message ?: "")
    }


}
