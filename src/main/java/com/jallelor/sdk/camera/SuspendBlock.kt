/*
 * Packages a fixed zoom value as a suspending block that applies it to the owning activity.
 */
package com.jallelor.sdk.camera

import kotlinx.coroutines.CoroutineScope

internal class SuspendBlock(
    private val owner: SessionActivity,
    private val threshold: Float
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; each call reapplies the same stored threshold.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.applyZoomLevel(threshold)
    }
}
