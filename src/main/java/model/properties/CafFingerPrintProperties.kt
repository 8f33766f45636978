/*
 * Serializable record pairing a request id and visitor id, with optional request parameters and
 * body.
 */
package model.properties

import kotlinx.serialization.Serializable

@Serializable
data class CafFingerPrintProperties(
    val requestId: String,
    val visitorId: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
): CafPropertiesBase
