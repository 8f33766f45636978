package com.jallelor.sdk.crypto

/** How the device key is kept, with the protocol version of the signature it gives. */
enum class CryptoProvider(val version: Int) {
    /** No device key: no signature and no public key are sent. */
    UNSUPPORTED(0),
}
