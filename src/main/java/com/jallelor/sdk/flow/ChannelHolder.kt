/*
 * Gives ValueHolderSource callers a single ValueHolder around an IdCounter, built once and
 * returned by every getFlow call.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.provider.ValueHolderSource
import com.jallelor.sdk.abstract_.IdCounter
import com.jallelor.sdk.abstract_.ValueHolder

internal class ChannelHolder : ValueHolderSource {
    private val channel = ValueHolder(IdCounter())

    override fun getFlow(): ValueHolder<IdCounter> = channel
}
