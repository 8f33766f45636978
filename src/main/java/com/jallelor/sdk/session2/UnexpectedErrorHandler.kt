/*
 * Wraps each exception passed in, together with the owning session's context, and delivers it to
 * the session listener as an error.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.core.exception.UnexpectedErrorException

internal class UnexpectedErrorHandler(private val owner: VideoSession) : (Exception) -> Unit {
    override fun invoke(e: Exception) = handleError(e)
    private fun handleError(e: Exception) {
        owner.listener.onError(UnexpectedErrorException(owner.context, e))
    }
}
