/*
 * Prepares and runs a blur fragment program over the default vertex program as a render operation.
 * The constructor stores the built program's handle in tag. The first process call sets the
 * program up through CurvePoints and then enter, flush and end, and every later call runs sync,
 * pause and close.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.CurvePoints
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class BlurShader(context: Context, callbacks: RenderCallbacks) : OperationRunner(callbacks) {
    private var ready = false
    private val loader = CurvePoints()

    init {
        val vertexDefault = R.raw.vertex_default
        val fragmentBlurWithHoval = R.raw.fragment_blur_with_hoval
        // GLUtils builds the program from these two raw resources, and the handle it returns is
        // later passed to CurvePoints.
        this.tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexDefault, fragmentBlurWithHoval), -1511034375, 1511034377, vertexDefault) as Int
    }

    override fun process() {
        dispatch(arrayOf<Any?>(this), 241940726, -241940726, System.identityHashCode(this))
    }

    companion object {
        private var stateCounter = 1
        private var guardCounter = 0

        init {
            val next = stateCounter + 101
            guardCounter = next % 128
            // From the initial stateCounter of 1, next is 102, which is even, so loading continues
            // with guardCounter set to 102.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * The keys and hash are not read, and every call goes straight to runProcess.
         */
        fun dispatch(args: Array<Any?>, i: Int, i2: Int, hash: Int): Any? {
            return runProcess(args)
        }

        private fun runProcess(args: Array<Any?>): Any? {
            val shader = args[0] as BlurShader
            val next = stateCounter + 93
            guardCounter = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            if (!shader.ready) {
                // First pass only sets up the program and returns without drawing
                CurvePoints.dispatch(arrayOf<Any?>(shader.loader, shader.tag), -367804359, 367804360, shader.tag)
                shader.enter()
                shader.flush()
                shader.end()
                shader.ready = true
                stateCounter = (guardCounter + 13) % 128
                return null
            }
            shader.sync()
            shader.pause()
            shader.close()
            val after = stateCounter + 33
            guardCounter = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
