/*
 * Holds small read-only carriers that share the ValueSource type, which declares no members of its
 * own. Each class stores its constructor values in private fields and hands them back only through
 * getters. ResultMessage holds no data at all.
 */
package com.jallelor.sdk.returns

interface ValueSource {
    class FlaggedValue(private val count: Int, private val flag: Boolean, private val label: String) :
        ValueSource {
        fun getCount(): Int {
            return this.count
        }

        fun isFlag(): Boolean {
            return this.flag
        }

        fun getLabel(): String {
            return this.label
        }
    }

    /**
     * One shared instance with no state, so callers can match it with is or by identity.
     */
    object ResultMessage : ValueSource

    /**
     * Both getInner and the value property return the same inner object, with nothing copied.
     */
    class NestedHolder(private val index: Int, private val inner: Value2, private val offset: Int) :
        ValueSource {
        fun getInner(): Value2 {
            return this.inner
        }

        fun getOffset(): Int {
            return this.offset
        }

        /** The reply's value (what the reply callbacks read). */
        val value: Value2 get() = inner
    }

    class TextToken(private val text: String) : ValueSource {
        fun getText(): String {
            return this.text
        }
    }

    class CountToken(private val value: Int) : ValueSource {
        fun getValue(): Int {
            return this.value
        }
    }
}
