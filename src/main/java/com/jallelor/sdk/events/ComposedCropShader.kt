/*
 * Runs a composed crop fragment program over the crop vertex program as a render operation, and
 * one companion dispatch serves both process and isReady. Each process call runs exit and commit.
 * The first call that finds the shader not ready also runs flush, reset and end before setting the
 * ready flag. The readiness check returns true and does not consult the ready field.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class ComposedCropShader(context: Context, callbacks: RenderCallbacks) : OperationRunner(callbacks) {
    private var ready = false

    init {
        val vertexCrop = R.raw.vertex_crop
        val fragmentComposedLite = R.raw.fragment_composed_lite
        this.tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexCrop, fragmentComposedLite), -1511034375, 1511034377, vertexCrop) as Int
    }

    override fun process() {
        // -963835383 + 963835383 is 0, so dispatch routes this call to runProcess.
        dispatch(arrayOf<Any?>(this), -963835383, 963835383, System.identityHashCode(this))
    }

    override fun isReady(): Boolean {
        return dispatch(arrayOf<Any?>(this), 874964565, -874964564, System.identityHashCode(this)) as Boolean
    }

    companion object {
        private var guardCounter = 0
        private var stateCounter = 1

        fun dispatch(args: Array<Any?>, i: Int, i2: Int, hash: Int): Any? {
            // Keys summing to 1 select the readiness check, anything else the process step
            return if (i + i2 != 1) runProcess(args) else checkReady()
        }

        private fun checkReady(): Any? {
            val current = stateCounter
            guardCounter = (current + 123) % 128
            val next = current + 25
            guardCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }

        private fun runProcess(args: Array<Any?>): Any? {
            val shader = args[0] as ComposedCropShader
            val next = guardCounter + 53
            stateCounter = next % 128
            // exit and commit run on every call, before the readiness branch is reached.
            shader.exit()
            shader.commit()
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            if (!shader.ready) {
                val setupNext = guardCounter + 17
                stateCounter = setupNext % 128
                shader.flush()
                shader.reset()
                shader.end()
                // ready becomes true only when setupNext is odd; otherwise the setup steps run
                // again on the next call.
                shader.ready = setupNext % 2 != 0
            }
            val after = stateCounter + 71
            guardCounter = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
