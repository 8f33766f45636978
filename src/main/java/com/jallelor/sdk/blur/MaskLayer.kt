/*
 * Keeps the state of a colored, rounded mask over an image and writes it into a shader program as
 * uniforms. Every public method and companion helper goes through dispatch, which picks a branch
 * from the sum of its two integer keys and casts the packed parameters back to their types.
 * setSizes derives the base and left/right values from canvas and image sizes, setProgress turns
 * the base values into a vertical band, startAnimation animates cornerRadius on the main thread,
 * and applyUniforms sends the current fields. setSizes should therefore run before setProgress,
 * and applyUniforms sends whatever the fields hold at that moment.
 */
package com.jallelor.sdk.blur

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Size
import com.jallelor.sdk.utils.AspectMath

class MaskLayer : UniformWriter() {
    private var baseWidth = 1f
    private var baseHeight = 0f
    private var imageTop = 1f
    /**
     * Set from baseHeight at construction, so it starts at 0f and does not follow later changes to
     * baseHeight.
     */
    private var imageBottom = baseHeight
    private var imageLeft = 1f
    private var imageRight = 0f
    private var cornerRadius = 0f
    private var maskColor = floatArrayOf(0f, 0f, 0f, 1f)

    fun setMaskColor(color: Int) {
        // Keys sum to 1, the color branch; only the RGB channels of color are used.
        dispatch(arrayOf(this, color), 923334069, -923334068, color)
    }

    fun setProgress(progress: Float, yCorrection: Float) {
        // Keys sum to 5. Until setSizes has run, the band is derived from the defaults baseWidth 1
        // and baseHeight 0.
        dispatch(arrayOf(this, progress, yCorrection), 1144382858, -1144382853, System.identityHashCode(this))
    }

    fun startAnimation() {
        // Keys sum to 4; each call builds and starts a separate animator.
        dispatch(arrayOf(this), -1520330800, 1520330804, System.identityHashCode(this))
    }

    fun setSizes(canvasWidth: Int, canvasHeight: Int, imageWidth: Int, imageHeight: Int) {
        // Keys sum to 6; fills baseWidth, baseHeight, imageLeft and imageRight, which setProgress
        // and applyUniforms read later.
        dispatch(
            arrayOf(this, canvasWidth, canvasHeight, imageWidth, imageHeight), 1723622940, -1723622934, canvasWidth
        )
    }

    fun applyUniforms(program: Int) {
        // Keys sum to 3; writes the six mask uniforms to program.
        dispatch(arrayOf(this, program), 967295895, -967295892, program)
    }

