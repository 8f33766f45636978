/*
 * Handles a Finish trigger while the Countdown state machine is Active. It moves to NewEvent with
 * the Default side effect once the camera side is usable, and otherwise stays Active with no side
 * effect.
 */
package com.jallelor.sdk.sensor

import com.jallelor.sdk.sensor.Countdown.Event
import com.jallelor.sdk.sensor.Countdown.Event.NewEvent
import com.jallelor.sdk.sensor.Countdown.Triggers as Input
import com.jallelor.sdk.sensor.Countdown.Triggers.Finish as NewTrigger
import com.jallelor.sdk.sensor.Countdown.TransitionTarget
import com.jallelor.sdk.sensor.Countdown.TransitionTarget.Default
import com.tinder.StateMachine

internal class TransitionResolver(
  private val owner: Countdown,
  private val state: StateMachine.GraphBuilder<Event, Input, TransitionTarget>.StateDefinitionBuilder<Event.Active>
) : Function2<Event.Active, NewTrigger, StateMachine.Graph.State.TransitionTo<Event, TransitionTarget>> {
  /**
   * The running camera session is checked first. The holder test compares with true because
   * sessionHolder() may return null, and a null holder counts as not valid. Example: a stopped
   * camera with a null holder falls through to dontTransition.
   */
  override fun invoke(
    kind: Event.Active,
    trigger: NewTrigger
  ): StateMachine.Graph.State.TransitionTo<Event, TransitionTarget> = when {
    // Move on when the camera runs or a valid session is held; otherwise stay.
    owner.cameraSession().isRunning || owner.sessionHolder()?.isValid == true ->
      with(state) { kind.transitionTo(NewEvent, Default) }
    else -> with(state) { kind.dontTransition() }
  }
}
