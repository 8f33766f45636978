/*
 * Builds a render operation from the default vertex and round-corners-mask fragment raw resources,
 * and stores GLUtils.dispatch's Int result in tag. loadShader, reached through process() and
 * dispatch, runs flush() once per instance and exit() on every call, then returns null. Its
 * counters are shared by all instances.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class RoundCornersShader(
    context: Context,
    callbacks: RenderCallbacks,
) : OperationRunner(callbacks) {
    private var loaded = false

    init {
        val vertexDefault = R.raw.vertex_default
        val fragmentRoundCornersMask = R.raw.fragment_round_corners_mask
        tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexDefault, fragmentRoundCornersMask), -1511034375, 1511034377, vertexDefault) as Int
    }

    override fun process() {
        dispatch(arrayOf<Any?>(this), 371696742, -371696742, System.identityHashCode(this))
    }

    companion object {
        // Counters advanced on every dispatch.
        private var stepIndex = 1

        private var guardCounter = 0

        fun dispatch(seed: Array<Any?>, token: Int, counterpart: Int, scrambler: Int): Any? {
            return loadShader(seed)
        }

        private fun loadShader(seed: Array<Any?>): Any? {
            val shader = seed[0] as RoundCornersShader
            // Each call leaves stepIndex odd, so step is always even. From the start value 1, step
            // is 92, and guardCounter becomes 92.
            val step = stepIndex + 91
            guardCounter = step % 128
            if (step % 2 != 0) {
                val loadedFlag = shader.loaded
                throw NullPointerException()
            }
            if (!shader.loaded) {
                shader.flush()
                shader.loaded = true
                val next = guardCounter + 108 - 1
                stepIndex = next % 128
                val nextParity = next % 2
            }
            shader.exit()
            val counter = guardCounter
            val masked = counter and 0x75
            // masked plus (xor or masked) equals counter + 0x75. From 92 that gives 209, so
            // stepIndex becomes 81, and the odd tail returns null below.
            val tail = masked + ((counter xor 0x75) or masked)
            stepIndex = tail % 128
            if (tail % 2 != 0) {
                return null
            }
            val unreachable = 5 / 0
            return null
        }
    }
}
