package model.properties

import kotlinx.serialization.Serializable

/**
 * Properties object for an API response event.
 *
 * @property apiEndpoint The endpoint used, or any API identifier. Not null.
 * @property responseCode The received response code from the API. Not null.
 * @property responseTime The time the request took. Not null.
 * @property responseData The data returned from the API request. Not null.
 * @property requestParams A [Map] containing key[String] - value[String] pairs representing the
 * request parameters.
 * @property requestBody The request's body, if there was any.
 */
@Serializable
public class CafAPIResponseProperties(
    public val apiEndpoint: String,
    public val responseCode: String,
    public val responseTime: String,
    public val responseData: String,
    public val requestParams: Map<String, String>? = null,
    public val requestBody: String? = null,
) : CafPropertiesBase {

    /**
     * Creates the properties without request parameters and request body.
     */
    public constructor(
        apiEndpoint: String,
        responseCode: String,
        responseTime: String,
        responseData: String,
    ) : this(apiEndpoint, responseCode, responseTime, responseData, null, null)

    /**
     * Equality covers all six properties, so separately built events with identical values compare
     * equal. Keep this list in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CafAPIResponseProperties) return false

        if (apiEndpoint != other.apiEndpoint) return false
        if (responseCode != other.responseCode) return false
        if (responseTime != other.responseTime) return false
        if (responseData != other.responseData) return false
        // Maps compare by entries, not identity or order. Two null maps are equal, but null and an
        // empty map are not.
        if (requestParams != other.requestParams) return false
        if (requestBody != other.requestBody) return false

        return true
    }

    override fun hashCode(): Int {
        var result = apiEndpoint.hashCode()
        result = 31 * result + responseCode.hashCode()
        result = 31 * result + responseTime.hashCode()
        result = 31 * result + responseData.hashCode()
        // A null map or body adds 0 at its step, so both nulls still give a defined hash.
        result = 31 * result + (requestParams?.hashCode() ?: 0)
        result = 31 * result + (requestBody?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the full response data and request body.
     */
    override fun toString(): String {
        return "CafAPIResponseProperties(apiEndpoint=$apiEndpoint, responseCode=$responseCode, responseTime=$responseTime, responseData=$responseData, requestParams=$requestParams, requestBody=$requestBody)"
    }
}
