/*
 * Stores a two-value window size and uploads it together with a fixed threshold through
 * `UniformWriter`. `setDimensions` and `setCount` pack their arguments with the instance and call
 * `dispatch`. `setDimensions` goes to `writeThresholds`, which stores width and height. `setCount`
 * goes to `applyThresholds`, which writes "threshold" as 1 and "uWindow" as the stored pair for
 * the program handle passed as `count`. The shared companion counters `opIndex` and `scratch` are
 * stepped on every call. `setDimensions` must run before `setCount` on an instance.
 */
package com.jallelor.sdk.blur

class ThresholdShape : com.jallelor.sdk.blur.UniformWriter() {


    /**
     * Empty until `writeThresholds` replaces it with [width, height]; `applyThresholds` reads
     * indexes 0 and 1 and throws ArrayIndexOutOfBoundsException while it is still empty.
     */
    private var sizes: FloatArray = FloatArray(0)

    companion object {
        private var opIndex: Int = 1
        private var scratch: Int = 0

        // Runs at class load: `sum` reduces to `scratch` + 5 = 5, odd, so nothing is thrown and
        // `opIndex` starts odd.
        init {
            opIndex = 1
            val counter = scratch
            val toggled = (counter and 5.inv()) or (counter.inv() and 5)
            val carry = (counter and 5) shl 1
            val sum = (toggled and carry) + (carry or toggled)
            opIndex = sum % 128
            when (sum % 2 == 0) {

                true -> {
                    throw NullPointerException()
                }

                false -> {
                }

            }
        }



        // `view` holds the instance and the program handle; `step` is `scratch` + 54 and `sum` is
        // `step` - 1, so an even `scratch` gives an odd `opIndex`, e.g. 0 → 53.
        private fun applyThresholds(view: Array<Any?>): Any? {
            val shape = view[0] as ThresholdShape
            val arg0 = (view[1] as Number).toInt()

            val counter = scratch
            val step = ((counter or 0x36) shl 1) - (counter xor 0x36)
            val sum = ((step or -1) shl 1) - step.inv()
            opIndex = sum % 128

            // The threshold is always 1 and is written before `sizes` is read, so it is set even
            // when the window read throws.
            com.jallelor.sdk.blur.UniformWriter.setUniform1f(
                com.jallelor.sdk.blur.UniformWriter.getUniformLocation(
                    arg0, "threshold"
                ), 1f
            )
            val windowLocation = com.jallelor.sdk.blur.UniformWriter.getUniformLocation(arg0, "uWindow")
            val sizes = shape.sizes
            com.jallelor.sdk.blur.UniformWriter.setUniform2f(
                windowLocation, sizes[0], sizes[1]
            )

            val next = opIndex
            // `shifted` is `opIndex` + 41, even whenever `opIndex` is odd, so `scratch` stays even
            // and the division by zero is skipped.
            val shifted = ((next or 0x29) shl 1) - (next xor 0x29)
            scratch = shifted % 128
            if (shifted % 2 != 0) {
                val trap = 37 / 0
            }

            return null
        }


        // `view` holds the instance, width and height; `scratch` ends as `opIndex` + 117 mod 128,
        // which is even for the odd `opIndex`, so the checks in `applyThresholds` never fire.
        private fun writeThresholds(view: Array<Any?>): Any? {
            val shape = view[0] as ThresholdShape
            val width = (view[1] as Number).toInt()
            val height = (view[2] as Number).toInt()

            val counter = opIndex
            val common = counter and 0x57
            val sum = common + ((counter xor 0x57) or common)
            scratch = sum % 128
            // A fresh array on each call, so a window pair read earlier is never changed in place.
            shape.sizes = floatArrayOf(width.toFloat(), height.toFloat())
            scratch = (counter + 117) % 128

            return null
        }


        // Picks the handler from the key arguments.
        fun dispatch(arg0: Array<Any?>, arg1: Int, arg2: Int, arg3: Int): Any? {
            var result: Any? = null
            val arg1Inverse = arg1.inv()
            val arg2Inverse = arg2.inv()
            val low = (arg1 or arg3).inv()
            // The selector reduces to `arg1` + `arg2` for every `arg3`; here a sum other than 1
            // goes to `applyThresholds`, and exactly 1 goes to `writeThresholds`.
            when (arg1 * 881 + arg2 * 881 +
                    ((arg2Inverse or arg3).inv() or
                            ((arg1Inverse or arg2Inverse).inv() or (arg1Inverse or arg3).inv())) * -880 +
                    (arg2 or (arg1Inverse or arg3.inv()).inv() or low) * -880 +
                    low * 880 != 1) {

                true -> {
                    result = applyThresholds(arg0)
                }

                false -> {
                    result = writeThresholds(arg0)
                }

            }


            return result
        }


    }


    fun setCount(count: Int) {
        val arg0 = arrayOf<Any?>(this, count)
        // The keys sum to 0, reaching `applyThresholds` with `count` as the program handle.
        dispatch(arg0, 206910446, -206910446, count)
    }


    fun setDimensions(width: Int, height: Int) {
        val arg0 = arrayOf<Any?>(this, width, height)
        // The keys sum to 1, reaching `writeThresholds` with `width` and `height`.
        dispatch(arg0, -526856517, 526856518, width)
    }

}
