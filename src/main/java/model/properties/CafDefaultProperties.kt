/*
 * Open, serializable properties with optional request parameters and body, both null by default,
 * that subclasses can extend.
 */
package model.properties

import kotlinx.serialization.Serializable

@Serializable
open class CafDefaultProperties(
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase
