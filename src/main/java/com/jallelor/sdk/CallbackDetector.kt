package com.jallelor.sdk

/** Whether a session was started through the callback launcher ([JalleLorCallbackLauncher.launch]). */
object CallbackDetector {
    @JvmStatic
    fun isCallback(): Boolean = JalleLorCallbackLauncher.current != null
}
