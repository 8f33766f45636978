package com.jallelor.sdk.sensor

import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.session.SessionConfig
import kotlin.Pair

/** Pairs the latest session config with the latest camera session. */
internal class PairLambda : suspend (SessionConfig, CameraSession) -> Pair<SessionConfig, CameraSession> {
    /**
     * Order matters: first holds the session config and second the camera session, matching the
     * collector's casts.
     */
    private suspend fun invokeCollect(session: SessionConfig, camera: CameraSession) = Pair(session, camera)

    override suspend fun invoke(session: SessionConfig, camera: CameraSession) =
        invokeCollect(session, camera)
}
