/*
 * Checks that FlowHost combines a crop rect, a preview size and a bearing into a single CropArea
 * posting once all three are set. It runs the host on a Default-dispatcher scope and waits for the
 * first posting. It then waits a little longer, so that the exact-list assertion also rules out
 * extra postings.
 */
package com.jallelor.sdk.flow2

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.CropRect
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowHostTest {

    /** The face's crop rect, the preview size and the bearing reach the host as one crop area. */
    @Test
    fun postsTheCropAreaOnceCropSizeAndBearingAreKnown() = runBlocking {
        // The callback runs on Default-dispatcher threads while the test thread polls and copies
        // the list, so the list must be thread-safe.
        val pages = CopyOnWriteArrayList<CropModels>()
        val scope = CoroutineScope(Dispatchers.Default)
        val presenter = FlowHost(scope) { pages.addAll(it) }
        presenter.start()
        presenter.pages.value = Size(640, 480)
        presenter.bearing.value = 90
        presenter.cropRects.value = CropRect(Rect(10, 20, 110, 220), RectF(0f, 0f, 0.5f, 0.5f))
        // The test polls until the first posting arrives, or gives up after 30 seconds.
        withTimeout(30_000) { while (pages.isEmpty()) delay(10) }
        // The extra 100 ms gives any second posting time to arrive before the scope is cancelled.
        delay(100)
        scope.cancel()
        // The CropArea keeps the crop's Rect, the size and the bearing; the RectF part of the
        // CropRect is not in it.
        assertEquals(listOf(CropModels.CropState.CropArea(Rect(10, 20, 110, 220), Size(640, 480), 90)), pages.toList())
    }
}
