package com.jallelor.sdk.flow

import com.jallelor.sdk.face.FaceSource

class IndexSink internal constructor(private val owner: MetricsReporter) : FaceSource {

    /**
     * Nothing is kept here; every call looks up the holder afresh.
     */
    override fun onBytesSent(count: Int) {
        // Only forwarded when a counter is currently held
        owner.dispatchProvider().session().getFlow().value?.add(count)
    }
}
