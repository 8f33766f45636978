package com.jallelor.sdk.event

import com.jallelor.sdk.crypto.CryptoProvider
import com.jallelor.sdk.crypto.PublicKey

/** Signs the session token with the device key for the device-assurance packet. */
interface AssuranceSigner {
    val keyType: CryptoProvider
    val publicKey: PublicKey

    fun sign(data: ByteArray): ByteArray
}
