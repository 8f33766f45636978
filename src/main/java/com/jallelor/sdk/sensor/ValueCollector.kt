/*
 * Routes each FaceFrame emitted by a flow into a CaptureSession: it first updates the session's
 * pending index and frame counter, then hands the frame to the session, queues it, or drops it.
 */
package com.jallelor.sdk.sensor

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.flow.FlowCollector

class ValueCollector(
    private val session: CaptureSession,
    private val active: Boolean
) : FlowCollector<FaceFrame> {

    private fun emitValue(frame: FaceFrame) {
        session.setPendingIndex(
            FaceFrame.dispatch(arrayOf(frame), 1628561489, -1628561487, System.identityHashCode(frame)) as Int
        )
        // The frame counter becomes next index minus stride, e.g. next index 10 and stride 2 give
        // 8.
        val cnt1: AtomicInteger = session.getFrameCounter()
        val cnt2: Int = session.getNextIndex().get()
        val cnt3: Int = -session.getStride()
        cnt1.set(cnt2 + cnt3)

        // At the last frame index the frame is only queued while the count, the deadline and the active flag allow it
        var skip = false
        if (session.getFrameIndex() == session.getFaceCount()) {
            val o2 = FaceFrame.dispatch(arrayOf(frame), 1645124812, -1645124805, System.identityHashCode(frame)) as Int
            // Away from the last frame index, skip stays false.
            skip = !(o2 >= session.getFaceCount() && session.getDeadlineNanos() >= System.nanoTime() && active)
        }

        // A result of exactly 1 sends the frame to handleFrame even when skip is set.
        if ((FaceFrame.dispatch(arrayOf(frame), -1628694807, 1628694812, System.identityHashCode(frame)) as Int) == 1) {
            session.handleFrame(frame, active)
        } else if (!skip) {
            session.enqueueFrame(frame)
        } else {
            FaceFrame.dispatch(arrayOf(frame), 1645124812, -1645124805, System.identityHashCode(frame)) as Int
            FaceFrame.dispatch(arrayOf(frame), -1628694807, 1628694812, System.identityHashCode(frame)) as Int
        }
    }

    /**
     * This does no suspending work, so the upstream flow waits until the frame has been routed.
     */
    override suspend fun emit(value: FaceFrame) {
        emitValue(value)
    }
}
