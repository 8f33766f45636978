/*
 * Serializable data class with required device data and optional request parameters and body;
 * equality compares all three fields.
 */
package model.properties

import kotlinx.serialization.Serializable

@Serializable
data class CafDeviceDataProperties(
    val deviceData: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase
