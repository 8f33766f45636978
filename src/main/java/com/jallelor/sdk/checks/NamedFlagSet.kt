package com.jallelor.sdk.checks

import com.jallelor.sdk.CancelReason
import lg.CheckListener

/**
 * Provides a [Set] of flags with a tag name.
 */
abstract class NamedFlagSet(
    /**
     * A tag.
     */
    private val label: String,
    /**
     * The flag set, by default all possible flags.
     */
    private val features: Set<CancelReason> = CancelReason.values().toSet()
) : FeatureProvider<CheckListener> {

    /**
     * Returns whether [CancelReason] [flag] is present in the flag set.
     */
    fun supports(flag: CancelReason): Boolean =
        features.contains(flag)


    /**
     * Returns a tag.
     */
    @JvmName("pC")
    fun getLabel(): String =
        label
}
