/*
 * Represents one event tied to a person and renders it as a JSON string by encoding the object,
 * then overwriting three keys before the final encoding.
 */
package events

import caf.enums.CafEvent
import caf.enums.CafEventType
import config.JsonHolder
import extensions.toJsonObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import model.properties.CafPropertiesBase

@Serializable
@SerialName("model.events.CafCrashlyticsEvent")
data class CafCrashlyticsEvent(
    @SerialName("userId")
    val personId: String,
    val event: CafEvent,
    val eventType: CafEventType,
    val properties: CafPropertiesBase
) {
    // Inlines the properties' own JSON and writes the enums in lowercase.
    fun toJson(): String {
        val propsElement = properties.toJsonElement()
        // Mutable copy of the default encoding, in which personId appears under the userId key.
        val base = JsonHolder.json.encodeToJsonElement(this).jsonObject.toMutableMap()
        // Because these assignments come after the default encoding, each one replaces the
        // serializer's entry for the same key.
        base["properties"] = propsElement
        base["event"] = JsonPrimitive(event.lowerName)
        base["eventType"] = JsonPrimitive(eventType.lowerName)
        return JsonHolder.json.encodeToString(JsonObject.serializer(), base.toJsonObject())
    }
}
