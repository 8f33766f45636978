/*
 * Collects preview sizes from a flow and passes each one to the owner through a PreviewSizeLoader
 * run on the main dispatcher.
 */
package com.jallelor.sdk.camera

import android.util.Size
import com.jallelor.sdk.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the camera preview size and passes it to the owner on the main dispatcher.
 */
class PreviewSizeCollector(private val scope: CoroutineScope, private val owner: SessionActivity) : FlowCollector<Size> {

    override suspend fun emit(size: Size) {
        onPreviewSize(size)
    }

    private suspend fun onPreviewSize(size: Size) {
        StringUtils.dispatch(arrayOf<Any>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt())
        "Camera previewSize received $size"
        StringUtils.dispatch(arrayOf<Any>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt())
        // withContext suspends this collector until the loader finishes on the main thread, so
        // sizes are handled one at a time, in emission order.
        withContext(Dispatchers.Main, PreviewSizeLoader(owner, size))
    }
}
