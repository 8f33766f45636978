/*
 * Stores one blend-alpha value per instance and routes each setter through the shared companion
 * `dispatch`. `setBlendAlpha` and `setBlendMode` pack the instance and their argument into an
 * array, then call `dispatch`. `dispatch` sends the call either to `applyBlendAlpha`, which stores
 * the value, or to `writeBlendAlpha`, which passes the stored value to `UniformWriter` under the
 * name "blendAlpha". The companion counters `opIndex` and `scratch` are shared by every instance
 * and stepped on each call; the handlers throw only on parities the counters never reach. To push
 * a new value, call `setBlendAlpha` first, then `setBlendMode` with the program handle.
 */
package com.jallelor.sdk.blur

class AlphaShape : com.jallelor.sdk.blur.UniformWriter() {

    /**
     * Starts at 0.75 and is replaced only by `applyBlendAlpha`; `writeBlendAlpha` reads it.
     */
    private var blendAlpha: Float = 0.75f


    companion object {
        private var opIndex: Int = 1
        private var scratch: Int = 0


        /**
         * Runs once when the companion loads: the steps reduce to `opIndex` + 63, so `scratch`
         * starts at 64, an even value the later parity checks depend on.
         */
        init {
            val counter = opIndex
            val doubled = ((counter xor 0x3f) or (counter and 0x3f)) shl 1
            val negated = -((counter.inv() and 0x3f) or (counter and 0x3f.inv()))
            val local0 = ((doubled or negated) shl 1) - (negated xor doubled)
            scratch = local0 % 128
        }


        /**
         * `view` holds the instance and an Int program handle; `sum` reduces to `scratch` + 83,
         * e.g. 64 + 83 = 147, and because `scratch` is always even the sum is odd and the
         * exception below is never thrown.
         */
        private fun writeBlendAlpha(view: Array<Any?>): Any? {
            val shape = view[0] as AlphaShape
            val program = (view[1] as Number).toInt()

            val counter = scratch
            val partial = counter xor 0x53
            val doubled = ((counter and 0x53) or partial) shl 1
            val negated = -partial
            val sum = (doubled xor negated) + ((doubled and negated) shl 1)
            opIndex = sum % 128
            val trap = sum % 2 == 0

            // The uniform write comes before the parity check, so it is issued on every path
            // through this method.
            com.jallelor.sdk.blur.UniformWriter.setUniform1f(
                com.jallelor.sdk.blur.UniformWriter.getUniformLocation(
                    program, "blendAlpha"
                ), shape.blendAlpha
            )
            if (trap) {
                throw NullPointerException()
            }

            val next = scratch + 51
            opIndex = next % 128
            return null
        }


        /**
         * `view` holds the instance and the new alpha as any Number; `sum` reduces to `scratch` +
         * 23 and `next` to that + 71, so an even `scratch` gives an even `next` and the throw
         * stays unreachable, e.g. 64 → 87 → 158, `scratch` 30.
         */
        private fun applyBlendAlpha(view: Array<Any?>): Any? {
            val shape = view[0] as AlphaShape
            val arg0 = (view[1] as Number).toFloat()

            val counter = scratch
            val sum = ((counter and 0x17.inv()) or (counter.inv() and 0x17)) + ((counter and 0x17) shl 1)
            val reduced = sum % 128
            opIndex = reduced
            shape.blendAlpha = arg0

            val next = (((reduced xor 0x47) or (reduced and 0x47)) shl 1) -
                    ((reduced and 0x47.inv()) or (reduced.inv() and 0x47))
            scratch = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }

            return null
        }


        // Picks the handler from the key arguments.
        fun dispatch(arg0: Array<Any?>, arg1: Int, arg2: Int, arg3: Int): Any? {
            var result: Any? = null
            val arg2Inverse = arg2.inv()
            val arg3Inverse = arg3.inv()
            // Checked bit by bit, the selector reduces to `arg1` + `arg2` whatever `arg3` is, with
            // Int overflow wrapping; `applyBlendAlpha` runs only when that sum is 1,
            // `writeBlendAlpha` otherwise.
            when (arg1 * 866 + arg2 * -864 +
                    ((arg1.inv() or arg3Inverse).inv() or arg2Inverse) * -865 +
                    (arg3 or arg1).inv() * 865 +
                    ((arg1 or arg3Inverse).inv() or (arg2Inverse or arg3Inverse).inv()) * 865 != 1
            ) {

                true -> {
                    result = writeBlendAlpha(arg0)
                }

                false -> {
                    result = applyBlendAlpha(arg0)
                }

            }

            return result
        }


    }


    fun setBlendAlpha(alpha: Float) {
        val arg0 = arrayOf<Any?>(this, alpha)
        // The keys sum to 1, so this reaches `applyBlendAlpha`; the identity hash passed as `arg3`
        // has no effect on the choice.
        dispatch(arg0, 1257500172, -1257500171, System.identityHashCode(this))
    }


    fun setBlendMode(mode: Int) {
        val arg0 = arrayOf<Any?>(this, mode)
        // The keys sum to 0, so this reaches `writeBlendAlpha`, which takes `mode` as the program
        // handle for the "blendAlpha" lookup.
        dispatch(arg0, -1301758429, 1301758429, mode)
    }
}
