package com.jallelor.sdk.socket

/** The session's socket: binary frames out, and one callback for what comes back. */
interface SocketApi {
    fun sendBytes(data: ByteArray)

    interface SocketCallback {
        fun onOpen()
        fun onRawMessage(data: ByteArray)
        /** The server began closing, with its reason. */
        fun onClosing(reason: String)
        fun onClosed()
        /** The connection failed or broke; OkHttp sends nothing after this. */
        fun onFailure(reason: String)
    }
}
