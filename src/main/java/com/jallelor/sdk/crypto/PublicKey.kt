package com.jallelor.sdk.crypto

/** The public half of the device key, as the DER bytes and the PEM text the server takes. */
interface PublicKey {
    val der: ByteArray
    val pem: String
}
