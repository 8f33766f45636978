package com.jallelor.sdk.buffers

import com.jallelor.sdk.sensor.FloatSnapshot

/**
 * One motion capture: takes sensor samples and face-state changes and hands them out as one
 * [SensorListQuery] for the ClientMotion message.
 */
interface Pipeline {

    fun setState(state: SessionRequest)

    fun getSnapshot(): SensorListQuery

    fun onEvent(sensorEvent: FloatSnapshot)

    /** The face state recorded against the motion samples. */
    enum class SessionRequest { None, Initialized, NoFaceFound, MoveCloser, MoveFurther, TooBright, Ready }

    /** A state change, [time] in milliseconds from the capture's start. */
    data class StateChange(val state: SessionRequest, val time: Int)

    /** One sensor reading; [index] is the Android sensor type, [time] ms from the capture's start. */
    class Sample(val index: Int, val label: String, val samples: FloatArray, val time: Int) {
        override fun toString(): String = "Sample(index=$index, label=$label, samples=${samples.contentToString()}, time=$time)"
    }

    data class SensorListQuery(
        val sequence: Int,
        val timestampMs: Long,
        val linearAcceleration: List<Sample>?,
        val accelerometer: List<Sample>?,
        val rotationVector: List<Sample>?,
        val gyroscope: List<Sample>?,
        val errorEvents: List<StateChange>,
    )
}
