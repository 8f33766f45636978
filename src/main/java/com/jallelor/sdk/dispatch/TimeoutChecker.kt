package com.jallelor.sdk.dispatch

import com.jallelor.sdk.returns.ValueSource.FlaggedValue

/**
 * True for user_timeout or not_supported reasons; any other reason gives false.
 */
fun FlaggedValue.isUserTimeout(): Boolean = checkResult()

// An unsupported result is treated the same way as a user timeout.
private fun FlaggedValue.checkResult(): Boolean =
    getLabel() == "user_timeout" || getLabel() == "not_supported"
