/*
 * Reacts to valid transitions of the capture controller's state machine. The side effect carried
 * by the transition picks which startup step runs, and that step runs in a coroutine launched on
 * the owner's dispatcher, so the listener returns without waiting for camera, session or sensor
 * work.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.CaptureController.Event
import com.jallelor.sdk.sensor.CaptureController.Input
import com.jallelor.sdk.sensor.CaptureController.TransitionTarget
import com.tinder.StateMachine
import com.jallelor.sdk.utils.StringUtils
import java.util.Objects
import kotlinx.coroutines.launch

internal class StateChangeAction(
  private val stateMachine: StateMachine.GraphBuilder<Event, Input, TransitionTarget>,
  private val owner: CaptureController,
) : Function1<StateMachine.Transition<Event, Input, TransitionTarget>, Unit> {
  override fun invoke(transition: StateMachine.Transition<Event, Input, TransitionTarget>) {
    // Invalid transitions carry no side effect to act on, so they end here without launching
    // anything.
    val valid = transition as? StateMachine.Transition.Valid ?: return
    val sideEffect = valid.sideEffect
    // Arguments of a debug message; the message itself is not written anywhere.
    StringUtils.describe(stateMachine)
    Objects.toString(valid.toState)
    Objects.toString(sideEffect)
    // The side effect was read before launching, so the coroutine acts on this transition's value
    // even if the machine moves on meanwhile.
    owner.launch(owner.dispatcher()) {
      with(owner) {
        // A null side effect matches no branch and does nothing. When a start call returns null,
        // the safe call skips collecting from its sender. Complete and Failed start nothing.
        when (sideEffect) {
          is CameraPermissionOk ->
            owner.startCameraAndMaybeSession(owner.dimensions(), fillFrame = true)
          is UserPermissionOk ->
            owner.startSession(owner.dimensions())
          is AccelerometerStarting ->
            owner.startAccelerometerCapture()?.collectFrom(owner.accelerometer().sender())
          is CaptureStarting ->
            owner.startCapture()?.collectFrom(owner.capture().sender())
          is Complete -> {
            /* NOOP */
          }
          is Failed -> {
            /* NOOP */
          }
        }
      }
    }
  }
}
