/*
 * Builds a crop program from the crop vertex and fragment resources and runs it as a render
 * operation whose process step only calls exit, through the companion's dispatch.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class CropShader(context: Context, callbacks: RenderCallbacks) : OperationRunner(callbacks) {
    init {
        val vertexCrop = R.raw.vertex_crop
        val fragmentCrop = R.raw.fragment_crop
        this.tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexCrop, fragmentCrop), -1511034375, 1511034377, vertexCrop) as Int
    }

    override fun process() {
        dispatch(arrayOf<Any?>(this), 414952790, -414952790, System.identityHashCode(this))
    }

    companion object {
        private var stateCounter = 1
        private var guardCounter = 0

        /**
         * Only args[0] is read, and it must be a CropShader. The keys and hash are ignored, and
         * the result is always null.
         */
        fun dispatch(args: Array<Any?>, i: Int, i2: Int, hash: Int): Any? {
            val shader: OperationRunner = args[0] as CropShader
            stateCounter = (guardCounter + 43) % 128
            shader.exit()
            stateCounter = (guardCounter + 79) % 128
            return null
        }
    }
}
