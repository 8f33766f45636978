/*
 * Derives two radii from a width and height and sends them to `UniformWriter` as "innerRadius" and
 * "outerRadius". `setSize` and `setThickness` wrap their arguments with the instance in an array
 * and call `dispatch`. `setSize` goes to `writeRadii`, which computes and stores the radii.
 * `setThickness` goes to `applyRadii`, which uploads them for the program handle passed as
 * `thickness`. The companion counters `opIndex` and `scratch` are shared across instances and
 * advanced on every call. `setSize` must run before `setThickness`, or the uniforms get the 1.0
 * defaults.
 */
package com.jallelor.sdk.blur

import kotlin.math.pow
import kotlin.math.sqrt

class RingShape : com.jallelor.sdk.blur.UniformWriter() {

    /**
     * Public JVM fields, so Java callers can read or overwrite them directly; both stay 1.0 until
     * `writeRadii` runs.
     */
    @JvmField
    var innerRadius: Float = 1.0f

    @JvmField
    var outerRadius: Float = 1.0f

    companion object {
        private var opIndex: Int = 1
        private var scratch: Int = 0


        /**
         * Runs once at class load: `local0` reduces to `scratch` + 0x4f = 79, which is odd, so the
         * division by zero is skipped and `opIndex` starts odd.
         */
        init {
            opIndex = 1
            val counter = scratch
            val mask = 0x4f
            val common = counter and mask
            val combined = (counter xor mask) or common
            val local0 = (common xor combined) + ((combined and common) shl 1)
            opIndex = local0 % 128
            if (local0 % 2 == 0) {
                val trap = 54 / 0
            }
        }


        /**
         * `view` holds the instance, width and height as Numbers; `iadd` reduces to `opIndex` +
         * 85, and since `opIndex` stays odd, `scratch` becomes even.
         */
        private fun writeRadii(view: Array<Any?>): Any? {
            val ring = view[0] as RingShape
            val arg0 = (view[1] as Number).toInt()
            val arg1 = (view[2] as Number).toInt()

            val counter = opIndex
            val iadd = (counter and 0x56) + (counter or 0x56) - 0 - 1
            scratch = iadd % 128

            val width = arg0.toFloat()
            // For width 300, this gives 300 / 0.75 / 2 = 200.
            ring.innerRadius = width / 0.75f / 2.0f
            // Half the diagonal: width 300 and height 400 give sqrt(150² + 200²) = 250; the Int
            // height is divided by a Float, so an odd height keeps its half.
            ring.outerRadius = sqrt(
                (width / 2.0f).toDouble().pow(2.0) +
                        (arg1 / 2.0f).toDouble().pow(2.0)
            ).toFloat()

            val next = scratch
            // `shifted` reduces to `scratch` + 39, odd for an even `scratch`, so `opIndex` stays
            // odd and the division by zero below never runs.
            val shifted = (((next xor 0x27) or (next and 0x27)) shl 1) -
                    ((next.inv() and 0x27) or (next and 0x27.inv()))
            opIndex = shifted % 128
            if (shifted % 2 == 0) {
                val trap = 33 / 0
            }

            return null
        }


        /**
         * `view` holds the instance and the program handle; `sum` reduces to `scratch` + 121, odd
         * while `scratch` is even, so the exception after the uploads is never thrown.
         */
        private fun applyRadii(view: Array<Any?>): Any? {
            val ring = view[0] as RingShape
            val arg0 = (view[1] as Number).toInt()

            val counter = scratch
            val partial = counter xor 0x79
            val carry = (counter and 0x79) shl 1
            val sum = (partial xor carry) + ((carry and partial) shl 1)
            opIndex = sum % 128

            // Both radii are read from the instance at call time, so they reflect the most recent
            // `writeRadii`.
            com.jallelor.sdk.blur.UniformWriter.setUniform1f(
                com.jallelor.sdk.blur.UniformWriter.getUniformLocation(
                    arg0,
                    "innerRadius"
                ), ring.innerRadius
            )
            val outerLocation = com.jallelor.sdk.blur.UniformWriter.getUniformLocation(arg0, "outerRadius")
            com.jallelor.sdk.blur.UniformWriter.setUniform1f(outerLocation, ring.outerRadius)

            if (sum % 2 == 0) throw NullPointerException()

            return null
        }


        // Picks the handler from the key arguments.
        fun dispatch(arg0: Array<Any?>, arg1: Int, arg2: Int, arg3: Int): Any? {
            var result: Any? = null
            val arg2Inverse = arg2.inv()
            val high = (arg1.inv() or arg2).inv()
            val low = (arg1 or arg2Inverse).inv()
            // The selector reduces to `arg1` + `arg2` for every `arg3`, so `applyRadii` runs only
            // when that sum is 1 and `writeRadii` in every other case.
            when (arg1 * -523 + arg2 * 263 +
                    (high or low or (arg2Inverse or arg3).inv()) * 262 +
                    low * -786 +
                    (low or (arg2Inverse or arg3.inv()).inv() or high) * 262 != 1) {

                true -> {
                    result = writeRadii(arg0)
                }

                false -> {
                    result = applyRadii(arg0)
                }

            }

            return result
        }

    }

    fun setSize(width: Int, height: Int) {
        val arg0 = arrayOf<Any?>(this, width, height)
        // The keys sum to 0, reaching `writeRadii`; `width` as `arg3` plays no part in the choice.
        dispatch(arg0, 454541740, -454541740, width)
    }


    fun setThickness(thickness: Int) {
        val arg0 = arrayOf<Any?>(this, thickness)
        // The keys sum to 1, reaching `applyRadii`, which uses `thickness` as the program handle.
        dispatch(arg0, 252820768, -252820767, thickness)
    }
}
