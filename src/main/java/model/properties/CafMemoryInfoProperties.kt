/*
 * Serializable record of used and free memory in megabytes, held as strings, with optional request
 * data.
 */
package model.properties

import kotlinx.serialization.Serializable

@Serializable
data class CafMemoryInfoProperties(
    val memoryUsedInMB: String,
    val freeMemoryInMB: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
): CafPropertiesBase{
    /**
     * Takes only the two memory figures and leaves parameters and body null.
     */
    constructor(memoryUsedInMB: String, freeMemoryInMB: String) : this(memoryUsedInMB, freeMemoryInMB, null, null)
}
