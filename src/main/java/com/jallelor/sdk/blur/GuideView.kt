/*
 * Keeps a two-float position and a Probe built from shared bound arrays, and writes them to shader
 * uniforms. Every public method packs its receiver and arguments into an array and calls dispatch
 * with two keys and a seed. Dispatch computes a selector from these and hands the array to one of
 * five private handlers. Handlers read arguments by position and cast them. The position array is
 * changed in place, so a later uniform write sees the last stored coordinates.
 */
package com.jallelor.sdk.blur

import com.jallelor.sdk.long_tween.Probe

class GuideView : UniformWriter() {
    companion object {
        /**
         * These companion arrays are the same objects passed to every instance's Probe.
         */
        private val minBounds = floatArrayOf(0.1f, 0.1f)
        private val maxBounds = floatArrayOf(3f, 3f)

        /**
         * Routes a call to its handler, chosen by a selector computed from the two keys and the seed.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key1: Int, key2: Int, seed: Int): Any? {
            val notKey1 = key1.inv()
            val notKey2 = key2.inv()
            // Int arithmetic wraps on overflow, so large keys still yield a selector; any value
            // outside 1 to 4 reaches updateLimits.
            val selector = key1 * 567 +
                    key2 * -565 +
                    ((notKey1 or key2).inv() or (notKey1 or seed).inv()) * -566 +
                    (key1 or notKey2).inv() * 566 +
                    (notKey1 or notKey2 or seed).inv() * 566
            return when (selector) {
                1 -> writeUniforms(args)
                2 -> applyPosition(args)
                3 -> stopLimits(args)
                4 -> startLimits(args)
                else -> updateLimits(args)
            }
        }

        @JvmStatic
        private fun writeUniforms(args: Array<Any?>): Any? {
            // Expects args[0] to be a GuideView and args[1] a Number; other types throw
            // ClassCastException.
            val guideView = args[0] as GuideView
            val program = (args[1] as Number).toInt()
            val limits = guideView.limits
            // The cast result must hold at least two floats, because indices 0 and 1 are read
            // below.
            val limitValues = Probe.dispatch(arrayOf(limits),
                                                 581929739,
                                                 -581929737,
                                                 System.identityHashCode(limits)) as FloatArray
            // Uniform locations are looked up by name on each call, using the program id taken
            // from args[1].
            val positionLocation = UniformWriter.getUniformLocation(program, "p")
            val position = guideView.position
            UniformWriter.setUniform2f(positionLocation, position[0], position[1])
            UniformWriter.setUniform2f(UniformWriter.getUniformLocation(program, "q"), limitValues[0], limitValues[1])
            return null
        }

        @JvmStatic
        private fun applyPosition(args: Array<Any?>): Any? {
            val guideView = args[0] as GuideView
            val x = (args[1] as Number).toFloat()
            val y = (args[2] as Number).toFloat()
            // Writes into the existing array instead of replacing it.
            val position = guideView.position
            position[0] = x
            position[1] = y
            return null
        }

        @JvmStatic
        private fun stopLimits(args: Array<Any?>): Any? {
            val guideView = args[0] as GuideView
            val limits = guideView.limits
            // Forwards to Probe.dispatch with the limits object as the only argument and its
            // identity hash as the seed.
            Probe.dispatch(arrayOf(limits), 1406565657, -1406565654, System.identityHashCode(limits))
            return null
        }

        @JvmStatic
        private fun startLimits(args: Array<Any?>): Any? {
            val guideView = args[0] as GuideView
            val limits = guideView.limits
            Probe.dispatch(arrayOf(limits), 1519742641, -1519742641, System.identityHashCode(limits))
            return null
        }

        @JvmStatic
        private fun updateLimits(args: Array<Any?>): Any? {
            val guideView = args[0] as GuideView
            val currentTimeMs = (args[1] as Number).toLong()
            val limits = guideView.limits
            // The time is passed to Probe as the second element, after limits.
            Probe.dispatch(arrayOf(limits, currentTimeMs),
                               -1794435568,
                               1794435569,
                               System.identityHashCode(limits))
            return null
        }
    }

    /**
     * The position written to the "p" uniform.
     */
    private val position = floatArrayOf(0f, 0f)

    private val limits = Probe(minBounds, maxBounds)

    /**
     * Unlike the other public methods, this one uses its argument as the seed rather than the
     * identity hash.
     */
    fun setIndex(index: Int) {
        dispatch(arrayOf(this, index),
                 -495820070,
                 495820071,
                 index)
    }

    fun setPosition(
        x: Float,
        y: Float
    ) {
        dispatch(arrayOf(this, x, y),
                 1928020510,
                 -1928020508,
                 System.identityHashCode(this))
    }

    fun onStart() {
        dispatch(arrayOf(this),
                 121208567,
                 -121208563,
                 System.identityHashCode(this))
    }

    fun onStop() {
        dispatch(arrayOf(this),
                 815742056,
                 -815742053,
                 System.identityHashCode(this))
    }

    /**
     * The Long is boxed in the array and read back through Number.toLong.
     */
    fun updateTime(currentTimeMs: Long) {
        dispatch(arrayOf(this, currentTimeMs),
                 -1411199316,
                 1411199316,
                 System.identityHashCode(this))
    }
}
