package lg

import org.json.JSONArray
import org.json.JSONObject

/**
 * A JSON object the engine's checks and telemetry write their fields into, with the put names
 * they call. The other packages' CheckListener names point here.
 */
open class CheckListener : JSONObject {
    constructor() : super()
    constructor(json: String) : super(json)
    constructor(map: Map<*, *>) : super(map)

    fun putValue(key: String, value: Any?): CheckListener = apply { put(key, value ?: NULL) }
    fun putBoolean(key: String, value: Boolean): CheckListener = apply { put(key, value) }
    fun putDouble(key: String, value: Double): CheckListener = apply { put(key, value) }
    fun putInt(key: String, value: Int): CheckListener = apply { put(key, value) }
    fun putFloat(key: String, value: Float): CheckListener = apply { put(key, value.toDouble()) }

    /** A number that may be absent; null writes nothing. */
    fun putNumber(key: String, value: Number?): CheckListener = apply { if (value != null) put(key, value) }

    /** A time in milliseconds since the epoch. */
    fun putTime(key: String, millis: Long): CheckListener = apply { put(key, millis) }

    fun set(key: String, value: Any?): CheckListener = putValue(key, value)

    companion object {
        @JvmField
        val NULL: Any = JSONObject.NULL
    }
}

/** A JSON array with the put names the engine calls. */
open class ValueArray : JSONArray {
    constructor() : super()
    constructor(values: Collection<*>) : super(values)

    fun putValue(value: Any?): ValueArray = apply { put(value ?: JSONObject.NULL) }
    fun putBoolean(value: Boolean): ValueArray = apply { put(value) }
    fun putDouble(value: Double): ValueArray = apply { put(value) }
}
