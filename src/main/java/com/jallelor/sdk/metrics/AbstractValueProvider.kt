package com.jallelor.sdk.metrics

import com.jallelor.sdk.CancelReason
import com.jallelor.sdk.abstract_.ValueHolder
import com.jallelor.sdk.checks.NamedFlagSet
import lg.CheckListener

/** A check that reports the value its holder has, under its name; nothing while it is empty. */
abstract class AbstractValueProvider<T>(
    name: String,
    protected val provider: ValueHolder<T>,
    features: Set<CancelReason> = CancelReason.values().toSet(),
) : NamedFlagSet(name, features) {

    abstract fun reportTo(target: CheckListener)

    override fun runCheck(listener: Any) = reportTo(listener as CheckListener)
}
