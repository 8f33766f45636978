package com.jallelor.sdk.protected_

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.ViewGroup

class FaceOverlayView(
  context: Context
) : ViewGroup(context) {

  companion object {
    private var packageState = 1
    private var _packageState_ = 0

    init {
      // Advances the integrity counter and fails if the result is odd
      val state = packageState
      val low = state and 0x15
      // high is state xor 0x15 and carry is twice (state and 0x15), so sum below equals state +
      // 0x15.
      val high = (state or 0x15) and low.inv()
      val carry = -(-(low shl 1))
      // (a and b) + (a or b) equals a + b. With packageState 1 this gives 1 + 21 = 22, which is
      // even, so loading the class does not throw.
      val sum = (high and carry) + (high or carry)
      _packageState_ = sum % 128
      if ((if (sum % 2 != 0) 10 else 44) != 44) {
        throw NullPointerException()
      }
    }

    @JvmStatic
    fun getTimestamp(
        view: FaceOverlayView
    ): Int {
      // The cast throws ClassCastException unless dispatch returns an Int.
      return dispatch(arrayOf<Any?>(view), 387121380, -387121356, System.currentTimeMillis().toInt()) as Int
    }
  }

  private var controller: FrameController? = null

  private var boundsF: RectF? = null

  private var animating: Boolean = false

  private var progress: Float = 0f

  private var progressSet: Boolean = false

  private var targetProgress: Float = 0f

  private var layoutReady: Boolean = false

  private var ovalState: OvalState? = null

  private var clipRect: Rect? = null

  private var screenRect: Rect? = null

  private var drawOverlay: Boolean = true

  private var mainState: OvalPathBuilder = OvalPathBuilder()

  private var startState: OvalPathBuilder = OvalPathBuilder().apply {
    OvalPathBuilder.dispatch(arrayOf<Any?>(this, 0.0f, -6.0f), -2061415868, 2061415870, System.identityHashCode(this))
  }

  private var endState: OvalPathBuilder = OvalPathBuilder().apply {
    OvalPathBuilder.dispatch(arrayOf<Any?>(this, 0.0f, 6.0f), -2061415868, 2061415870, System.identityHashCode(this))
  }

  private var outlinePath: Path = Path()

  /**
   * Initializers run in declaration order, so mainState must stay declared above this line or it
   * is still null here.
   */
  private var clipPath: Path = OvalPathBuilder.dispatch(
    arrayOf<Any?>(mainState), -1908796804, 1908796805, System.identityHashCode(mainState)
  ) as Path

  private val bounds: Rect = Rect(0, 0, 300, 400)

  private var activeIndex = -1

  private var greenColor = Color.parseColor("#01AC41")

  private val blueColor = Color.parseColor("#1703fc")

  private val errorColor = Color.parseColor("#9c0e0e")

  private val fillPaint = Paint()

  private val arcPaint = Paint()

  private val dotPaint2 = Paint()

  private val borderPaint = Paint()

  private val arcPaint2 = Paint()

  private val dotPaint = Paint()

  private val borderPaint2 = Paint()

  private var hsvStart = FloatArray(3)

  private var hsvEnd = FloatArray(3)

  private var alphaFraction = 0.3f

  private var firstDraw = true

  // Translucent black drawn behind existing content
  private val dimPaint: Paint = Paint().apply {
    style = Paint.Style.FILL
    // Alpha 0x4D is 77 of 255, about 30% opacity.
    color = Color.parseColor("#4D000000")
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
  }

  /**
   * Declared after every property, so dispatch runs with all fields already initialized.
   */
  init {
    dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
  }
}
