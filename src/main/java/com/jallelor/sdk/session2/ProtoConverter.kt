/*
 * Converts between protobuf Struct, Value and ListValue trees and the JSON-style CheckListener and
 * ValueArray containers, and builds acknowledgement messages. Conversion toward protobuf starts
 * from JSON text parsed into a CheckListener, then walks each key and dispatches on the runtime
 * type of its value, recursing through objectToValue and listToValue for nested objects and
 * arrays. Conversion back walks each Value by its kind case, recursing through structToObject and
 * listValueToList. The public functions delegate to private builders, and no state is kept between
 * calls.
 */
package com.jallelor.sdk.session2

import android.content.Context
import android.graphics.RectF
import com.google.protobuf.ListValue
import com.google.protobuf.NullValue
import com.google.protobuf.Struct
import com.google.protobuf.Value
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.doubles.EventPayload
import com.jallelor.sdk.network.model.proto.AckMessageOuterClass.AckMessage
import com.jallelor.sdk.session.SessionStore
import lg.CheckListener
import lg.ValueArray
import org.json.JSONArray
import org.json.JSONObject

internal object ProtoConverter {

    @JvmStatic
    fun utilities(receivedTimestampMs: Long, ackIntervalS: Int): AckMessage =
        buildAckReceived(receivedTimestampMs, ackIntervalS)

    @JvmStatic
    private fun numberToValue(number: Number): Value =
        numberToValueBuilder(number)

    @JvmStatic
    private fun objectToValue(json: JSONObject): Value =
        objectToStruct(json)

    private fun listToValue(list: JSONArray): Value =
        encodeList(list)

    @JvmStatic
    fun loadObject(context: Context, filename: String, deviceInfo: DeviceInfo): CheckListener {
        // Throws NullPointerException when SessionStore.loadFields returns null, because that
        // result is asserted non-null before it is wrapped.
        return CheckListener(SessionStore.loadFields(context, filename, deviceInfo)!!)
    }

    @JvmStatic
    fun structToObject(struct: Struct): CheckListener =
        fillObjectFromStruct(struct)

    @JvmStatic
    fun parseStruct(json: String): Struct =
        structFromObject(json)

    @JvmStatic
    fun rectToList(rect: RectF): ValueArray =
        rectToListBuilder(rect)

    @JvmStatic
    private fun booleanToValue(bool: Boolean): Value =
        Value.newBuilder().setBoolValue(bool).build()

    @JvmStatic
    private fun stringToValue(str: String): Value =
        Value.newBuilder().setStringValue(str).build()

    @JvmStatic
    private fun nullValue(): Value =
        Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()

    @JvmStatic
    fun parseObject(eventPayload: EventPayload): CheckListener {
        // The new empty CheckListener is handed to TelemetryReporter.reportStatus with the
        // payload, and that same instance is returned after the call.
        val result = CheckListener()
        TelemetryReporter.reportStatus(result, eventPayload)
        return result
    }

    @JvmStatic
    private fun listValueToList(listValue: ListValue): ValueArray =
        listValueToListBuilder(listValue)

    /**
     * The timestamp becomes a Struct with the single field received holding a double, so 1500 ms
     * gives {"received": 1500.0}, while the interval goes to the builder unchanged.
     */
    private fun buildAckReceived(receivedTimestampMs: Long, ackIntervalS: Int): AckMessage {

        val struct = Struct.newBuilder()
            .putFields("received", Value.newBuilder().setNumberValue(receivedTimestampMs.toDouble()).build())
            .build()

        val meta = Value.newBuilder().setStructValue(struct).build()

        // The builder is reached through its dispatch entry points.
        return (AckMessage.Builder.dispatch(
            arrayOf<Any>(AckMessage.newBuilder(), ackIntervalS),
            635298979, -635298979, ackIntervalS
        ) as AckMessage.Builder).let { builder ->
            AckMessage.Builder.dispatch(
                arrayOf<Any>(builder, meta),
                1709679322, -1709679321, System.identityHashCode(builder)
            ).let { (it as AckMessage.Builder).build() }
        }
    }

