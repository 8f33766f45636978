package com.jallelor.sdk.sensor

import android.content.Context
import androidx.core.content.ContextCompat
import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.capture.MetricsTracker
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Forwards samples reported by the [MetricsTracker] to the state machine as [Triggers.DoTrigger]
 * events and counts finished sample runs; finishes three seconds after [delayedFinish] starts.
 */
internal class Countdown(scope: CoroutineScope) : CoroutineScope by scope {

    companion object {

        // Fraction of the tracker's target at which the minimum time counts as reached
        const val THRESHOLD = 0.8
    }

    /** Waits three seconds, then finishes the countdown. */
    internal val delayedFinish: suspend CoroutineScope.() -> Unit = {
        delay(3000L)
        finish()
    }

    /** Called once the three-second delay has passed. */
    private fun finish() {
    }

    /**
     * [MetricsTracker] listener that turns every reported sample into a state machine event and
     * increments the counter when the tracker finishes.
     */
    inner class SampleListener : MetricsTracker.Listener {
        override fun onSample(finalCount: Int, session: CaptureSession?, sd: Int) {
            launch {
                // A null session throws inside the launched coroutine, so the failure goes to the
                // scope rather than to whoever called onSample.
                val color = ContextCompat.getColor(contextOf(), session!!.sampleId)
                // Adding one means the first sample already shows progress: finalCount 4 with
                // sampleCount() 10 gives 5/10 = 0.5.
                val progress = (finalCount + 1).toFloat() / metricsTrackerOf().sampleCount()
                metricsTrackerOf().update(metricsNew().value(), metricsInt().value())
                // With targetSamples() 10, minimumTimeReached is true from finalCount 8 onward,
                // since 8 >= 10 * 0.8.
                machineOf().transition(
                    Triggers.DoTrigger(
                        color = color,
                        progress = progress,
                        timeTaken = sd.toLong(),
                        minimumTimeReached = (finalCount.toDouble()) >= (metricsTrackerOf().targetSamples() * THRESHOLD)
                    )
                )
            }
        }

        override fun onFinish() {
            // The atomic increment ensures finishes reported from different threads are each
            // counted once.
            counter().incrementAndGet()
        }

    }

    // The triggers for the state machine.
    sealed class Triggers {
        class DoTrigger(
            val color: Int,
            val progress: Float,
            val timeTaken: Long,
            val minimumTimeReached: Boolean
        ) : Triggers()
    }

    private fun contextOf(): Context {
        TODO()
    }

    private fun counter(): AtomicInteger {
        TODO()
    }

    private fun metricsNew(): MetricsTracker {
        TODO()
    }

    private fun metricsInt(): MetricsTracker {
        TODO()
    }

    private fun metricsTrackerOf(): MetricsTracker {
        TODO()
    }

    private fun machineOf(): StateMachine<*, Triggers, *> {
        TODO()
    }

}
