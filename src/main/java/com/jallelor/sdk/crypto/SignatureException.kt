package com.jallelor.sdk.crypto

/** The device key could not sign or export its public half. */
class SignatureException(message: String?, cause: Throwable? = null) : Exception(message, cause)
