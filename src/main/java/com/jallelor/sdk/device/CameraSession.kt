package com.jallelor.sdk.device

/**
 * The motion settings one session asks for in place of the defaults; a null value keeps the
 * default.
 */
class CameraSession(
    private val sampleRate: Int? = null,
    private val timeRate: Int? = null,
    private val peakPower: Int? = null,
    private val enableMotion: Boolean? = null,
    private val maxPeriod: Int? = null,
) {
    fun hasMotionOverride(): Boolean =
        sampleRate != null || timeRate != null || peakPower != null || enableMotion != null || maxPeriod != null

    /** Whether the session runs on settings of its own; only then does the screen's title show the capture's debug status (camera.TitleCollector). */
    fun isAlive(): Boolean = hasMotionOverride()

    fun sampleRateOr(default: Int): Int = sampleRate ?: default
    fun timeRateOr(default: Int): Int = timeRate ?: default
    fun peakPowerOr(default: Int): Int = peakPower ?: default
    fun enableMotionOr(default: Boolean): Boolean = enableMotion ?: default
    fun maxPeriodOr(default: Int): Int = maxPeriod ?: default
}
