/*
 * Listens for rollout-state changes as a RolloutsStateSubscriber. On every change it converts each
 * assignment into a Crashlytics RolloutAssignment and passes the converted list to the injected
 * UserMetadata through updateRolloutsState.
 */
package app.crashlytics

import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

class CrashlyticsRolloutsListener(private val userMetadata: UserMetadata) : RolloutsStateSubscriber {

    override fun onRolloutsStateChanged(state: RolloutsState) {
        // Each change converts the whole current assignment list, and an empty state passes an
        // empty list to updateRolloutsState.
        userMetadata.updateRolloutsState(state.rolloutAssignments.map {
            // Copies the five fields one to one, so no assignment is filtered out or changed on
            // the way.
            RolloutAssignment.create(
                it.rolloutId,
                it.parameterKey,
                it.parameterValue,
                it.variantId,
                it.templateVersion
            )
        })
        Logger.getLogger().d("Updated Crashlytics Rollout State")
    }
}
