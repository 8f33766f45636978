/*
 * Builds the JSON string for an identify event: the generated serializer encodes the whole object
 * first, then the properties, event and eventType entries are overwritten and the map is encoded
 * again with the shared JsonHolder.json settings.
 */
package caf.crashlytics

import config.JsonHolder
import extensions.toJsonObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import caf.enums.CafEvent
import caf.enums.CafEventType
import model.properties.CafDefaultProperties
import model.properties.CafPropertiesBase

@Serializable
data class CafIdentifyEvent(
    @SerialName("userId") val personId: String,
    var event: CafEvent,
    val eventType: CafEventType,
    val properties: CafPropertiesBase = CafDefaultProperties(),
) {
    // Replaces the serialized properties and enum values with their own JSON forms.
    fun toJsonString(): String {
        val propertiesElement = properties.toJsonElement()
        // The mutable copy keeps the serializer's key order, so the entries overwritten below stay
        // in place, and personId is written under the key "userId".
        val jsonElement = JsonHolder.json.encodeToJsonElement(serializer(), this).jsonObject.toMutableMap()
        jsonElement["properties"] = propertiesElement
        jsonElement["event"] = JsonPrimitive(event.lowerName)
        jsonElement["eventType"] = JsonPrimitive(eventType.lowerName)
        return JsonHolder.json.encodeToString(
            JsonObject.serializer(),
            jsonElement.toJsonObject()
        )
    }
}
