/*
 * Builds a render operation from the default vertex and vignette fragment raw resources, and keeps
 * GLUtils.dispatch's Int result in tag. dispatch, called from process(), runs flush() and then
 * reset() and sets loaded on an instance's first call. It returns null on every call. Both
 * counters are shared by all instances.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class VignetteShader(context: Context, callbacks: RenderCallbacks) : OperationRunner(callbacks) {
    private var loaded = false

    init {
        val vertexDefault = R.raw.vertex_default
        val fragmentVignette = R.raw.fragment_vignette
        tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexDefault, fragmentVignette), -1511034375, 1511034377, vertexDefault) as Int
    }

    override fun process() {
        dispatch(arrayOf<Any?>(this), -487293285, 487293285, System.identityHashCode(this))
    }

    companion object {
        // Counters advanced on every dispatch.
        private var stepIndex = 1

        private var guardCounter = 0

        fun dispatch(seed: Array<Any?>, token: Int, counterpart: Int, scrambler: Int): Any? {
            val shader = seed[0] as VignetteShader
            val counter = guardCounter
            val doubled = ((counter xor 0x77) or (counter and 0x77)) shl 1
            val negated = -((counter.inv() and 0x77) or (counter and 0x77.inv()))
            // The three steps add up to counter + 0x77. From guardCounter 0 the sum is 119, so
            // stepIndex becomes 119.
            val sum = (doubled xor negated) + ((negated and doubled) shl 1)
            val step = sum % 128
            stepIndex = step
            val parity = sum % 2
            if (!shader.loaded) {
                // This equals step + 0x4f. guardCounter ends each call even, so step is odd and
                // next is even (119 + 79 = 198), which makes markLoaded 1.
                val next = (((step xor 0x4f) or (step and 0x4f)) shl 1) - ((step.inv() and 0x4f) or (step and 0x4f.inv()))
                guardCounter = next % 128
                val markLoaded = if (next % 2 != 0) 0 else 1
                shader.flush()
                shader.reset()
                if (markLoaded != 1) {
                    shader.loaded = false
                } else {
                    shader.loaded = true
                }
            }
            // From stepIndex 119, tail is 174, so guardCounter ends at 46.
            val tail = stepIndex + 55
            guardCounter = tail % 128
            val tailParity = tail % 2
            return null
        }
    }
}