    /**
     * Copies each field into a new CheckListener by kind. Numbers always come back as doubles, so
     * 3 becomes 3.0. Nested structs and lists recurse, and both NULL_VALUE and KIND_NOT_SET become
     * CheckListener.NULL.
     */
    private fun fillObjectFromStruct(struct: Struct): CheckListener {
        val result = CheckListener()
        struct.fieldsMap.forEach { (key, value) ->
            when (value.kindCase) {
                Value.KindCase.STRUCT_VALUE -> result.putValue(key, structToObject(value.structValue))
                Value.KindCase.BOOL_VALUE -> result.putBoolean(key, value.boolValue)
                Value.KindCase.NUMBER_VALUE -> result.putDouble(key, value.numberValue)
                Value.KindCase.STRING_VALUE -> result.putValue(key, value.stringValue)
                Value.KindCase.NULL_VALUE -> result.putValue(key, CheckListener.NULL)
                Value.KindCase.LIST_VALUE -> result.putValue(key, listValueToList(value.listValue))
                Value.KindCase.KIND_NOT_SET -> result.putValue(key, CheckListener.NULL)
                else -> Unit
            }
        }
        return result
    }

    private fun numberToValueBuilder(number: Number): Value =
        Value.newBuilder().setNumberValue(number.toDouble()).build()

    /**
     * Handles list elements the same way fillObjectFromStruct handles fields, keeping their order.
     * An empty ListValue returns an empty ValueArray.
     */
    private fun listValueToListBuilder(listValue: ListValue): ValueArray {
        val values = ValueArray()
        if (listValue.valuesList.isNotEmpty()) {
            // Every element is read with its own kind.
            listValue.valuesList.forEach { value ->
                when (value.kindCase) {
                    Value.KindCase.STRUCT_VALUE -> values.putValue(structToObject(value.structValue))
                    Value.KindCase.BOOL_VALUE -> values.putBoolean(value.boolValue)
                    Value.KindCase.NUMBER_VALUE -> values.putDouble(value.numberValue)
                    Value.KindCase.STRING_VALUE -> values.putValue(value.stringValue)
                    Value.KindCase.NULL_VALUE -> values.putValue(CheckListener.NULL)
                    Value.KindCase.LIST_VALUE -> values.putValue(listValueToList(value.listValue))
                    Value.KindCase.KIND_NOT_SET -> values.putValue(CheckListener.NULL)
                    else -> Unit
                }
            }
        }
        return values
    }

    /**
     * Converts each element by runtime type in index order. Elements matching no branch are
     * dropped, so the resulting list can be shorter than the input.
     */
    private fun encodeList(list: JSONArray): Value {
        val proto = ArrayList<Value>()
        for (i in 0 until list.length()) {
            when (val obj = list.get(i)) {
                is Number -> proto.add(numberToValue(obj))
                is Boolean -> proto.add(booleanToValue(obj))
                is String -> proto.add(stringToValue(obj))
                is JSONObject -> proto.add(objectToValue(obj))
                is JSONArray -> proto.add(listToValue(obj))
                // Null entries are recognised by equality with CheckListener.NULL, not by their
                // type.
                CheckListener.NULL -> proto.add(nullValue())
                else -> { }
            }
        }
        return Value.newBuilder().setListValue(ListValue.newBuilder().addAllValues(proto)).build()
    }

    /**
     * Produces [left, top, width, height] rather than the right and bottom edges, so RectF(10, 20,
     * 50, 80) gives [10.0, 20.0, 40.0, 60.0].
     */
    private fun rectToListBuilder(rect: RectF): ValueArray {
        val values = ValueArray()
        values.putDouble(rect.left.toDouble())
        values.putDouble(rect.top.toDouble())
        values.putDouble(rect.width().toDouble())
        values.putDouble(rect.height().toDouble())
        return values
    }

    /**
     * A nested object is turned back into text and reparsed through parseStruct, so every nesting
     * level goes through structFromObject.
     */
    private fun objectToStruct(json: JSONObject): Value =
        Value.newBuilder().setStructValue(parseStruct(json.toString())).build()

    /**
     * Parses the text into a CheckListener, then adds one field for each key whose value matches a
     * branch. Keys holding any other type are left out of the Struct.
     */
    private fun structFromObject(json: String): Struct {
        val builder = Struct.newBuilder()
        val parsed = CheckListener(json)
        parsed.keys().forEach { key ->
            when (val obj = parsed.opt(key)) {
                is Number -> builder.putFields(key, numberToValue(obj))
                is Boolean -> builder.putFields(key, booleanToValue(obj))
                is String -> builder.putFields(key, stringToValue(obj))
                is JSONObject -> builder.putFields(key, objectToValue(obj))
                is JSONArray -> builder.putFields(key, listToValue(obj))
                CheckListener.NULL -> builder.putFields(key, nullValue())
            }
        }
        return builder.build()
    }
}
