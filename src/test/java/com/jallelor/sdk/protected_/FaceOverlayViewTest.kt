package com.jallelor.sdk.protected_

import android.animation.AnimatorSet
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View.MeasureSpec
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class FaceOverlayViewTest {
    private val view = FaceOverlayView(RuntimeEnvironment.getApplication()).apply {
        measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
    }

    // The router's key 9 is the main oval.
    private fun ovalBounds() = RectF().also { (FaceOverlayView.dispatch(arrayOf(view), 9, 0, 0) as OvalPathBuilder).getPath().computeBounds(it, true) }

    @Test
    fun theOvalIsCentredAtNineTenthsOfTheWidthAndDraws() {
        val bounds = ovalBounds()
        assertEquals(50f, bounds.left, 0.01f)
        assertEquals(400f, bounds.top, 0.01f)
        assertEquals(950f, bounds.right, 0.01f)
        assertEquals(1600f, bounds.bottom, 0.01f)
        view.draw(Canvas(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProgressAndTheStartOvalAreOutlinesAndTheOvalsInsideStaysClear() {
        view.setHovalEndColor(Color.GREEN)
        view.setProgress(0.9f)
        val drawn = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(drawn))
        // The outline's start, at the oval's top centre, is green; between it and the start oval
        // 6 units (18 px) above, the screen is only dimmed; the oval's inside is not painted.
        assertEquals(Color.GREEN, drawn.getPixel(500, 401))
        assertEquals(drawn.getPixel(5, 5), drawn.getPixel(500, 391))
        assertEquals(0, drawn.getPixel(500, 1000))
        assertEquals(0, drawn.getPixel(300, 600))
    }

    @Test
    fun pausingWithBothOvalsInPlaceTurnsTheOvalsFillToTheEndColour() {
        // The router's keys 8 and 21 are the start and end ovals, which their merge brings in place.
        listOf(8, 21).forEach { (FaceOverlayView.dispatch(arrayOf(view), it, 0, 0) as OvalPathBuilder).setOffset(0f, 0f) }
        view.setPaused(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The router's key 20 is the fill paint.
        assertEquals(Color.parseColor("#01AC41"), (FaceOverlayView.dispatch(arrayOf(view), 20, 0, 0) as Paint).color)
    }

    // The end animation's controller and the set it runs.
    private fun endAnimation(): Pair<FaceOverlayView.AnimationController, AnimatorSet> {
        val controller = FaceOverlayView::class.java.getDeclaredField("animationController").apply { isAccessible = true }.get(view) as FaceOverlayView.AnimationController
        return controller to controller.javaClass.getDeclaredField("animatorSet").apply { isAccessible = true }.get(controller) as AnimatorSet
    }

    @Test
    fun cancellingTheEndAnimationStopsIt() {
        view.runAnimation({}, null, 100, 1000)
        val (controller, set) = endAnimation()
        controller.cancelAnimator()
        assertFalse(set.isStarted)
    }

    @Test
    fun theEndAnimationGrowsTheOvalAboutItsCentre() {
        view.runAnimation({}, null, 100, 1000)
        // It waits its delay, then the oval grows for its duration.
        val set = endAnimation().second
        assertEquals(100L, set.startDelay)
        assertEquals(1000L, set.childAnimations.maxOf { it.duration })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val bounds = ovalBounds()
        assertTrue(bounds.width() > 900f)
        assertEquals(500f, bounds.centerX(), 0.5f)
        assertEquals(1000f, bounds.centerY(), 0.5f)
    }
}
