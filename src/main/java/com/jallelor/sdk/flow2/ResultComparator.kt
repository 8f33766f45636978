/*
 * Returns true only when both preview states are the same instance, or both are null.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.SdkEvents
import kotlin.jvm.internal.Lambda

internal object ResultComparator : Lambda<Boolean>(2), Function2<SdkEvents.PreviewState?, SdkEvents.PreviewState?, Boolean> {

    override fun invoke(p1: SdkEvents.PreviewState?, p2: SdkEvents.PreviewState?): Boolean {
        return p2 === p1
    }
}
