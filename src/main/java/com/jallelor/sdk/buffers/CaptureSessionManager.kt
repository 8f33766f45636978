/*
 * Runs one capture session at a time on a coroutine scope. start builds a Pipeline through the
 * factory, passes each FloatSnapshot from events into it, and after motionTimeRate milliseconds
 * hands the session's snapshot to the listener, within a ThresholdCounter cap. onResult feeds
 * state into the session. stop cancels both jobs and calls host.doStop.
 */
package com.jallelor.sdk.buffers

import com.jallelor.sdk.event.SamplingController
import com.jallelor.sdk.event.SessionApi
import com.jallelor.sdk.sensor.FloatSnapshot
import com.jallelor.sdk.session.DefaultSessionFactory
import com.jallelor.sdk.session.SessionFactory
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CaptureSessionManager(
    @JvmField var host: SamplingController,
    internal val events: SharedFlow<FloatSnapshot>,
    private val timeoutMs: MutableStateFlow<Long>,
    private val sessionFactory: SessionFactory = DefaultSessionFactory(),
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : SessionApi, BaseCoroutineScope(dispatcher) {
    /**
     * Serializes every access to activeSession: forwarding events, state updates from onResult and
     * snapshot reads in runStopSession.
     */
    internal val sessionLock = Mutex()
    private var listener: ((Pipeline.SensorListQuery) -> Unit)? = null
    private var timeoutJob: Job? = null
    private var captureJob: Job? = null
    internal var activeSession: Pipeline? = null
    private var listenerGuard: ThresholdCounter? = null

    override fun startWatchdog() {
        // stop cancels the jobs but leaves activeSession set, so the launched runStopSession still
        // delivers a snapshot of that session.
        stop()
        launch {
            runStopSession()
        }
    }

    override fun start(startParams: MotionConfig, listener: (Pipeline.SensorListQuery) -> Unit) {
        // Cancelling first makes a repeated start replace the previous collector and deadline
        // rather than run beside them.
        timeoutJob?.cancel()
        captureJob?.cancel()
        // The log tag and message are built but never written out.
        val tag = StringUtils.logTag(this)
        val message = "startParams: $startParams"
        listenerGuard = ThresholdCounter(startParams.motionMaxPeriod)
        this.listener = listener

        activeSession = sessionFactory.createSession(startParams)

        // The same delay, in milliseconds, that the capture job waits.
        timeoutMs.tryEmit(startParams.motionTimeRate.toLong())

        // Collects for as long as this job lives, passing each snapshot to the session under the
        // lock.
        timeoutJob = launch {
            events.collect { snapshot ->
                sessionLock.withLock {
                    activeSession?.onEvent(snapshot)
                }
            }
        }

        // After motionTimeRate ms, for example 5000, delivers one snapshot and ends; the collector
        // keeps running.
        captureJob = launch {
            delay(startParams.motionTimeRate.toLong())
            runStopSession()
        }
    }

    override fun onResult(result: Pipeline.SessionRequest) {
        launch {
            sessionLock.withLock {
                activeSession?.setState(result)
            }
        }
    }

    override fun stop() {
        timeoutJob?.cancel()
        captureJob?.cancel()
        host.doStop()
    }

    private fun Pipeline.SensorListQuery.notifyListener() {
        // The guard caps how many results reach the listener.
        val guard = listenerGuard
        // The listener runs before the count is raised, so at most motionMaxPeriod results are
        // delivered per start; once the cap is reached, later results are dropped without notice.
        if (guard != null && !guard.isThresholdReached()) {
            listener?.invoke(this)
            guard.increment()
        }
    }

    /**
     * The listener runs while sessionLock is held, so event forwarding and onResult wait until it
     * returns; with no session, nothing is delivered.
     */
    internal suspend fun runStopSession() = sessionLock.withLock {
        activeSession?.let { session ->
            session.getSnapshot().notifyListener()
        }
    }
}
