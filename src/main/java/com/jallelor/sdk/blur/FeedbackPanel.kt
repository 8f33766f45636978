package com.jallelor.sdk.blur

/**
 * Holds the size of the feedback panel the capture screen draws and uploads it as the
 * "feedbackSize" vec2 uniform.
 */
class FeedbackPanel : UniformWriter() {

    private var size = floatArrayOf(0f, 0f)

    companion object {
        /**
         * Keys summing to 1 store the size (args[1] width, args[2] height); any other sum uploads
         * it into the program args[1].
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? {
            val panel = args[0] as FeedbackPanel
            if (key + check == 1) {
                panel.size = floatArrayOf((args[1] as Number).toFloat(), (args[2] as Number).toFloat())
            } else {
                setUniform2f(getUniformLocation((args[1] as Number).toInt(), "feedbackSize"), panel.size[0], panel.size[1])
            }
            return null
        }
    }
}
