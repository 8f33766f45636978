package com.jallelor.sdk.buffers

/**
 * The engine's motion pipeline. Part 1 of the engine uses only the batch of motion samples the
 * session streams as ClientMotion; the rest comes with the state machine (part 2).
 */
open class Pipeline {
    /** One reading of a motion sensor: when, and its axes. */
    class Sample(val time: Long, val values: FloatArray)

    /** The motion samples gathered since the last batch, by sensor, and the states seen. */
    class SensorListQuery(
        val accelerometer: List<Sample>?,
        val gyroscope: List<Sample>?,
        val magnetometer: List<Sample>?,
        val rotation: List<Sample>?,
        val states: List<String>,
    )
}
