/*
 * Builds a client result from each incoming holder value using the owning session's context, then
 * sends successes to the listener's edge event and the reporter, in that order, and failures to
 * the listener's error callback.
 */
package com.jallelor.sdk.session2

import com.jallelor.sdk.Reporter
import com.jallelor.sdk.returns.ClientResult
import com.jallelor.sdk.returns.ValueSource

internal class ResultHandler(private val owner: VideoSession) : (ValueSource.NestedHolder) -> Unit {
    override fun invoke(holder: ValueSource.NestedHolder) = onResponse(holder)
    private fun onResponse(holder: ValueSource.NestedHolder) {
        val result = ClientResult.ResultFactory.create(owner.context, holder.value)
        // A result that is neither success nor failure gets no callback and no report.
        if (result is ClientResult.SuccessResult) {
            owner.listener.onEdgeEvent(result.session)
            Reporter.report(result.session)
        } else if (result is ClientResult.FailureResult) {
            owner.listener.onError(result.error)
        }
    }
}
