/*
 * Tests OvalAnimator's layout and timing by reading its private size and value fields through
 * reflection.
 */
package com.jallelor.sdk.blur

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OvalAnimatorTest {
    private val oval = OvalAnimator()

    // What update writes to the shader: the oval's size and the animation's growth.
    private fun field(name: String) = OvalAnimator::class.java.getDeclaredField(name).apply { isAccessible = true }.get(oval)

    @Test
    fun aNewViewSizeLaysTheOvalOutAgainAtTheSameScale() {
        oval.setViewSize(1080, 1920)
        // Portrait 1080x1920 gives 972 by 1296: 972 is 0.9 of the 1080 width and 1296 is 972 times
        // 4/3. In landscape the 972 moves to the height (0.9 of 1080), and the width becomes 729,
        // keeping the same 3:4 ratio.
        assertArrayEquals(floatArrayOf(972f, 1296f), field("size") as FloatArray, 0.01f)
        // Turned to landscape, the oval fits the height.
        oval.setViewSize(1920, 1080)
        assertArrayEquals(floatArrayOf(729f, 972f), field("size") as FloatArray, 0.01f)
    }

    @Test
    fun anAnimationStartedAgainGrowsFromItsStart() {
        oval.setViewSize(1080, 1920)
        oval.setAnimating(true)
        oval.updateValue()
        Thread.sleep(600)
        oval.updateValue()
        // After about 600 ms the value must be exactly 0.5, with no tolerance. Stopping and
        // starting again must put it back near 0 on the next update.
        assertEquals(0.5f, field("value") as Float)
        oval.setAnimating(false)
        oval.setAnimating(true)
        oval.updateValue()
        assertEquals(0f, field("value") as Float, 0.05f)
    }
}
