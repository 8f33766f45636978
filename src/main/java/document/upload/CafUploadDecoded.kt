/*
 * Carries an optional bucket and key pair for kotlinx serialization.
 */
package document.upload

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so input may omit either one.
 */
@Serializable
@SerialName("visiblePublic.model.documentdetector.CafUploadDecoded")
data class CafUploadDecoded(
    val bucket: String? = null,
    val key: String? = null,
)
