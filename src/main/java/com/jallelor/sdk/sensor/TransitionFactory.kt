package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.CaptureController.Event
import com.jallelor.sdk.sensor.CaptureController.Input
import com.jallelor.sdk.sensor.CaptureController.Input.Trigger
import com.jallelor.sdk.sensor.CaptureController.TransitionTarget
import com.jallelor.sdk.sensor.CaptureController.TransitionTarget.Wrapper
import com.tinder.StateMachine

/**
 * Builds transitions that keep the machine in its current state and only emit a Wrapper side
 * effect.
 */
internal class TransitionFactory(
  private val state: StateMachine.GraphBuilder<Event, Input, TransitionTarget>.StateDefinitionBuilder<Event.Kind>
) : Function2<Event.Kind, Trigger, StateMachine.Graph.State.TransitionTo<Event, TransitionTarget>> {
  /**
   * The side effect carries the trigger's value.
   */
  override fun invoke(
    kind: Event.Kind,
    trigger: Trigger
  ): StateMachine.Graph.State.TransitionTo<Event, TransitionTarget> =
    with(state) { kind.dontTransition(Wrapper(trigger.value())) }
}
