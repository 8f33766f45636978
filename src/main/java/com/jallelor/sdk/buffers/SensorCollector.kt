package com.jallelor.sdk.buffers

import com.jallelor.sdk.buffers.Pipeline.Sample
import com.jallelor.sdk.buffers.Pipeline.SensorListQuery
import com.jallelor.sdk.buffers.Pipeline.SessionRequest
import com.jallelor.sdk.buffers.Pipeline.StateChange
import com.jallelor.sdk.convertList
import com.jallelor.sdk.sensor.FloatSnapshot
import com.jallelor.sdk.utils.Identity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects sensor samples and state changes into snapshots.
 * Responsibilities:
 * - Conversion of timestamps to offsets from the start time
 * - Converting sensor events to samples
 * - Stopping the sensor source when a snapshot is generated
 *
 * @param startTime timestamp which is represented as zero in the generated snapshot
 * @param sensorSource source of the sensor samples
 * @param eventSink recorder of the state changes
 */
internal class SensorCollector(
    private val startTime: Long,
    private val sensorSource: SensorLookup,
    private val eventSink: ErrorSource
): Pipeline {
    /**
     * Incremented per snapshot, so the first snapshot gets sequence 1.
     */
    private val sequence = AtomicInteger()

    init {
        // Records Initialized at construction, timed as an offset from startTime.
        eventSink.add(createState(SessionRequest.Initialized))
    }

    private fun createState(state: SessionRequest): StateChange {
        // Offsets are truncated to Int, so they wrap beyond about 24.8 days after startTime.
        return StateChange(
            state = state,
            time = (Identity.nowMillis() - startTime).toInt()
        )
    }

    private fun createSample(sample: FloatSnapshot): Sample {
        // With startTime 1000 and timestamp 1250, the sample time is 250.
        return Sample(
            index = sample.index,
            label = sample.label,
            samples = sample.samples,
            time = (sample.timestamp - startTime).toInt()
        )
    }

    /**
     * Stops the sensor source and clears the recorded state changes.
     */
    private fun stop() {
        sensorSource.release()
        eventSink.clear()
    }

    override fun setState(state: SessionRequest) {
        eventSink.add(createState(state))
    }

    /**
     * Builds a snapshot of the collected sensor samples and state
     * changes, then stops the collection.
     *
     * @returns sensor data snapshot
     */
    override fun getSnapshot(): SensorListQuery {
        val snapshot = SensorListQuery(
            sequence = sequence.incrementAndGet(),
            timestampMs = startTime,
            linearAcceleration = sensorSource.findEntries(SensorLookup.SensorType.LinearAcceleration)?.convertList(),
            accelerometer = sensorSource.findEntries(SensorLookup.SensorType.Accelerometer)?.convertList(),
            rotationVector = sensorSource.findEntries(SensorLookup.SensorType.RotationVector)?.convertList(),
            gyroscope = sensorSource.findEntries(SensorLookup.SensorType.Gyroscope)?.convertList(),
            errorEvents = eventSink.getEvents()
        )
        // Must run after the snapshot is built, because stop() clears the recorded state changes
        // it reads.
        stop()
        return snapshot
    }

    override fun onEvent(sensorEvent: FloatSnapshot) {
        sensorSource.register(createSample(sensorEvent))
    }
}
