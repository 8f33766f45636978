package com.jallelor.sdk.session2

/** A video payload could not be prepared for sending. */
class EncryptionException(message: String, cause: Throwable? = null) : Exception(message, cause)
