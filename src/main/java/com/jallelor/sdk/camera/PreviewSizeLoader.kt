package com.jallelor.sdk.camera

import android.util.Size
import kotlinx.coroutines.CoroutineScope

/** Hands the chosen preview size to the session's stats holder. */
internal class PreviewSizeLoader(
    private val manager: SessionActivity,
    private val size: Size
) : suspend (CoroutineScope) -> Unit {
    /**
     * Writes the size fixed at construction into the session's stats holder.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.sessionStats.setPreviewSize(size)
    }
}
