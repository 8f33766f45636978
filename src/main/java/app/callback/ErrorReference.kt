package app.callback

import java.lang.ref.WeakReference

/**
 * The host's [CaptureCallback], set before the flow starts. It is held weakly, so the flow never
 * keeps the host alive.
 */
object ErrorReference {
    var onErrorListener: WeakReference<CaptureCallback>? = null

    fun reference(): WeakReference<CaptureCallback>? = onErrorListener
}
