package com.jallelor.sdk.codec

/** The encoder refused a frame or failed to start. */
class EncoderException(message: String, cause: Throwable? = null) : Exception(message, cause)
