/*
 * Tests the sensor pipeline in two ways. CaptureSessionManager collects FloatSnapshot events on
 * its single-thread dispatcher and hands a SensorListQuery to the callback given to start. A
 * session from DefaultSessionFactory, used directly, has getSnapshot drain the buffered samples
 * and state changes into a numbered query.
 */
package com.jallelor.sdk.buffers

import android.hardware.Sensor
import com.jallelor.sdk.event.SamplingController
import com.jallelor.sdk.session.DefaultSessionFactory
import com.jallelor.sdk.sensor.FloatSnapshot
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test

class CaptureSessionManagerTest {

    @Test
    fun deliversOneSensorListQueryFromTheSamplesFedThroughThePipeline() = runBlocking {
        val events = MutableSharedFlow<FloatSnapshot>()
        var hostStops = 0
        // Counts doStop calls on the host; two are expected by the end of the test.
        val host = object : SamplingController { override fun doStop() { hostStops++ } }
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        // With a single-thread dispatcher the manager's collector runs on one known thread, so
        // withContext on that dispatcher below waits behind the work already queued there.
        val manager = CaptureSessionManager(host, events, MutableStateFlow(0L), dispatcher = dispatcher)
        val delivered = mutableListOf<Pipeline.SensorListQuery>()
        // At most one snapshot per start; the capture job would deliver after a minute.
        manager.start(MotionConfig(15, 60_000, 134, true, 1)) { delivered += it }
        // emit on a MutableSharedFlow with no replay and no subscribers drops the value, so the
        // test waits until the manager's collector has subscribed.
        while (events.subscriptionCount.value == 0) Thread.sleep(5)

        events.emit(FloatSnapshot(Sensor.TYPE_ACCELEROMETER, "acc", floatArrayOf(0f, 0f, 1f)))
        events.emit(FloatSnapshot(Sensor.TYPE_GYROSCOPE, "gyro", floatArrayOf(0.1f, 0f, 0f)))
        // The collector takes the samples on the manager's one thread: wait until it has.
        withContext(dispatcher) {}
        manager.onResult(Pipeline.SessionRequest.Ready)
        // startWatchdog is called twice, yet exactly one query must arrive; the extra 50 ms wait
        // gives a second delivery time to show up.
        manager.startWatchdog()
        manager.startWatchdog()
        val deadline = System.currentTimeMillis() + 30_000
        while (delivered.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(5)
        Thread.sleep(50)

        assertEquals(1, delivered.size)
        val query = delivered.single()
        assertEquals(1, query.sequence)
        assertEquals(listOf(0f, 0f, 1f), query.accelerometer!!.single().samples.toList())
        assertEquals("gyro", query.gyroscope!!.single().label)
        assertEquals(0, query.rotationVector!!.size)
        // The query's errorEvents hold the Initialized state first, then the Ready passed to
        // onResult.
        assertEquals(listOf(Pipeline.SessionRequest.Initialized, Pipeline.SessionRequest.Ready), query.errorEvents.map { it.state })
        assertEquals(2, hostStops)
    }

    @Test
    fun pipelineKeepsOneSamplePerIntervalAndEachStateChangeOnce() {
        // 10 samples a second: one kept per 100 ms.
        val pipeline = DefaultSessionFactory().createSession(MotionConfig(10, 2_000, 134, true, 1))
        // Each call feeds one accelerometer sample. With a 100 ms interval, the second call, made
        // at once, is dropped and the third, 150 ms later, is kept, giving the 2 checked below.
        fun accel() = pipeline.onEvent(FloatSnapshot(Sensor.TYPE_ACCELEROMETER, "acc", floatArrayOf(1f)))
        accel()
        accel()
        Thread.sleep(150)
        accel()
        pipeline.setState(Pipeline.SessionRequest.Ready)
        pipeline.setState(Pipeline.SessionRequest.Ready)

        val first = pipeline.getSnapshot()
        assertEquals(2, first.accelerometer!!.size)
        assertEquals(listOf(Pipeline.SessionRequest.Initialized, Pipeline.SessionRequest.Ready), first.errorEvents.map { it.state })
        // A snapshot clears the buffers; the last state still stands in the next one.
        val second = pipeline.getSnapshot()
        assertEquals(2, second.sequence)
        assertEquals(0, second.accelerometer!!.size)
        assertEquals(listOf(Pipeline.SessionRequest.Ready), second.errorEvents.map { it.state })
    }
}
