/*
 * Acts as an AssuranceSigner that runs on a coroutine scope over the given dispatcher, which
 * defaults to Dispatchers.Default. It reports CryptoProvider.UNSUPPORTED as its key type and an
 * EncodedPublicKey as its key.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import com.jallelor.sdk.crypto.CryptoProvider
import com.jallelor.sdk.crypto.PublicKey
import com.jallelor.sdk.event.AssuranceSigner
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Suppress("unused")
internal class SigningSession(@JvmField var context: Context, dispatcher: CoroutineDispatcher = Dispatchers.Default) :
    BaseCoroutineScope(dispatcher), AssuranceSigner {

    override val keyType: CryptoProvider = CryptoProvider.UNSUPPORTED

    override val publicKey: PublicKey =
        EncodedPublicKey()

    /**
     * Returns a new zero-length array whatever data is passed in.
     */
    override fun sign(data: ByteArray): ByteArray {
        return ByteArray(0)
    }
}
