/*
 * Holds five motion-detection settings and builds them in two ways: from reads each value from a
 * CheckListener by short key, falling back to a built-in default, and merge overlays values from a
 * CameraSession onto an existing config. Merge consults the session only when it reports a motion
 * override, so a base config passes through unchanged for sessions without one.
 */
package com.jallelor.sdk.buffers

import com.jallelor.sdk.device.CameraSession
import lg.CheckListener

data class MotionConfig(
    val motionSampleRate: Int,
    val motionTimeRate: Int,
    val motionPeakPower: Int,
    val enableMotionDetection: Boolean,
    val motionMaxPeriod: Int,
) {

    /**
     * Prints the five values in declaration order under short labels that differ from the property
     * names.
     */
    override fun toString(): String =
        "for(new=$motionSampleRate, if=$motionTimeRate, int=$motionPeakPower, for=$enableMotionDetection, do=$motionMaxPeriod)"

    companion object MotionConfigFactory {
        /**
         * One shared instance backs every default, and because all properties are val, handing it
         * out repeatedly exposes no mutable state.
         */
        private val DEFAULT: MotionConfig = MotionConfig(
            15,
            2000,
            134,
            false,
            60,
        )

        fun from(listener: CheckListener?): MotionConfig = fromReader(listener)

        fun merge(base: MotionConfig, session: CameraSession): MotionConfig = readConfig(base, session)

        // Session values replace the base ones only when the session carries a motion override.
        private fun readConfig(base: MotionConfig, session: CameraSession): MotionConfig {
            // The override flag is read once and gates all five fields together, so without it no
            // session value is consulted.
            val active = session.hasMotionOverride()
            return MotionConfig(
                motionSampleRate = if (active) session.sampleRateOr(base.motionSampleRate) else base.motionSampleRate,
                motionTimeRate = if (active) session.timeRateOr(base.motionTimeRate) else base.motionTimeRate,
                motionPeakPower = if (active) session.peakPowerOr(base.motionPeakPower) else base.motionPeakPower,
                enableMotionDetection = if (active) session.enableMotionOr(base.enableMotionDetection) else base.enableMotionDetection,
                motionMaxPeriod = if (active) session.maxPeriodOr(base.motionMaxPeriod) else base.motionMaxPeriod,
            )
        }

        // Each key falls back to the default value when the reader does not provide it.
        private fun fromReader(listener: CheckListener?): MotionConfig {
            // A null listener yields the defaults without reading any key.
            listener ?: return defaultInstance()
            val default = defaultInstance()
            return MotionConfig(
                motionSampleRate = listener.optInt("msr", default.motionSampleRate),
                motionTimeRate = listener.optInt("mtr", default.motionTimeRate),
                motionPeakPower = listener.optInt("mpp", default.motionPeakPower),
                enableMotionDetection = listener.optBoolean("emd", default.enableMotionDetection),
                motionMaxPeriod = listener.optInt("mmp", default.motionMaxPeriod),
            )
        }

        /**
         * Returns the same DEFAULT object on each call rather than a fresh copy.
         */
        private fun defaultInstance(): MotionConfig = newDefault()

        private fun newDefault(): MotionConfig {
            return DEFAULT
        }
    }
}
