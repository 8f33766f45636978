/*
 * Holds a crop rectangle in pixels alongside a normalised float version, and gives value-style
 * getters, equality, hashing and text. Each public member puts its receiver (and, for equals, the
 * other object) into an array and calls the shared dispatch with a constant pair. Dispatch picks a
 * branch from that pair, reads the private fields and returns an Any, which the caller casts back.
 */
package com.jallelor.sdk.event

import android.graphics.Rect
import android.graphics.RectF

class CropRect(private val cropRect: Rect, private val cropRectNormalised: RectF) {
    companion object {
        // Routes every member call to its branch; the selector works out to first + second.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any {
            var result: Any? = null
            val notFirst = first.inv()
            val notThird = third.inv()
            val secondOnly = (second.inv() or first).inv()
            // The selector depends only on first + second, so the identity hash passed as third
            // never changes which branch runs.
            val selector = first * 55 + second * -107 +
                    ((notFirst or second).inv() or (notThird or second).inv()) * -108 +
                    ((first or notThird).inv() or ((notFirst or third).inv() or secondOnly)) * 54 +
                    (third or secondOnly) * 54
            when (selector) {
                1 -> {
                    val self = args[0] as CropRect
                    result = "CropRectLA(cropRect=${self.cropRect}, cropRectFNormalised=${self.cropRectNormalised})"
                }

                2 -> {
                    val self = args[0] as CropRect
                    // Combines both field hashes with multiplier 31, so instances that the equals
                    // branch finds equal get equal codes; for example, field hashes 2 and 5 give 2
                    // * 31 + 5 = 67.
                    result = self.cropRect.hashCode() * 31 + self.cropRectNormalised.hashCode()
                }

                3 -> {
                    val self = args[0] as CropRect
                    result = self.cropRect
                }

                4 -> {
                    val self = args[0] as CropRect
                    result = self.cropRectNormalised
                }

                else -> {
                    // Any sum outside 1 to 4 lands here and reads args[1]. Only equals passes two
                    // elements, and its pair sums to 0, so other members must keep their pairs
                    // inside 1 to 4.
                    val self = args[0] as CropRect
                    val other = args[1]
                    result = if (self === other) {
                        true
                    } else if (other is CropRect) {
                        self.cropRect == other.cropRect && self.cropRectNormalised == other.cropRectNormalised
                    } else {
                        false
                    }
                }
            }
            return result!!
        }
    }

    fun getCropRect(): Rect {
        // -1485489630 + 1485489633 = 3 selects the branch that returns the pixel rectangle.
        return dispatch(arrayOf<Any?>(this), -1485489630, 1485489633, System.identityHashCode(this)) as Rect
    }

    fun getCropRectNormalised(): RectF {
        return dispatch(arrayOf<Any?>(this), -95033626, 95033630, System.identityHashCode(this)) as RectF
    }

    override fun equals(other: Any?): Boolean {
        return dispatch(arrayOf<Any?>(this, other), 631594958, -631594958, System.identityHashCode(this)) as Boolean
    }

    override fun hashCode(): Int {
        return dispatch(arrayOf<Any?>(this), -249256527, 249256529, System.identityHashCode(this)) as Int
    }

    override fun toString(): String {
        return dispatch(arrayOf<Any?>(this), -1687990325, 1687990326, System.identityHashCode(this)) as String
    }


}
