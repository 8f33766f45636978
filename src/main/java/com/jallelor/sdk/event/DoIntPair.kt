/*
 * Holds an int and a nullable int, with equality and hashing that compare both values.
 */
package com.jallelor.sdk.event

class DoIntPair(@get:JvmName("aE") val first: Int, @get:JvmName("aL") val second: Int?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoIntPair) return false
        if (first != other.first) return false
        return second == other.second
    }

    /**
     * A null second counts as 0, so (5, null) hashes to 155.
     */
    override fun hashCode(): Int = Integer.hashCode(first) * 31 + (second?.hashCode() ?: 0)

    override fun toString(): String = "extends(do=$first, int=$second)"
}
