package com.jallelor.sdk.core.exception

/** Options the session was started with that it cannot run under. */
class InvalidOptionsException(val options: Any?, message: String) : JalleLorException(null, message)
