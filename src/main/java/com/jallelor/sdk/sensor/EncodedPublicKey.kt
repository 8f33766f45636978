/*
 * Implements PublicKey with a zero-length DER array and an empty PEM string.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.crypto.PublicKey

@Suppress("unused")
internal class EncodedPublicKey() : PublicKey {
    override val der: ByteArray
        get() = ByteArray(0)
    override val pem: String
        get() = ""
}
