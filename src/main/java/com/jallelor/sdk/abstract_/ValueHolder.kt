package com.jallelor.sdk.abstract_

/** Holds the latest value of one measure; null until one is set. */
class ValueHolder<T>(initial: T? = null) {
    @Volatile
    var value: T? = initial
}
