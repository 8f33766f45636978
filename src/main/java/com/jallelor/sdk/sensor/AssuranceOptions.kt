package com.jallelor.sdk.sensor

/** Options a capture session runs with; the connection's are the ones the session to the server reads. */
open class AssuranceOptions(val connectionOptions: ConnectionOptions = ConnectionOptions()) {

    /**
     * How the session reaches the server: the response timeout in seconds and the certificate
     * pins for the server's host (none: no pinning).
     */
    class ConnectionOptions @JvmOverloads constructor(
        val timeout: Int = 10,
        val certificatePins: List<Param> = emptyList(),
    ) {
        companion object {
            /** The sum of the first two keys picks the field: 2 the timeout, 0 the pins. */
            @JvmStatic
            @Suppress("UNUSED_PARAMETER")
            fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any {
                val options = args[0] as ConnectionOptions
                return if (key + check == 2) options.timeout else options.certificatePins
            }
        }
    }

    /** The settings a camera preview state (frames.CameraPreviewState) is built with; none is read. */
    class IconHolder

    /** How the capture screen's renderer shows the face inside the oval: blurred or clear. */
    enum class Effect { BLUR, CLEAR }

    /** One certificate pin, as OkHttp writes it ("sha256/..."). */
    class Param(val pin: String) {
        companion object {
            @JvmStatic
            @Suppress("UNUSED_PARAMETER")
            fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? = (args[0] as Param?)?.pin
        }
    }
}
