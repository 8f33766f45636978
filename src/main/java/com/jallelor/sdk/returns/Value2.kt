/*
 * Models a returned value as one of five cases: a CheckListener, a boolean, a double, a string, or
 * no value, with only the string and CheckListener readable.
 */
package com.jallelor.sdk.returns

import lg.CheckListener

sealed interface Value2 {

    class ObjectValue(private val wrapped: CheckListener) : Value2 {
        /**
         * Returns wrapped unchanged, but each read advances counters shared by every instance,
         * e.g. from packageCounter 0: count 55, finallyCounter 55, packageCounter (55 + 83) % 128
         * = 10.
         */
        val `value`: CheckListener
            get() {
                val count = packageCounter + 55
                finallyCounter = count % 128
                val checkResp: CheckListener = wrapped
                // packageCounter always stays even, so count is odd and this never fires
                if (count % 2 == 0) {
                    throw NullPointerException()
                }
                packageCounter = (finallyCounter + 83) % 128
                return checkResp
            }

        companion object {
            private var finallyCounter = 1
            private var packageCounter = 0
        }
    }

    class BooleanValue(private val boolean: Boolean) : Value2
    class DoubleValue(private val number: Double) : Value2
    class StringValue(val string: String) : Value2

    object NoValue : Value2 {
        private var finallyCounter = 1
        private var packageCounter = 0

        init {
            // Runs once when NoValue is first used, setting packageCounter to (1 + 91) % 128 = 92.
            packageCounter = (finallyCounter + 91) % 128
        }
    }
}
