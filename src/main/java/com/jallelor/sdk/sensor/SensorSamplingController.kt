/*
 * Probes which configured sensor types accept a listener, publishes that set to sampleState, then
 * drives live sensor registration from samplingPeriod and whether events has subscribers. The
 * combined (period, subscribed) pair is deduplicated and handed to SampleCollector, which calls
 * back into emitSamples and setSamplingPeriod. scaleToG rescales acceleration-type readings into
 * units of g and passes rotation vectors through RotationVectorConverter. doStop removes the
 * sampling listener from every configured sensor.
 */
package com.jallelor.sdk.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.jallelor.sdk.event.SamplingController
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.RotationVectorConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class SensorSamplingController(
    context: Context,
    internal val events: MutableSharedFlow<FloatSnapshot>,
    private val sampleState: MutableStateFlow<SensorTypes>,
    private val sensorTypes: SensorTypes,
    private val samplingPeriod: StateFlow<Long>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), SamplingController {

    /**
     * Because of distinctUntilChanged, going from one subscriber to two emits nothing; only
     * crossing zero does.
     */
    private val hasSubscribers: Flow<Boolean> = events.subscriptionCount.map { it > 0 }.distinctUntilChanged()

    private val sensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    companion object {
        // Sensor types whose values are rescaled by gravity
        private val validSensorTypes = setOf(
            Sensor.TYPE_LINEAR_ACCELERATION,
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_ACCELEROMETER,
        )

        /**
         * Dividing by 9.81 turns m/s² into g, so a reading of 19.62 becomes 2.0; the result is a
         * new array and the caller's array is left unchanged.
         */
        fun scaleToG(type: Int, values: FloatArray): FloatArray {
            if (type in validSensorTypes) {
                val length = values.size
                val floats = FloatArray(length)
                for (i in 0 until length) {
                    floats[i] = values[i] / 9.81f
                }
                return floats
            }
            // Any other type comes back as the very same array instance, unscaled.
            if (type != Sensor.TYPE_ROTATION_VECTOR) {
                return values
            }
            return RotationVectorConverter.convert(values)
        }
    }

    // Used only to probe whether a sensor accepts registration
    private val sampleListener = SensorListenerStub()

    private val sensorListener = SensorListener(this)

    init {
        // Runs synchronously before the collector is launched, so sampleState holds the probed set
        // before any sampling begins.
        checkSensorAvailability()

        launch {
            // A period of 0 while nobody is subscribed keeps the sensors off
            combine(samplingPeriod, hasSubscribers) { period, subscribed ->
                (if (subscribed) period else 0L) to subscribed
            }
                .distinctUntilChanged()
                .collect(SampleCollector(this@SensorSamplingController))
        }
    }

    private fun checkSensorAvailability() {
        // A LinkedHashSet keeps the order of sensorTypes.types and drops duplicate types.
        val available = LinkedHashSet<Int>()
        sensorTypes.types.forEach {
            sensorManager.getDefaultSensor(it)?.let { sensor ->
                if (sensorManager.registerListener(sampleListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                    available.add(it)
                }
                sensorManager.unregisterListener(sampleListener, sensor)
            }
        }
        // tryEmit on a MutableStateFlow always succeeds, replacing the previous value.
        sampleState.tryEmit(SensorTypes(available))
    }

    private fun setDelay(delay: Long) {

        // A period of 0 means nobody is subscribed, so no listener is registered.
        if (delay == 0L) {
            return
        }

        // Registers every configured type rather than only the probed set; types without a default
        // sensor are skipped, and failed registrations are ignored.
        sensorTypes.types.forEach {
            sensorManager.getDefaultSensor(it)?.let { sensor ->
                sensorManager.registerListener(
                    sensorListener,
                    sensor, delay.toInt()
                )
            }
        }
    }

    private fun unregisterSensors() {
        sensorTypes.types.forEach {
            sensorManager.getDefaultSensor(it)?.let { sensor ->
                sensorManager.unregisterListener(sensorListener, sensor)
            }
        }
    }

    /** Each (period, subscribed) pair first takes the sensors off (SampleCollector). */
    internal fun emitSamples() = unregisterSensors()

    /** While subscribed, the sensors sample at the period (SampleCollector). */
    internal fun setSamplingPeriod(period: Long) = setDelay(period)

    override fun doStop() {
        unregisterSensors()
    }
}
