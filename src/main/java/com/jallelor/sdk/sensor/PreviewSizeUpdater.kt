/*
 * Formats a camera session's preview and display sizes into one status line, stores it in the
 * owner's text table, then awaits owner.observe("cameraInfo"). invoke builds a fresh instance
 * through create, carrying the session argument, and runs its body at once. The label field
 * records progress: 0 means the body has not run, 1 means it is resuming after observe.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.CameraPreview.InfoKey.CAMERA_PREVIEW
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class PreviewSizeUpdater(
    private val owner: CameraPreview,
    completion: Continuation<Unit>
) : SuspendLambda(2, completion as Continuation<Any?>), Function2<Any?, Continuation<Unit>, Any?> {

  // Argument handed to invoke, read when the body runs
  private var session: CameraPreview.SessionSizes? = null

  // Resume state of the state machine
  private var label = 0

  /**
   * Each call yields a new instance sharing the same owner, so sessions never mix between runs.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val updater = PreviewSizeUpdater(owner, completion as Continuation<Unit>)
    updater.session = value as CameraPreview.SessionSizes?
    return updater
  }

  override fun invoke(
    p1: Any?,
    p2: Continuation<Unit>
  ): Any {
    return (create(p1, p2) as PreviewSizeUpdater).invokeSuspend(Result.success(Unit))
  }

  /**
   * A resume with label 1 only rethrows any failure and finishes with Unit.
   */
  override fun invokeSuspend(p0: Result<Any?>): Any {
    if (label != 0) {
      if (label != 1) {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      p0.getOrThrow()
    } else {
      p0.getOrThrow()
      val sessionInfo = session!!
      // Without a camera or without a preview size this yields "N/A".
      // Example text: "Preview: 1280 x 720 Display: N/A".
      val preview = if (sessionInfo.camera != null && sessionInfo.previewSize != null) {
        val previewSize = sessionInfo.previewSize
        "${previewSize?.width} x ${previewSize?.height}"
      } else {
        "N/A"
      }

      // Display size is checked independently of the camera.
      val display = if (sessionInfo.displaySize != null) {
        val displaySize = sessionInfo.displaySize
        "${displaySize?.width} x ${displaySize?.height}"
      } else {
        "N/A"
      }

      owner.previewTexts[CAMERA_PREVIEW.ordinal] = "Preview: $preview Display: $display"

      // Set before observe so a later resume skips re-formatting.
      label = 1
      if (owner.observe("cameraInfo", this) === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
      }
    }

    return Unit
  }
}
