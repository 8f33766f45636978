/*
 * Handles an Update trigger while the Countdown state machine is Active. The state stays
 * unchanged, and the trigger's value goes out as a CaptureRequest side effect.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.Countdown.Event
import com.jallelor.sdk.sensor.Countdown.Triggers as Input
import com.jallelor.sdk.sensor.Countdown.Triggers.Update as Trigger
import com.jallelor.sdk.sensor.Countdown.TransitionTarget
import com.jallelor.sdk.sensor.Countdown.TransitionTarget.CaptureRequest as Wrapper
import com.tinder.StateMachine

internal class TransitionFactory(
  private val state: StateMachine.GraphBuilder<Event, Input, TransitionTarget>.StateDefinitionBuilder<Event.Active>
) : Function2<Event.Active, Trigger, StateMachine.Graph.State.TransitionTo<Event, TransitionTarget>> {
  /**
   * dontTransition is only reachable inside the state builder's scope, hence with(state). Each
   * Update yields its own CaptureRequest built from trigger.value().
   */
  override fun invoke(
    kind: Event.Active,
    trigger: Trigger
  ): StateMachine.Graph.State.TransitionTo<Event, TransitionTarget> =
    with(state) { kind.dontTransition(Wrapper(trigger.value())) }
}
