/*
 * Decodes a bucket, key and putUrl from JSON; each is optional and stays null when its key is
 * absent.
 */
package app.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("model.documentdetector.CafUploadResponse")
data class UploadResponse(
    val bucket: String? = null,
    val key: String? = null,
    val putUrl: String? = null
) {
    /**
     * The output includes the full putUrl value.
     */
    override fun toString(): String =
        "CafUploadResponse(bucket=$bucket, key=$key, putUrl=$putUrl)"
}
