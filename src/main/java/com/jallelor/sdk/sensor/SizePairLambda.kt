/*
 * Hand-written suspend lambda that takes a CameraSession, two Sizes and a continuation, and
 * returns them bundled as CameraPreview.SessionSizes. invoke casts its arguments and hands them to
 * pairSizes. pairSizes builds a fresh instance, fills its fields, and runs invokeSuspend at once.
 * Since that never suspends, the bundle is returned directly, and null arguments pass through
 * unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.sensor

import android.util.Size
import com.jallelor.sdk.cameray.CameraSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function4

internal class SizePairLambda(
    completion: Continuation<Any?>?,
) : SuspendLambda(4, completion),
    Function4<Any?, Any?, Any?, Any?, Any?> {
    private var session: CameraSession? = null

    private var label = 0

    /**
     * Holds the preview size; it goes into the second position of SessionSizes.
     */
    private var firstSize: Size? = null

    /**
     * Holds the display size; it goes into the last position of SessionSizes.
     */
    private var secondSize: Size? = null

    // Bundles the session with both sizes; never suspends
    override fun invokeSuspend(result: Result<Any?>): Any {
        // Rethrows if resumed with a failure; pairSizes only passes success.
        result.getOrThrow()
        return CameraPreview.SessionSizes(session, firstSize, secondSize)
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return pairSizes(p1 as CameraSession?, p2 as Size?, p3 as Size?,
            p4 as Continuation<Any?>?)
    }

    companion object {
        private fun pairSizes(
            session: CameraSession?,
            previewSize: Size?,
            displaySize: Size?,
            continuation: Continuation<Any?>?,
        ): Any? {
            // A new instance per call, so separate invocations never share these fields.
            val lambda = SizePairLambda(continuation)
            lambda.session = session
            lambda.firstSize = previewSize
            lambda.secondSize = displaySize
            return lambda.invokeSuspend(Result.success(Unit))
        }
    }
}