    companion object Placeholder {
        private fun onAnimationUpdate(mask: MaskLayer, animation: ValueAnimator) {
            // Keys sum to 2, copying the animator's current value into cornerRadius.
            dispatch(arrayOf(mask, animation), 1703474791, -1703474789, System.currentTimeMillis().toInt())
        }

        private fun startAnimatorOnMainThread(animator: ValueAnimator) {
            // Keys sum to 0, which no numbered case matches, so the else branch starts the
            // animator.
            dispatch(arrayOf(animator), -540179468, 540179468, System.currentTimeMillis().toInt())
        }

        // The operation is chosen by the sum of the first two keys; the seed takes no part in it.
        @JvmStatic
        fun dispatch(parameters: Array<Any?>, messageID: Int, salt: Int, seed: Int): Any? {
            when (messageID + salt) {
                1 -> {
                    val mask = parameters[0] as MaskLayer
                    val color = (parameters[1] as Number).toInt()
                    // Each channel is scaled to 0..1 and alpha is fixed at 1; for example
                    // 0xFF336699 gives 0.2, 0.4, 0.6, 1, and the alpha byte of color is ignored.
                    mask.maskColor = floatArrayOf(
                        Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f
                    )
                }
                2 -> {
                    val base = parameters[0] as MaskLayer
                    val animator = parameters[1] as ValueAnimator
                    // The animator is built with ofFloat(0f, 0.1f), so this value stays between 0
                    // and 0.1 over 400 ms.
                    base.cornerRadius = animator.animatedValue as Float
                }
                3 -> {
                    val mask = parameters[0] as MaskLayer
                    val program = (parameters[1] as Number).toInt()
                    // Each location is looked up by name on every call; nothing is cached between
                    // calls.
                    val imageTopLoc = UniformWriter.getUniformLocation(program, "imageTop")
                    UniformWriter.setUniform1f(imageTopLoc, mask.imageTop)
                    val imageBottomLoc = UniformWriter.getUniformLocation(program, "imageBottom")
                    UniformWriter.setUniform1f(imageBottomLoc, mask.imageBottom)
                    val imageLeftLoc = UniformWriter.getUniformLocation(program, "imageLeft")
                    UniformWriter.setUniform1f(imageLeftLoc, mask.imageLeft)
                    val imageRightLoc = UniformWriter.getUniformLocation(program, "imageRight")
                    UniformWriter.setUniform1f(imageRightLoc, mask.imageRight)
                    val kCornerRadiusLoc = UniformWriter.getUniformLocation(program, "cornerRadius")
                    UniformWriter.setUniform1f(kCornerRadiusLoc, mask.cornerRadius)
                    val kMaskColorLoc = UniformWriter.getUniformLocation(program, "maskColor")
                    val color = mask.maskColor
                    UniformWriter.setUniform4f(kMaskColorLoc, color[0], color[1], color[2], color[3])
                }
                4 -> {
                    val base = parameters[0] as MaskLayer
                    val animator = ValueAnimator.ofFloat(0f, 0.1f)
                    animator.duration = 400L
                    animator.addUpdateListener { animation -> onAnimationUpdate(base, animation) }
                    // ValueAnimator must be started on a thread with a Looper, so the start is
                    // posted to the main looper and goes through dispatch with keys summing to 0.
                    Handler(Looper.getMainLooper()).post { startAnimatorOnMainThread(animator) }
                }
                5 -> {
                    val base = parameters[0] as MaskLayer
                    val progress = (parameters[1] as Number).toFloat()
                    val yCorrection = (parameters[2] as Number).toFloat()
                    // AspectMath branch 3 maps baseWidth with progress and yCorrection to the top
                    // edge; the next call maps baseHeight the same way to the bottom edge.
                    val imageTop = AspectMath.dispatch(
                        arrayOf(base.baseWidth, progress, yCorrection), 924103419, -924103416,
                        System.currentTimeMillis().toInt()
                    ) as Float
                    val imageBottom = AspectMath.dispatch(
                        arrayOf(base.baseHeight, progress, yCorrection), 924103419, -924103416,
                        System.currentTimeMillis().toInt()
                    ) as Float
                    base.imageTop = imageTop
                    base.imageBottom = imageBottom
                    // After these branches imageTop + imageBottom is always 1: the edge with the
                    // larger margin from its side is kept and the other is mirrored. For example
                    // top 0.9 and bottom 0.2 give 1 - 0.9 = 0.1 <= 0.2, so top becomes 0.8; top
                    // 0.7 and bottom 0.1 give 0.3 > 0.1, so bottom becomes 0.3.
                    if (imageTop >= 1f && imageBottom <= 0f) {
                        base.imageTop = 1f
                        base.imageBottom = 0f
                    } else if (imageTop >= 1f) {
                        base.imageTop = 1f - imageBottom
                    } else if (!(imageBottom <= 0f) && 1f - imageTop <= imageBottom) {
                        base.imageTop = 1f - imageBottom
                    } else
                        base.imageBottom = 1f - imageTop
                }
                6 -> {
                    val base = parameters[0] as MaskLayer
                    val canvasWidth = (parameters[1] as Number).toInt()
                    val canvasHeight = (parameters[2] as Number).toInt()
                    val imageWidth = (parameters[3] as Number).toInt()
                    val imageHeight = (parameters[4] as Number).toInt()
                    // AspectMath branches 6 and 5 each take the canvas and image sizes; only the
                    // first two floats of each result are read.
                    val filling = AspectMath.dispatch(
                        arrayOf(Size(canvasWidth, canvasHeight), Size(imageWidth, imageHeight)),
                        1535356117, -1535356111, System.currentTimeMillis().toInt()
                    ) as FloatArray
                    val center = AspectMath.dispatch(
                        arrayOf(Size(canvasWidth, canvasHeight), Size(imageWidth, imageHeight)),
                        839285687, -839285682, System.currentTimeMillis().toInt()
                    ) as FloatArray
                    base.baseWidth = filling[0]
                    base.baseHeight = filling[1]
                    base.imageLeft = center[0]
                    base.imageRight = center[1]
                }
                else -> {
                    // Reached for any key sum other than 1 to 6, including the 0 used by
                    // startAnimatorOnMainThread; parameters[0] must then be a ValueAnimator or the
                    // cast throws.
                    val animator = parameters[0] as ValueAnimator
                    animator.start()
                }
            }
            // Every branch works by side effect, so the result is always null.
            return null
        }
    }
}
