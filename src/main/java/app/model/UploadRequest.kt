/*
 * Both fields are required and serialize under hyphenated JSON keys, so decoding fails if either
 * key is missing.
 */
package app.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Request body for getting an upload URL.
 */
@Serializable
@SerialName("model.documentdetector.CafUploadBody")
data class UploadRequest(
    @SerialName("content-type")
    val contentType: String,
    @SerialName("file-path")
    val filePath: String
) {
    /**
     * Shows the Kotlin property names, not the hyphenated JSON keys.
     */
    override fun toString(): String =
        "CafUploadBody(contentType=$contentType, filePath=$filePath)"
}
