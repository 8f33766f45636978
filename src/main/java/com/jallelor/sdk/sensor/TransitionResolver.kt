package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.CaptureController.Event
import com.jallelor.sdk.sensor.CaptureController.Event.NewEvent
import com.jallelor.sdk.sensor.CaptureController.Input
import com.jallelor.sdk.sensor.CaptureController.Input.NewTrigger
import com.jallelor.sdk.sensor.CaptureController.TransitionTarget
import com.jallelor.sdk.sensor.CaptureController.TransitionTarget.Default
import com.tinder.StateMachine

/**
 * Resolves a NewTrigger from the owner's current camera and session status.
 */
internal class TransitionResolver(
  private val owner: CaptureController,
  private val state: StateMachine.GraphBuilder<Event, Input, TransitionTarget>.StateDefinitionBuilder<Event.Kind>
) : Function2<Event.Kind, NewTrigger, StateMachine.Graph.State.TransitionTo<Event, TransitionTarget>> {
  /**
   * The check runs again on every trigger, so a state that stays put can still move on later. A
   * null session holder counts as not valid.
   */
  override fun invoke(
    kind: Event.Kind,
    trigger: NewTrigger
  ): StateMachine.Graph.State.TransitionTo<Event, TransitionTarget> = when {
    // Move on when the camera runs or a valid session is held; otherwise stay.
    owner.cameraSession().isRunning || owner.sessionHolder()?.isValid == true ->
      with(state) { kind.transitionTo(NewEvent, Default) }
    else -> with(state) { kind.dontTransition() }
  }
}
