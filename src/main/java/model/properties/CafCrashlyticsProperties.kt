/*
 * Serializable properties holding a required stack trace plus optional request parameters and
 * body, both null by default.
 */
package model.properties

import kotlinx.serialization.Serializable

@Serializable
class CafCrashlyticsProperties(
    val stackTrace: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase
