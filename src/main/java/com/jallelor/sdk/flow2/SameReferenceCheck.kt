package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.ProgressHolder.CaptureRequest2

/**
 * Tells whether two [CaptureRequest2] values are the very same instance.
 */
internal object SameReferenceCheck : Function2<CaptureRequest2?, CaptureRequest2?, Boolean> {
    /**
     * Identity, not equals: equal but separate instances count as different, and two nulls match.
     */
    override fun invoke(a: CaptureRequest2?, b: CaptureRequest2?): Boolean = a === b
}
