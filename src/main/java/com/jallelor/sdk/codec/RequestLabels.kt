package com.jallelor.sdk.codec

import com.jallelor.sdk.request.AssuranceRequest

/** The request labels of the client-start packet. */
object RequestLabels {
    /** The request's labels in the host's order. */
    @JvmStatic
    fun from(request: AssuranceRequest): Array<String> = request.labels.toTypedArray()
}
