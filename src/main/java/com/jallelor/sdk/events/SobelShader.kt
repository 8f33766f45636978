/*
 * Builds a render operation from the default vertex and sobel-lite fragment raw resources, and
 * stores GLUtils.dispatch's Int result in tag. loadShader, reached through process() and dispatch,
 * runs begin() and sets loaded on an instance's first call, then returns null. Both counters are
 * shared by all instances.
 */
package com.jallelor.sdk.events

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.blur.RenderCallbacks
import com.jallelor.sdk.gl.GLUtils

class SobelShader(context: Context, callbacks: RenderCallbacks) : OperationRunner(callbacks) {
    private var loaded = false

    init {
        val vertexDefault = R.raw.vertex_default
        val fragmentSobelLite = R.raw.fragment_sobel_lite
        tag = GLUtils.dispatch(arrayOf<Any?>(context, vertexDefault, fragmentSobelLite), -1511034375, 1511034377, vertexDefault) as Int
    }

    override fun process() {
        dispatch(arrayOf<Any?>(this), -1665710569, 1665710569, System.identityHashCode(this))
    }

    companion object {
        // Counters advanced on every dispatch.
        private var stepIndex = 1

        private var guardCounter = 0

        fun dispatch(seed: Array<Any?>, token: Int, counterpart: Int, scrambler: Int): Any? {
            return loadShader(seed)
        }

        private fun loadShader(seed: Array<Any?>): Any? {
            val shader = seed[0] as SobelShader
            val counter = guardCounter
            // Each call ends with guardCounter even, so step (guardCounter + 95) is odd, and only
            // loaded decides whether setup is skipped. From 0, step is 95.
            val step = counter + 96 - 1
            stepIndex = step % 128
            // Runs the one-time setup unless the shader is already loaded.
            run setup@{
                if (step % 2 == 0) {
                    val loadedFlag = shader.loaded
                    val unreachable = 77 / 0
                    if (loadedFlag) {
                        return@setup
                    }
                } else if (shader.loaded) {
                    return@setup
                }
                // next equals counter + 0x19. From 0 it is 25, which is odd, so clearFlag is 0 and
                // loaded becomes true.
                val next = (counter and 0x19) + (counter or 0x19)
                stepIndex = next % 128
                val clearFlag = if (next % 2 == 0) 1 else 0
                shader.begin()
                if (clearFlag != 0) {
                    shader.loaded = false
                } else {
                    shader.loaded = true
                }
                val current = stepIndex
                // This equals current + 0x79. 25 + 121 gives 146, so guardCounter is 18 for now.
                val advanced = ((current and 0x79.inv()) or (current.inv() and 0x79)) - ((current and 0x79) shl 1).inv() - 1
                guardCounter = advanced % 128
                val advancedParity = advanced % 2
            }
            val tailBase = stepIndex
            // This equals tailBase + 0x71. From stepIndex 25, tail is 138, so guardCounter ends at
            // 10 and the even tail returns null.
            val tail = ((tailBase and 0x71.inv()) or (tailBase.inv() and 0x71)) + ((tailBase and 0x71) shl 1)
            guardCounter = tail % 128
            if (tail % 2 == 0) {
                return null
            }
            val unreachable = 75 / 0
            return null
        }
    }
}
