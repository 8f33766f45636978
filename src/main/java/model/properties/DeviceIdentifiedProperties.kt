/*
 * Carries a device id plus optional request parameters and body as a serializable properties value
 * under a fixed serial name, so its serialized type label does not follow the class name.
 * Equality, hashing and text form all cover the same three fields.
 */
package model.properties

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("model.properties.CafDeviceIdentifiedProperties")
class DeviceIdentifiedProperties(
    val deviceId: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceIdentifiedProperties) return false

        if (deviceId != other.deviceId) return false
        // A null map equals only another null, so an empty map and a missing one make two
        // instances unequal.
        if (requestParams != other.requestParams) return false
        if (requestBody != other.requestBody) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + (requestParams?.hashCode() ?: 0)
        result = 31 * result + (requestBody?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CafDeviceIdentifiedProperties(deviceId=$deviceId, requestParams=$requestParams, requestBody=$requestBody)"
    }
}
