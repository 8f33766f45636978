package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import config.JsonHolder

@Serializable
sealed interface CafPropertiesBase {
    fun toJsonElement(): JsonElement = PropertiesJsonConverter.toJsonObject(this)
}

object PropertiesJsonConverter {
    fun toJsonObject(properties: CafPropertiesBase): JsonElement {
        // The sealed serializer adds a class discriminator; removing it below assumes the key
        // is "type", and would also drop any property named "type".
        val json = JsonHolder.json.encodeToString(CafPropertiesBase.serializer(), properties)
        val mutableMap = JsonHolder.json.parseToJsonElement(json).jsonObject.toMutableMap()
        // Drop the polymorphic class discriminator so only the properties remain
        mutableMap.remove("type")
        return JsonObject(mutableMap)
    }
}
