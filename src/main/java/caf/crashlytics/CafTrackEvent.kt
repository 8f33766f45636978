/*
 * Builds the JSON string for a track event the same way: encode with the generated serializer,
 * overwrite three entries, then encode the map again. Unlike the identify event, properties has no
 * default and must be passed in.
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
import model.properties.CafPropertiesBase

@Serializable
data class CafTrackEvent(
    @SerialName("userId") val personId: String,
    var event: CafEvent,
    val eventType: CafEventType,
    val properties: CafPropertiesBase,
) {
    // Replaces the serialized properties and enum values with their own JSON forms.
    fun toJsonString(): String {
        val propertiesElement = properties.toJsonElement()
        val jsonElement = JsonHolder.json.encodeToJsonElement(serializer(), this).jsonObject.toMutableMap()
        // Assigning to an existing key replaces its value without moving it, so the output keeps
        // the order userId, event, eventType, properties.
        jsonElement["properties"] = propertiesElement
        jsonElement["event"] = JsonPrimitive(event.lowerName)
        jsonElement["eventType"] = JsonPrimitive(eventType.lowerName)
        return JsonHolder.json.encodeToString(
            JsonObject.serializer(),
            jsonElement.toJsonObject()
        )
    }
}
