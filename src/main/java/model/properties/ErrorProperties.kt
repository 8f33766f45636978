/*
 * Holds an error code and message, optionally with request parameters and body, as a serializable
 * properties value under a fixed serial name. Equality, hashing and text form cover all four
 * fields, so two errors match only when every field matches.
 */
package model.properties

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("model.properties.CafErrorProperties")
class ErrorProperties(
    val errorCode: String,
    val errorMessage: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase {

    /**
     * Two-argument form that leaves request parameters and body null, the same as the primary
     * constructor's defaults.
     */
    constructor(errorCode: String, errorMessage: String) : this(errorCode, errorMessage, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorProperties) return false

        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        if (requestParams != other.requestParams) return false
        if (requestBody != other.requestBody) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + errorMessage.hashCode()
        // A null field adds 0, which keeps the hash consistent with equals, where null matches
        // only null.
        result = 31 * result + (requestParams?.hashCode() ?: 0)
        result = 31 * result + (requestBody?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CafErrorProperties(errorCode=$errorCode, errorMessage=$errorMessage, requestParams=$requestParams, requestBody=$requestBody)"
    }
}
