/*
 * Checks that converting a protobuf Struct keeps each element of a list field in its own kind,
 * rather than turning the whole list into one kind.
 */
package com.jallelor.sdk.session2

import com.google.protobuf.ListValue
import com.google.protobuf.Struct
import com.google.protobuf.Value
import lg.ValueArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtoConverterTest {

    @Test
    fun listElementsKeepTheirOwnKinds() {
        val list = ListValue.newBuilder()
            .addValues(Value.newBuilder().setNumberValue(1.5))
            .addValues(Value.newBuilder().setStringValue("a"))
            .addValues(Value.newBuilder().setBoolValue(true))
        val struct = Struct.newBuilder().putFields("list", Value.newBuilder().setListValue(list).build()).build()

        val values = ProtoConverter.structToObject(struct).get("list") as ValueArray

        // Reads the ValueArray back by index from 0 to its length, expecting the Double 1.5, the
        // String "a" and the Boolean true in order.
        assertEquals(listOf<Any>(1.5, "a", true), (0 until values.length()).map { values.get(it) })
    }
}
