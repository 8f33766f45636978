/*
 * Builds a render operation from the default vertex and normalizing fragment raw resources, and
 * keeps GLUtils.dispatch's Int result in tag. process() passes the instance to the companion
 * dispatch, which casts seed[0], sets stepIndex from guardCounter and returns null.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class NormalizingShader(
    context: Context,
    callbacks: RenderCallbacks,
) : OperationRunner(callbacks) {
    init {
        val vertexDefault = R.raw.vertex_default
        val fragmentNormalizing = R.raw.fragment_normalizing
        tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexDefault, fragmentNormalizing), -1511034375, 1511034377, vertexDefault) as Int
    }

    override fun process() {
        dispatch(arrayOf<Any?>(this), 1189036784, -1189036784, System.identityHashCode(this))
    }

    companion object {
        // Counters advanced on every dispatch.
        private var stepIndex = 1

        private var guardCounter = 0

        fun dispatch(seed: Array<Any?>, token: Int, counterpart: Int, scrambler: Int): Any? {
            val shader = seed[0] as NormalizingShader
            // With guardCounter at its start value 0, step is 85, so stepIndex becomes 85.
            val step = guardCounter + 85
            stepIndex = step % 128
            val parity = step % 2
            return null
        }
    }
}
