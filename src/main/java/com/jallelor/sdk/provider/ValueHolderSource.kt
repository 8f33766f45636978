package com.jallelor.sdk.provider

import com.jallelor.sdk.abstract_.IdCounter
import com.jallelor.sdk.abstract_.ValueHolder

/** The counter of bytes the session has sent. */
interface ValueHolderSource {
    fun getFlow(): ValueHolder<IdCounter>
}
