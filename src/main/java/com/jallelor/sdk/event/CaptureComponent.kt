package com.jallelor.sdk.event

/** A running part of the capture (camera, analysis, encoder) that its owner stops at the end. */
interface CaptureComponent {
    fun doStop()
}
