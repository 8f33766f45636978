package app.crashlytics

import ra.RolloutAssignment
import ra.UserMetadata
import ub.RolloutsState
import ub.RolloutsStateListener

class CrashlyticsRolloutsListener(private val userMetadata: UserMetadata) : RolloutsStateListener {

    override fun onRolloutsStateChanged(state: RolloutsState) {
        // Each change converts the whole current assignment list, and an empty state passes an
        // empty list to s.
        userMetadata.s(state.getRolloutAssignments().map {
            RolloutAssignment.b(
                it.d(),
                it.b(),
                it.c(),
                it.f(),
                it.e()
            )
        })
        CrashlyticsLogger.f().b("Updated Crashlytics Rollout State")
    }
}
