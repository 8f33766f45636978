package config

import kotlinx.serialization.json.Json

/**
 * The one kotlinx Json the analytics models encode and decode with. Unknown keys in server
 * answers are skipped.
 */
object JsonHolder {
    val json: Json = Json { ignoreUnknownKeys = true }
}
