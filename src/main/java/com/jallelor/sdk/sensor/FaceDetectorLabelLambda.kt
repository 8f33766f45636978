/*
 * Implements by hand the state machine of a suspend lambda that takes a name and a continuation.
 * invoke builds a fresh instance through create, which stores the name in value, and runs it at
 * once. State 0 writes "Face detector: <name or N/A>" into the face-detector slot of the owner's
 * detector names, then calls CameraPreview.readSetting with this object as its continuation. If
 * that call suspends, the later resume runs state 1, which ends with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.sensor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class FaceDetectorLabelLambda(
    private val owner: CameraPreview,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * State of the machine: 0 before the first run, 1 once readSetting has been called; any other
     * value throws.
     */
    private var label = 0

    /**
     * Name argument set by create; it is read as String? in state 0, so null shows as "N/A".
     */
    private var value: Any? = null

    /**
     * Each invoke gets its own instance and state through create, and the first step is driven
     * with a Unit success.
     */
    private fun startCoroutine(name: String?, completion: Continuation<*>): Any { return create(name, completion).invokeSuspend(Result.success(Unit)) }

    fun resumeFaceDetectorLabel(result: Result<Any?>): Any {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val name = value as String?
                // Store the label in the face detector slot, then read the setting back
                CameraPreview.getDetectorNames(owner)[CameraPreview.DetectorType.FACE_DETECTOR_NAME.ordinal] =
                    "Face detector: ${name ?: "N/A"}"
                // Set before the call, so that if readSetting suspends, resuming enters branch 1
                // instead of writing the slot again.
                label = 1
                // Passes COROUTINE_SUSPENDED up when readSetting suspends; otherwise finishes with
                // Unit and drops the setting's value.
                return if (CameraPreview.readSetting(owner,
                        "faceDetectorName", this) == coroutineSuspended
                ) coroutineSuspended else Unit
            }
            1 -> {
                // Rethrows any failure that readSetting resumed this continuation with.
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun invokeSuspend(result: Result<Any?>) = resumeFaceDetectorLabel(result)

    override fun create(value: Any?, completion: Continuation<*>): FaceDetectorLabelLambda =
        FaceDetectorLabelLambda(owner, completion as Continuation<Any?>).apply {
            this.value = value
        }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return startCoroutine(p1 as String?, p2 as Continuation<*>)
    }
}
