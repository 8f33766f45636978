package com.jallelor.sdk.flow

import com.jallelor.sdk.listener.FaceSource

class IndexSink internal constructor(private val owner: MetricsReporter) : FaceSource {

    /**
     * Nothing is kept here; every call looks up the holder afresh.
     */
    override fun setIndex(index: Int) {
        // Only forwarded when a counter is currently held
        owner.dispatchProvider().indexHolder().current().value?.setIndex(index)
    }
}
