/*
 * Sealed set of three outcomes; only Error carries data, its exception.
 */
package com.jallelor.sdk.event

import com.jallelor.sdk.core.exception.JalleLorException

sealed class Outcome {
    object Pending: Outcome()
    object Cancelled : Outcome()
    data class Error(val exception: JalleLorException) : Outcome()
}
