/*
 * Represents an operation's state as loading, success, or an error carrying its exception.
 */
package com.jallelor.sdk.event

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * Being sealed lets a `when` over the three cases be exhaustive without `else`.
 */
sealed class OperationResult {

    object Loading : OperationResult()
    object Success : OperationResult()
    data class Error(val exception: JalleLorException) : OperationResult()
}
