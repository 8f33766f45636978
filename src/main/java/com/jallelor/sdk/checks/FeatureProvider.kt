package com.jallelor.sdk.checks

/** A client check: writes its value into the listener [T] it is given. */
interface FeatureProvider<T> {
    fun runCheck(listener: Any)
}
