package com.jallelor.sdk.core.exception

import android.content.Context

/**
 * Base of the engine's errors. Each one keeps the context it was raised in; the message is the
 * text given, or the message of the wrapped cause.
 */
open class JalleLorException(
    @Transient val context: Context?,
    message: String?,
    cause: Throwable? = null,
) : Exception(message ?: cause?.message, cause)
