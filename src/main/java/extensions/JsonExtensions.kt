package extensions

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The entries as a JsonObject, in their order.
 */
fun Map<String, JsonElement>.toJsonObject(): JsonObject = JsonObject(this)
