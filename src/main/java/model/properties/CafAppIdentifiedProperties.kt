package model.properties

import kotlinx.serialization.Serializable

/**
 * Properties object for an app identified event.
 *
 * @property appName The name of your app, can be anything.
 * @property appVersion The version of your app, can be anything.
 * @property requestParams A [Map] containing key[String] - value[String] pairs representing the
 * request parameters.
 * @property requestBody The request's body, if there was any.
 */
@Serializable
public class CafAppIdentifiedProperties(
    public val appName: String,
    public val appVersion: String,
    public val requestParams: Map<String, String>? = null,
    public val requestBody: String? = null,
) : CafPropertiesBase {

    /**
     * Compares all four properties. Any property added here must also go into hashCode so that
     * equal objects keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CafAppIdentifiedProperties) return false

        if (appName != other.appName) return false
        if (appVersion != other.appVersion) return false
        if (requestParams != other.requestParams) return false
        if (requestBody != other.requestBody) return false

        return true
    }

    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + appVersion.hashCode()
        // A null map or body adds 0 at its step. This matches equals, where two nulls count as
        // equal.
        result = 31 * result + (requestParams?.hashCode() ?: 0)
        result = 31 * result + (requestBody?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CafAppIdentifiedProperties(appName=$appName, appVersion=$appVersion, requestParams=$requestParams, requestBody=$requestBody)"
    }
}
