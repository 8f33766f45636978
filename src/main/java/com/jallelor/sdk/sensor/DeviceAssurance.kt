/*
 * Exposes a session's device assurance data as an AssuranceSource: a signed token, the signer's
 * DER public key, sensor capability flags and the assurance types on offer. The public key bytes
 * and the token signature are computed once in the constructor, and their getters only encode
 * those cached bytes. Sensor-based members and the enabled flag read their StateFlows on every
 * access, so they follow the latest values rather than a snapshot.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.hardware.Sensor
import com.jallelor.sdk.R
import com.jallelor.sdk.codec.RequestLabels
import com.jallelor.sdk.core.AssuranceSource
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.crypto.CryptoProvider
import com.jallelor.sdk.crypto.SignatureException
import com.jallelor.sdk.event.AssuranceSigner
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.request.AssuranceRequest
import com.jallelor.sdk.session.AssuranceType
import com.jallelor.sdk.utils.LogTags
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.flow.StateFlow

class DeviceAssurance(
    context: Context,
    private val token: String,
    override val options: AssuranceOptions,
    private val request: AssuranceRequest,
    private val capabilities: StateFlow<SensorTypes>,
    private val enabledState: StateFlow<Boolean>,
    private val signer: AssuranceSigner,
    override val deviceInfo: DeviceInfo
) : AssuranceSource {

    private val publicKeyDer: ByteArray = signer.publicKey.der
    /**
     * The token is signed as its UTF-8 bytes, once per instance.
     */
    private val tokenSignature: ByteArray = signer.sign(token.toByteArray(Charsets.UTF_8))
    override val isTablet: Boolean = context.resources.getBoolean(R.bool.jallelor__is_tablet)

    override fun getToken(): String = token

    // One 0/1 flag per sensor type, in this order
    override val capabilityFlags: IntArray
        get() = intArrayOf(
            if (hasType(Sensor.TYPE_ACCELEROMETER)) 1 else 0,
            if (hasType(Sensor.TYPE_LINEAR_ACCELERATION)) 1 else 0,
            if (hasType(Sensor.TYPE_GYROSCOPE)) 1 else 0,
            if (hasType(Sensor.TYPE_GRAVITY)) 1 else 0,
            if (hasType(Sensor.TYPE_ROTATION_VECTOR)) 1 else 0
        )

    override val signature: String?
        get() {
            // With an UNSUPPORTED key type no signature is reported.
            if (signer.keyType == CryptoProvider.UNSUPPORTED) return null
            return try {
                // A SignatureException here is logged and turned into null instead of reaching the
                // caller.
                StringUtils.encode(tokenSignature)
            } catch (e: SignatureException) {
                e.printStackTrace()
                IPLog.log(LogTags.tag(this), "Failed to add device assurance info:" + e.message)
                null
            }
        }

    override val publicKey: String?
        get() {
            // Same UNSUPPORTED and exception rules as the signature getter.
            if (signer.keyType == CryptoProvider.UNSUPPORTED) return null
            return try {
                StringUtils.encode(publicKeyDer)
            } catch (e: SignatureException) {
                e.printStackTrace()
                IPLog.log(LogTags.tag(this), "Failed to add device assurance info:" + e.message)
                null
            }
        }

    // Liveness is offered only when an accelerometer or a linear acceleration sensor is available
    override val assuranceType: Array<AssuranceType>
        get() = if (hasType(Sensor.TYPE_ACCELEROMETER) || hasType(Sensor.TYPE_LINEAR_ACCELERATION)) {
            arrayOf(AssuranceType.GENUINE_PRESENCE_ASSURANCE, AssuranceType.LIVENESS)
        } else {
            arrayOf(AssuranceType.GENUINE_PRESENCE_ASSURANCE)
        }

    override val requestLabels: Array<String> get() = RequestLabels.from(request)
    /**
     * Reads the flow's current value on each access; since the flow holds a non-null Boolean, this
     * never returns null.
     */
    override val enabled: Boolean? get() = enabledState.value
    /**
     * The version comes from the signer's key type.
     */
    override val version: Int get() = signer.keyType.version

    /**
     * Each sensor check above goes through here, so the result depends on the capability set at
     * call time.
     */
    private fun hasType(type: Int): Boolean = capabilities.value.types.contains(type)
}
