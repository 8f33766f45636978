package com.jallelor.sdk.protected_

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class FaceOverlayViewTest {
    @Test
    fun theOvalIsCentredAtNineTenthsOfTheWidthAndDraws() {
        val view = FaceOverlayView(RuntimeEnvironment.getApplication())
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 2000)
        // The router's key 9 is the main oval.
        val oval = FaceOverlayView.dispatch(arrayOf(view), 9, 0, 0) as OvalPathBuilder
        val bounds = RectF().also { oval.getPath().computeBounds(it, true) }
        assertEquals(50f, bounds.left, 0.01f)
        assertEquals(400f, bounds.top, 0.01f)
        assertEquals(950f, bounds.right, 0.01f)
        assertEquals(1600f, bounds.bottom, 0.01f)
        view.draw(Canvas(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProgressIsAnOutlineAndTheOvalsInsideStaysClear() {
        val view = FaceOverlayView(RuntimeEnvironment.getApplication())
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 2000)
        view.setHovalEndColor(Color.GREEN)
        view.setProgress(0.9f)
        val drawn = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(drawn))
        // The outline's start, at the oval's top centre, is green; the oval's inside is not painted.
        assertEquals(Color.GREEN, drawn.getPixel(500, 401))
        assertEquals(0, drawn.getPixel(500, 1000))
        assertEquals(0, drawn.getPixel(300, 600))
    }
}
