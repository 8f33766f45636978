/*
 * Draws and animates a face-capture overlay: a dimmed rectangle over the view, an oval cleared out
 * of it, a fill and an outline for that oval, and two more ovals stroked around it. Public members
 * pack their arguments and call the companion dispatch, whose key sum picks a private body; the
 * bodies change the view's paints, paths and flags and call invalidate, and drawFrame, reached
 * from onDraw, paints every layer from that state. Construction runs initialize, which builds and
 * starts a FrameController for a pulse, a colour mover and an outline fade, then sets up the
 * paints and hues. runAnimation later builds one AnimationController whose set blends the fill to
 * greenColor, feeds a 1-to-2 value into the main oval and fades the view's alpha to 0. Both nested
 * controllers route through their own dispatch, and many bodies advance static counters and throw
 * when a counter has the wrong parity, so the order and number of earlier calls decide whether a
 * later call throws.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.jallelor.sdk.utils.AnimatorFactory
import kotlin.jvm.internal.Ref

/**
 * The capture screen's face overlay: a dimmed screen with an oval cut out, its fill, the start and
 * end ovals that close on it, and a progress outline. Most members pack their arguments into an
 * array and pass it to dispatch with a pair of integer keys; the sum of the keys picks the body.
 * Each result is cast to the declared return type, so a result of another type throws a
 * ClassCastException.
 */
class FaceOverlayView : ViewGroup {

  /**
   * Set by createController while initialize runs; updateController and dispose skip their work
   * while it is null.
   */
  private var controller: FrameController? = null

  private var boundsF: RectF? = null

  internal var animating: Boolean = false

  private var active = false

  /**
   * Created by the first runAnimation call and then kept, so later runAnimation calls start
   * nothing.
   */
  private var animationController: AnimationController? = null

  /**
   * Last value setProgressBody stored; getProgress reads it through key sum 39, so animateProgress
   * starts from here.
   */
  private var progress: Float = 0f

  private var progressSet: Boolean = false

  /**
   * End value the latest animateProgress call animates toward.
   */
  private var targetProgress: Float = 0f

  private var layoutReady: Boolean = false

  /**
   * The builder updateBuilder forwards to; updateBuilder stops early while it is null.
   */
  private var controller2: OvalPathBuilder? = null

  /**
   * When null, computeScale uses 0.9 and clipCanvasBody clips to bounds instead.
   */
  private var clipRect: Rect? = null

  /**
   * Rectangle drawFrame fills with dimPaint. onSizeChangedBody sets it to the whole view and
   * setScreenRect can replace it; drawFrame reads it with !!, so a non-simple draw before either
   * has run throws NullPointerException.
   */
  private var currentScreenRect: Rect? = null

  /**
   * showOverlay sets it and hideOverlay clears it; while false, drawFrame draws nothing after
   * super.onDraw.
   */
  private var canDraw: Boolean = true

  /**
   * Picks the order in drawFrame: false clears the oval and then fills it, true fills first and
   * then clears over the fill.
   */
  private var arcOnTop = false

  /**
   * Set to true when a FrameController builds its animator set (key sum 37); makes drawFrame
   * stroke the start and end ovals under the main oval.
   */
  private var drawStates = false

  /**
   * When true, drawFrame skips the dimmed rectangle and the start and end ovals, and only clears,
   * fills and outlines the main oval.
   */
  private var simpleDraw = false

  private var attached = false

  /**
   * Hue of errorColor, taken once in initialize; advanceAngles adds each step to this fixed value,
   * not to its last result.
   */
  private var baseAngle: Float = 0f

  /**
   * Hue of blueColor, taken in initialize and used by advanceAngles in the same way for
   * borderPaint.
   */
  private var secondaryAngle: Float = 0f

  /**
   * The main oval: drawFrame fills its path, onSizeChangedBody lays it out and copies its path
   * into clipPath, and setProgressBody takes the outline from its segment.
   */
  private var mainState: OvalPathBuilder = OvalPathBuilder()

  /**
   * Built with the same OvalPathBuilder key pair as endState; the two differ only in the sign of
   * the last value, -6 here and 6 there. drawFrame strokes it with dotPaint when drawStates is
   * set.
   */
  private var startState: OvalPathBuilder = OvalPathBuilder().apply {
    OvalPathBuilder.dispatch(arrayOf<Any?>(this, 0.0f, -6.0f), -2061415868, 2061415870, System.identityHashCode(this))
  }

  /**
   * Stroked with borderPaint when drawStates is set; endAnimation reaches it through key sum 21.
   */
  private var endState: OvalPathBuilder = OvalPathBuilder().apply {
    OvalPathBuilder.dispatch(arrayOf<Any?>(this, 0.0f, 6.0f), -2061415868, 2061415870, System.identityHashCode(this))
  }

  /**
   * What borderPaint2 strokes last in drawFrame; setCutoutPathBody replaces it and clearPathBody
   * empties it in place.
   */
  private var outlinePath: Path = Path()

  /**
   * Path of mainState from OvalPathBuilder key sum 1; it depends on mainState being declared
   * above. onSizeChangedBody replaces it with mainState.getPath(), and drawFrame draws it with
   * arcPaint to clear the oval.
   */
  private var clipPath: Path = OvalPathBuilder.dispatch(
    arrayOf<Any?>(mainState), -1908796804, 1908796805, System.identityHashCode(mainState)
  ) as Path

  /**
   * Starts as the oval's own 300 by 400 box; onSizeChangedBody resizes it to the view, and
   * clipCanvasBody clips to it when clipRect is null.
   */
  private val bounds: Rect = Rect(0, 0, 300, 400)

  /**
   * Returned by getFrameIndex through key sum 26; no body in this class changes it from -1.
   */
  private var activeIndex = -1

  /**
   * Target colour of the fill: endAnimation and the AnimationController's blend both animate
   * fillPaint toward it (key sum 24), and setForegroundGColor replaces it.
   */
  private var greenColor = Color.parseColor("#01AC41")

  private var hovalEndColor = 0

  /**
   * Gives borderPaint its stroke colour in initialize and, through colorToHsv, the hue array
   * alphas.
   */
  private val blueColor = Color.parseColor("#1703fc")

  /**
   * Gives dotPaint its stroke colour in initialize and the hue array baseAngles.
   */
  private val errorColor = Color.parseColor("#9c0e0e")

  /**
   * Fills the main oval; initPaints makes it transparent, and the blend animators set its colour
   * on each frame through applyFillColor.
   */
  private val fillPaint = Paint()

  /**
   * After initialize it fills with the CLEAR mode, so drawing clipPath with it turns the covered
   * pixels transparent.
   */
  private val arcPaint = Paint()

  private val dotPaint2 = Paint()

  /**
   * Strokes the end oval; applyBorderColor recolours it from alphas with alpha 180.
   */
  private val borderPaint = Paint()

  private val arcPaint2 = Paint()

  /**
   * Strokes the start oval; applyDotColor recolours it from baseAngles with alpha 180.
   */
  private val dotPaint = Paint()

  /**
   * Strokes outlinePath; updateFloatValue sets its alpha and setHovalEndColor its colour.
   */
  private val borderPaint2 = Paint()

  /**
   * Hue, saturation and value filled from errorColor by colorToHsv; advanceAngles rewrites only
   * index 0, the hue.
   */
  private var baseAngles = FloatArray(3)

  /**
   * Hue, saturation and value filled from blueColor; advanceAngles rewrites only the hue at index
   * 0.
   */
  private var alphas = FloatArray(3)

  private var alphaFraction = 0.3f

  private var firstDraw = true

  // Translucent black drawn behind existing content
  private val dimPaint: Paint = Paint().apply {
    style = Paint.Style.FILL
    color = Color.parseColor("#4D000000")
    // DST_OVER keeps the pixels already drawn and puts the dim only where the canvas is still
    // transparent, so it sits under what super.onDraw drew.
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
  }

  init {
    // Key sum 12 runs initialize. Each constructor runs this block after super(), once every field
    // declared above holds its value; a field that initialize reads and that is declared below
    // this block would still be unset here.
    dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
  }

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
      context,
      attrs,
      defStyle
  )

    /**
     * Returns the rectangle drawFrame dims, after a parity check on the shared counters.
     */
    val screenRect: Rect?
        get() {
            val i = iteration + 88
            // (i and 0.inv()) is i and (i or -1) is -1, so i1 = iteration + 87. It goes into
            // sequence, and an odd value throws NullPointerException; iteration 1 gives 88 and the
            // rectangle is returned.
            val i1 = (i and 0.inv()) + (i or -1)
            sequence = i1 % 128
            if ((if (i1 % 2 != 0) 82 else 23) != 23) {
                throw NullPointerException()
            }
            return currentScreenRect
        }

    /**
     * Animates the stored progress to progress over duration; see _onProgress.
     */
    fun animateProgress(progress: Float, duration: Long) {
        _onProgress(this, progress, duration)
    }

    /**
     * event becomes the set's start delay and last its duration in AnimationController case 5;
     * taskRunner is handed to the timed animator's listener, and localVideoCapturer runs when the
     * whole set ends. Example: runAnimation(t, r, 300, 1200) waits 300 ms, blends the fill for 200
     * ms, then runs the 1-to-2 animator and the view fade together for 1200 ms.
     */
    fun runAnimation(taskRunner: Function0<Unit>, localVideoCapturer: Runnable?, event: Int, last: Int) {
        // Only the first call creates and starts the controller
        if (animationController == null) {
            val controller = AnimationController(this)
            animationController = controller
            controller.startAnimation(taskRunner, localVideoCapturer, event, last)
        }
    }

    /**
     * Each frame of the animator calls invalidate; _onProgress adds the listener that stores the
     * value.
     */
    private fun createProgressAnimator(from: Float, to: Float, duration: Long): ValueAnimator =
        AnimatorFactory.createAnimator(from, to, duration) { invalidate() }

    private fun getStatusBarHeight(): Int {
        // Looks the platform's status_bar_height dimension up by name; getIdentifier returns 0
        // when it is not found, and the method then returns 0.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier)
        }
        return 0
    }

    private fun markAnimating() {
        animating = true
    }


    private fun setStep(step: Int) {
        // Key sum 22 runs advanceAngles, which treats step as degrees added to both base hues;
        // step only fills the ignored hash argument.
        dispatch(arrayOf<Any?>(this, step), -1478015800, 1478015822, step)
    }

    private fun buildAnimator(start: Float, end: Float, duration: Long): ValueAnimator {
        // Key sum 23: buildAnimatorBody hands start, end and duration to createProgressAnimator.
        return dispatch(arrayOf<Any?>(this, start, end, duration), -1851490071, 1851490094,
                System.identityHashCode(this)) as ValueAnimator
    }

    private fun buildFadeAnimator(duration: Long): ValueAnimator {
        // Key sum 5: an animator from 1 to 0 over duration that writes the view's alpha.
        return dispatch(arrayOf<Any?>(this, duration), 1515901556, -1515901551,
                System.identityHashCode(this)) as ValueAnimator
    }

    private fun resetAnimation() {
        // Same key sum (12) as the init block, so it reruns initialize: a new FrameController is
        // built and started, and the paints and hues are set again.
        dispatch(arrayOf<Any?>(this), -1244752342, 1244752354, System.identityHashCode(this))
    }

    private fun startAnimation() {
        // Key sum 1 runs initPaints; no animator is touched.
        dispatch(arrayOf<Any?>(this), 2047266133, -2047266132, System.identityHashCode(this))
    }

    private fun stopAnimation() {
        // Key sum 36 runs createController, which builds and starts a new FrameController and
        // replaces the reference to the previous one.
        dispatch(arrayOf<Any?>(this), 1385297367, -1385297331, System.identityHashCode(this))
    }

    private fun getProgress(): Float {
        // Key sum 39 returns the stored progress.
        return dispatch(arrayOf<Any?>(this), 1239133149, -1239133110, System.identityHashCode(this)) as Float
    }

    private fun getFrameIndex(): Int {
        // Key sum 26 returns activeIndex.
        return dispatch(arrayOf<Any?>(this), -916725207, 916725233, System.identityHashCode(this)) as Int
    }

    private fun finishAnimation() {
        // Key sum 4 runs dispose, which sends the controller the same key pair as
        // FrameController.start, so a present controller starts its animations again.
        dispatch(arrayOf<Any?>(this), -1904948068, 1904948072, System.identityHashCode(this))
    }

    private fun pauseAnimation() {
        // Key sum 11 runs applyDotColor, recolouring dotPaint from baseAngles.
        dispatch(arrayOf<Any?>(this), -433344492, 433344503, System.identityHashCode(this))
    }

    private fun resumeAnimation() {
        // Key sum 0 runs applyBorderColor, recolouring borderPaint from alphas.
        dispatch(arrayOf<Any?>(this), -994521610, 994521610, System.identityHashCode(this))
    }

    fun setPaused(paused: Boolean) {
        // Key sum 15 passes paused to FrameController.setActive: true runs endAnimation, false
        // runs cancelColorAnimator.
        dispatch(arrayOf<Any?>(this, paused), -211545959, 211545974, System.identityHashCode(this))
    }

    override fun onDraw(canvas: Canvas) {
        // Key sum 18, drawFrame; ViewGroup calls onDraw at all only because initialize calls
        // setWillNotDraw(false).
        dispatch(arrayOf<Any?>(this, canvas), 103715540, -103715522, System.identityHashCode(this))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Key sum 27; every child gets the full width and height at the origin.
        dispatch(arrayOf<Any?>(this, changed, l, t, r, b), 1512747328, -1512747301, l)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Key sum 25 fits the ovals to the new size and resets the dim rectangle.
        dispatch(arrayOf<Any?>(this, w, h, oldw, oldh), -1096918436, 1096918461, w)
    }

    fun setProgress(progress: Float) {
        // Key sum 2 stores progress and replaces the outline with mainState's segment for it.
        dispatch(arrayOf<Any?>(this, progress), 989304053, -989304051, System.identityHashCode(this))
    }

    fun showOverlay() {
        // Key sum 14 sets canDraw; hideOverlay below sends 19, which clears it.
        dispatch(arrayOf<Any?>(this), -1621263964, 1621263978, System.identityHashCode(this))
    }

    fun hideOverlay() {
        dispatch(arrayOf<Any?>(this), 5569385, -5569366, System.identityHashCode(this))
    }

    fun updateLayout() {
        // Key sum 7 runs updateBuilder.
        dispatch(arrayOf<Any?>(this), -1585717842, 1585717849, System.identityHashCode(this))
    }

    fun clearPath() {
        // Key sum 17 empties outlinePath.
        dispatch(arrayOf<Any?>(this), -1337691675, 1337691692, System.identityHashCode(this))
    }

    fun getOpacity(): Float {
        // Key sum 10 runs computeScale, so the value is the oval's scale factor (0.9 without
        // clipRect), not the view's alpha.
        return dispatch(arrayOf<Any?>(this), 1194166192, -1194166182, System.identityHashCode(this)) as Float
    }

    fun setForegroundGColor(color: Int) {
        val i = sequence + 113 - 1
        // ((i or -1) shl 1) is -2 and i.inv() is -i - 1, so i1 = sequence + 111, which goes into
        // iteration.
        val i1 = ((i or -1) shl 1) - i.inv()
        iteration = i1 % 128
        val i2 = if (i1 % 2 == 0) 0 else 1
        // Later blends in endAnimation and AnimationController head for this colour.
        greenColor = color
        fillPaint.color = color
        // Alpha 255 when i1 is odd; sequence 0 gives 111, so the fill becomes opaque.
        fillPaint.alpha = if (i2 != 0) 255 else 10048
        invalidate()
    }

    fun setHovalEndColor(color: Int) {
        val i = sequence + 101 - 1
        // i1 = sequence + 99, and i7 below works out to iteration + 99; these counter steps do not
        // affect the colours set here.
        val i1 = (i and 0.inv()) + (i or -1)
        iteration = i1 % 128
        val i2 = i1 % 2
        hovalEndColor = color
        // The outline takes the colour at once; its alpha stays whatever the outline fade last
        // set.
        borderPaint2.color = color
        val i3 = iteration
        val i4 = i3 and 0x63
        val i5 = ((i3 xor 0x63) or i4) shl 1
        val i6 = -((i3 or 0x63) and i4.inv())
        val i7 = (i5 and i6) + (i6 or i5)
        sequence = i7 % 128
        val i8 = i7 % 2
    }

    fun setPortraitMode(portrait: Boolean) {
        val i = rollingIndex
        val i1 = i and 3
        // i2 reduces to rollingIndex + 3 and goes into stateIndex.
        val i2 = i1 - (-(-((i xor 3) or i1))).inv() - 1
        stateIndex = i2 % 128
        val i3 = i2 % 2
        // portrait is stored before the check below, so it stays set even when the check throws.
        this.attached = portrait
        val i4 = i xor 0x5d
        // i5 reduces to rollingIndex + 93; an odd value divides by zero and throws
        // ArithmeticException, while rollingIndex 1 gives 94 and passes.
        val i5 = (((i and 0x5d) or i4) shl 1) - (-i4).inv() - 1
        stateIndex = i5 % 128
        if (i5 % 2 != 0) {
            val i6 = 40 / 0
        }
    }

    @JvmName("setScreenRect")
    fun setScreenRect(screenRect: Rect?) {
        val i = rollingIndex
        // i1 = rollingIndex + 121; only its parity is stored.
        val i1 = i + 123 - 1 + 0 - 1
        stateIndex = i1 % 128
        val i2 = i1 % 2
        // Stored before the parity check, so the new rectangle stays even when the check throws.
        this.currentScreenRect = screenRect
        val i3 = i + 37 - 1
        // i4 = rollingIndex + 35 (twice -1 plus i3 + 1); odd throws NullPointerException, and
        // rollingIndex 1 gives 36 and passes.
        val i4 = ((i3 or -1) shl 1) - i3.inv()
        stateIndex = i4 % 128
        if (i4 % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun setSurroundColor(color: Int) {
        val i = stateIndex
        // i1 = stateIndex + 125 (twice the or minus the xor is the sum). When it is even the
        // colour is set and invalidate runs before the division by zero throws; stateIndex 0 gives
        // 125 and the else branch runs.
        val i1 = (((i xor 0x7d) or (i and 0x7d)) shl 1) - ((i.inv() and 0x7d) or (i and 0x7d.inv()))
        rollingIndex = i1 % 128
        if (i1 % 2 == 0) {
            this.dimPaint.color = color
            invalidate()
            val i6 = 68 / 0
        } else {
            this.dimPaint.color = color
            invalidate()
        }
        val i2 = rollingIndex
        val i3 = (i2 and 0x15.inv()) or (i2.inv() and 0x15)
        val i4 = -(-((i2 and 0x15) shl 1))
        // i5 = rollingIndex + 21 and is only stored.
        val i5 = (i3 xor i4) + ((i4 and i3) shl 1)
        stateIndex = i5 % 128
        val i6 = i5 % 2
    }

    // Members the overlay's animator callbacks call.
    internal fun updateIntValue(view: FaceOverlayView, value: Int) {
        // Key sum 31, applyFillColor: value is a packed colour from an ARGB blend.
        dispatch(arrayOf<Any?>(view, value), 1973488190, -1973488159, value)
    }

    internal fun updateFloatValue(view: FaceOverlayView, value: Float) {
        // The outline fades in and out with the idle animator's 0 to 255.
        view.borderPaint2.alpha = value.toInt()
        view.invalidate()
    }

    /**
     * Goes through key sum 3, which stores the Path object itself and redraws.
     */
    internal fun setPath(view: FaceOverlayView, path: Path) = setCutoutPath(view, path)

    internal fun pathBuilder(view: FaceOverlayView): Any? =
        dispatch(arrayOf<Any?>(view), 1535822710, -1535822701, System.currentTimeMillis().toInt())

    /**
     * Returns startState through key sum 8.
     */
    internal fun xMirroredPathBuilder(view: FaceOverlayView): Any? = getStartState(view)

    internal fun yMirroredPathBuilder(view: FaceOverlayView): Any? =
        dispatch(arrayOf<Any?>(view), -562586162, 562586183, System.currentTimeMillis().toInt())

    internal val ovalPathBuilder: OvalPathBuilder
        get() = mainState

    internal var currentPath: Path
        get() = outlinePath
        set(value) {
            // Routed through key sum 3, so assigning also invalidates the view.
            setCutoutPath(this, value)
        }

    internal fun markReadyForProcessing() {
        // Only sets the flag; no body in this class reads it.
        layoutReady = true
    }

    private fun drawFeedbackOvalCircle() {
        // Each frame of the pulse animator calls this; it only schedules a redraw.
        invalidate()
    }

    // Animates the progress outline from where it stands to progress.
    private fun _onProgress(view: FaceOverlayView, progress: Float, duration: Long) {
        view.targetProgress = progress
        // getProgress reads the stored progress, so a call made during a running animation starts
        // from its latest frame. Example: stored 0.25 and animateProgress(1f, 400) run 0.25 to 1
        // over 400 ms.
        val animator = view.buildAnimator(view.getProgress(), progress, duration)
        // The cast needs the animator to emit Float values; each frame rebuilds outlinePath
        // through setProgressBody.
        animator.addUpdateListener { view.setProgress(it.animatedValue as Float) }
        animator.start()
    }

    private fun callSuperOnDraw(canvas: Canvas) {
        // Lets the companion's drawFrame reach ViewGroup.onDraw, which a companion function cannot
        // call through super.
        super.onDraw(canvas)
    }

    /**
     * Drives the view's repeating effects: a set pairing a pulse with a colour mover, a main
     * animator that redraws the view, and an outline fade. start plays the fade with or without
     * the main animator, and setActive either blends the fill to green or fades the outline out;
     * all calls go through this class's own companion dispatch.
     */
    class FrameController(private val view: FaceOverlayView) {
        /**
         * Written only by case 1, from the parity of guardState + 119.
         */
        private var reversed = false
        private lateinit var animator: Animator
        /**
         * Picks the branch in startAnimation(os) and is what isReversed returns; no body here
         * writes it.
         */
        private var isRunning = false
        private var animatorSet: AnimatorSet
        /**
         * lateinit, first assigned in startAnimation(os) with the 0-to-255 outline fade;
         * cancelColorAnimator and startColourAnimation read it, so calling either before start
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var colorAnimator: ValueAnimator
        /**
         * Set by startAnimation(os) and cleared by the first cancelColorAnimator after it, so each
         * start allows one cancel or fade-out.
         */
        private var pendingCancel = false
        /**
         * The latest fade-out from cancelColorAnimator, or an animator stored through
         * applyAnimator.
         */
        private var hideAnimator: ValueAnimator? = null

        /**
         * Both fields are built once here, so every start of this controller reuses the same
         * animatorSet and animator.
         */
        init {
            // Case 4 builds the pulse-and-mover set, which also turns the view's drawStates on;
            // case 6 builds the animator that redraws the view on each frame and at its end.
            animatorSet = dispatch(arrayOf<Any?>(this), -29122969, 29122973, System.identityHashCode(this)) as AnimatorSet
            animator = dispatch(arrayOf<Any?>(this), 255816629, -255816623, System.identityHashCode(this)) as Animator
        }

        // Members the animator listeners call.
        fun getColourAnimator(): ValueAnimator? = currentHideAnimator()

        fun updateColourAnimator(animator: ValueAnimator?) {
            hideAnimator = animator
        }

        fun createColourAnimator(fromAlpha: Float): ValueAnimator = createAlphaAnimator(fromAlpha)

        /**
         * True before the first start and again once cancelColorAnimator has consumed the pending
         * flag.
         */
        fun isAnimationCancelled(): Boolean = !pendingCancel

        fun getMainAnimator(): Animator = animator

        fun startColourAnimation() {
            colorAnimator.start()
        }

        /**
         * The wrappers from here to reset send key pairs whose sums are their cases: 14 here gives
         * createAlphaAnimator, then 10 the ARGB fill blend, 13 the 0-to-0.3 pulse, 0 (named by no
         * case) the else branch's colour mover, 4 the set, 6 the redraw animator and 15 the
         * outline fade.
         */
        private fun createZoomAnimator(scale: Float): ValueAnimator? =
            dispatch(arrayOf<Any?>(this, scale), -242110460, 242110474, System.identityHashCode(this)) as ValueAnimator?

        private fun createIntAnimator(from: Int, to: Int): ValueAnimator? =
            dispatch(arrayOf<Any?>(this, from, to), 693267493, -693267483, from) as ValueAnimator?

        private fun createPlusAnimator(): ValueAnimator? =
            dispatch(arrayOf<Any?>(this), 1273515746, -1273515733, System.identityHashCode(this)) as ValueAnimator?

        private fun createMoveAnimator(): ValueAnimator? =
            dispatch(arrayOf<Any?>(this), -697379668, 697379668, System.identityHashCode(this)) as ValueAnimator?

        private fun createAnimatorSet(): AnimatorSet? =
            dispatch(arrayOf<Any?>(this), -29122969, 29122973, System.identityHashCode(this)) as AnimatorSet?

        private fun createPulseAnimator(): Animator? =
            dispatch(arrayOf<Any?>(this), 255816629, -255816623, System.identityHashCode(this)) as Animator?

        private fun createIdleAnimator(): ValueAnimator? =
            dispatch(arrayOf<Any?>(this), -1445838874, 1445838889, System.identityHashCode(this)) as ValueAnimator?

        private fun reset() {
            // Case 7, endAnimation.
            dispatch(arrayOf<Any?>(this), -845472731, 845472738, System.identityHashCode(this))
        }

        private fun setHideAnimator() {
            // Case 11, cancelColorAnimator.
            dispatch(arrayOf<Any?>(this), 625819818, -625819807, System.identityHashCode(this))
        }

        fun setActive(active: Boolean) {
            // Case 9 passes active to updateState.
            dispatch(arrayOf<Any?>(this, active), 75677584, -75677575, System.identityHashCode(this))
        }

        fun start() {
            // Case 8 runs startAnimation(os); dispose sends the same pair.
            dispatch(arrayOf<Any?>(this), 1053326438, -1053326430, System.identityHashCode(this))
        }

        fun release() {
            // Case 16 cancels only the set built in init; the redraw animator and the outline fade
            // are left alone.
            dispatch(arrayOf<Any?>(this), -783340435, 783340451, System.identityHashCode(this))
        }

        // The functions below are reached through the dispatcher; os[0] is the controller.
        private fun createAnimatorSet(os: Array<Any?>): Any? {
            val controller = os[0] as FrameController
            // Case 13 gives the pulse and case 0 the colour mover; play(...).with(...) starts the
            // two together.
            val firstAnimator = dispatch(arrayOf<Any?>(controller), 1273515746, -1273515733,
                    System.identityHashCode(controller)) as ValueAnimator
            val secondAnimator = dispatch(arrayOf<Any?>(controller), -697379668, 697379668,
                    System.identityHashCode(controller)) as ValueAnimator
            val animatorSet = AnimatorSet()
            animatorSet.play(firstAnimator).with(secondAnimator)
            animatorSet.addListener(OwnerAnimationEndListener(controller))
            // Key sum 37 on the view sets drawStates, so building any controller makes drawFrame
            // stroke the start and end ovals.
            FaceOverlayView.dispatch(arrayOf<Any?>(controller.view, true), -2112489107, 2112489144, System.currentTimeMillis().toInt())
            // Throws NullPointerException when animGuardCounter + 19 is odd; the initial counter 1
            // gives 20, so the first controller's constructor passes.
            val i = animGuardCounter + 20 - 1
            controllerStateIndex = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return animatorSet
        }

        private fun setHideAnimator(os: Array<Any?>): Any? {
            val controller = os[0] as FrameController
            val valueAnimator = os[1] as ValueAnimator
            val i = animGuardCounter
            val i1 = (i and 0x2b.inv()) or (i.inv() and 0x2b)
            val i2 = (i and 0x2b) shl 1
            // i3 works out to animGuardCounter + 43 (an xor plus twice an and is a sum);
            // hideAnimator is written before the throw, so it stays set even when the check fails.
            val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
            controllerStateIndex = i3 % 128
            val i4 = if (i3 % 2 != 0) 1 else 0
            controller.hideAnimator = valueAnimator
            if (i4 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun createFadeAnimator(os: Array<Any?>): Any? {
            val controller = os[0] as FrameController
            val listener = PathFloatUpdater(controller.view)
            // Passes 0, 255, 2000 ms and two further 2s with the listener to AnimatorFactory;
            // startAnimation(os) keeps the result as colorAnimator.
            val valueAnimator = AnimatorFactory.dispatch(arrayOf<Any?>(0.0f, 255.0f, 2000L, 2, 2, listener),
                    685476056, -685476049, 2) as ValueAnimator
            val i = animGuardCounter
            val i1 = i and 0x2f
            // i2 = animGuardCounter + 47; odd throws after the animator is built.
            val i2 = i1 + ((i xor 0x2f) or i1)
            controllerStateIndex = i2 % 128
            if (i2 % 2 != 0) {
                throw NullPointerException()
            }
            return valueAnimator
        }

        private fun isRunning(os: Array<Any?>): Any? {
            val controller = os[0] as FrameController
            val i = animGuardCounter
            val i1 = (i xor 0x2e) + ((i and 0x2e) shl 1)
            // i1 = animGuardCounter + 46 and i2 = i1 - 1, so the first check throws when
            // animGuardCounter + 45 is odd.
            val i2 = i1.inv() + ((i1 and 0.inv()) shl 1)
            controllerStateIndex = i2 % 128
            val i3 = if (i2 % 2 != 0) 89 else 87
            val running = controller.isRunning
            if (i3 == 89) {
                throw NullPointerException()
            }
            // i4 = animGuardCounter + 35; odd divides by zero.
            val i4 = ((i or 0x23) shl 1) - (i xor 0x23)
            controllerStateIndex = i4 % 128
            if (i4 % 2 != 0) {
                val i5 = 77 / 0
                return running
            }
            return running
        }

        private fun createPulseAnimator(os: Array<Any?>): Any? {
            val controller = os[0] as FrameController
            // Any Number is accepted and passed on as a Float to case 14.
            val floatValue = (os[1] as Number).toFloat()
            val i = animGuardCounter
            val i1 = ((i xor 0x1f) or (i and 0x1f)) shl 1
            val i2 = -((i.inv() and 0x1f) or (i and 0x1f.inv()))
            // i3 = animGuardCounter + 31 and is only stored.
            val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
            controllerStateIndex = i3 % 128
            val i4 = i3 % 2
            val valueAnimator = dispatch(arrayOf<Any?>(controller, floatValue), -242110460, 242110474,
                    System.identityHashCode(controller)) as ValueAnimator
            val i5 = animGuardCounter
            val i6 = i5 xor 0x2f
            val i7 = -(-((i5 and 0x2f) shl 1))
            // i8 = animGuardCounter + 47; odd divides by zero after the animator is built.
            val i8 = ((i6 or i7) shl 1) - (i7 xor i6)
            controllerStateIndex = i8 % 128
            if (i8 % 2 != 0) {
                val i9 = 70 / 0
            }
            return valueAnimator
        }

        private fun startAnimation(os: Array<Any?>): Any? {
            val controller = os[0] as FrameController
            // Each start replaces colorAnimator with a new 0-to-255 fade from case 15.
            controller.colorAnimator = dispatch(arrayOf<Any?>(controller), -1445838874, 1445838889,
                    System.identityHashCode(controller)) as ValueAnimator
            val animatorSet = AnimatorSet()
            // When isRunning, only the fade plays; otherwise the redraw animator built in init
            // plays together with it.
            if (controller.isRunning) {
                val valueAnimator = controller.colorAnimator
                val i1 = animGuardCounter
                val i2 = i1 and 0x45
                val i3 = (i1 or 0x45) and i2.inv()
                val i4 = i2 shl 1
                // controllerStateIndex = animGuardCounter + 69; the else branch ends with
                // animGuardCounter + 41 after the + 69 and + 55 steps.
                val i5 = (i3 xor i4) + ((i3 and i4) shl 1)
                controllerStateIndex = i5 % 128
                val i6 = i5 % 2
                animatorSet.play(valueAnimator)
                System.identityHashCode(controller)
                System.identityHashCode(controller)
            } else {
                val i1 = animGuardCounter
                val i2 = i1 and 0x45
                val i3 = (i1 xor 0x45) or i2
                val i4 = (i2 and i3) + (i3 or i2)
                controllerStateIndex = i4 % 128
                val i5 = i4 % 2
                val builder: AnimatorSet.Builder = animatorSet.play(controller.animator)
                val valueAnimator = controller.colorAnimator
                val i6 = animGuardCounter
                val i7 = i6 and 0x37
                val i8 = (((i6 xor 0x37) or i7) shl 1) - ((i6 or 0x37) and i7.inv())
                controllerStateIndex = i8 % 128
                val i9 = i8 % 2
                builder.with(valueAnimator)
                val i10 = animGuardCounter
                val i11 = (i10 and 0x2a) + (i10 or 0x2a) - 1
                controllerStateIndex = i11 % 128
                val i12 = i11 % 2
            }
            // A new AnimatorSet on each start; the pulse-and-mover set from init is not part of
            // it.
            animatorSet.start()
            // Arms cancelColorAnimator for one run.
            controller.pendingCancel = true
            val i1 = controllerStateIndex
            val i2 = i1 and 0x4b
            val i3 = -(-((i1 xor 0x4b) or i2))
            // i4 = controllerStateIndex + 75, so animGuardCounter moves by 41 + 75 = 116 or 69 +
            // 75 = 144. Both are even, so mod 128 it keeps its parity: from 1 it becomes 117 or
            // 17, and the checks above, which all throw when it is even, keep passing.
            val i4 = (i2 and i3) + (i3 or i2)
            // Only this step writes animGuardCounter from controllerStateIndex. The other functions
            // read animGuardCounter and write controllerStateIndex.
            animGuardCounter = i4 % 128
            val i5 = i4 % 2
            return null
        }

        private fun startAnimation2(): Unit {
            // AnimatorSet.start restarts the pulse-and-mover set built in init.
            animatorSet.start()
        }

        // Cancels a running colour animation, or else starts the fade-out animator.
        private fun cancelColorAnimator(): Unit {
            // With no start since the last call the flag is false and nothing happens.
            if (pendingCancel) {
                pendingCancel = false
                // A running outline fade is cancelled and no fade-out follows.
                if (colorAnimator.isRunning) {
                    colorAnimator.cancel()
                    return
                }
                // Case 14 with FRAME_ALPHA gives an alpha animator from 0.3 to 0 over
                // ALPHA_DURATION; hideAnimator keeps it so animatorFor can return it.
                val animator = dispatch(arrayOf(this, FRAME_ALPHA), -242110460, 242110474, System.identityHashCode(this)) as ValueAnimator?
                hideAnimator = animator
                animator?.start()
            }
        }

        // Starts a colour transition when both builders report true; otherwise ends the animator set.
        private fun endAnimation(): Unit {
            // Key sum 8 on the view gives startState and 21 gives endState; OvalPathBuilder key
            // sum 3 supplies each Boolean.
            val startShape = FaceOverlayView.dispatch(arrayOf(view), 2122997836, -2122997828, System.currentTimeMillis().toInt()) as OvalPathBuilder
            if (OvalPathBuilder.dispatch(arrayOf(startShape), -2045045541, 2045045544, System.identityHashCode(startShape)) as Boolean) {
                val endShape = FaceOverlayView.dispatch(arrayOf(view), -562586162, 562586183, System.currentTimeMillis().toInt()) as OvalPathBuilder
                if (OvalPathBuilder.dispatch(arrayOf(endShape), -2045045541, 2045045544, System.identityHashCode(endShape)) as Boolean) {
                    // Key sum 20 is fillPaint and 24 is greenColor, so the blend runs from the
                    // fill's current colour to greenColor; case 10 writes each frame back into
                    // fillPaint.
                    val paint = FaceOverlayView.dispatch(arrayOf(view), 1416654798, -1416654778, System.currentTimeMillis().toInt()) as Paint
                    val color = paint.color
                    val targetColor = FaceOverlayView.dispatch(arrayOf(view), 387121380, -387121356, System.currentTimeMillis().toInt()) as Int
                    (dispatch(arrayOf(this, color, targetColor), 693267493, -693267483, color) as ValueAnimator).start()
                    return
                }
            }
            // AnimatorSet.end jumps the pulse and the colour mover to their end values.
            animatorSet.end()
        }

        private fun updateState(abnormalWorkflow: Boolean): Unit {
            // setPaused(true) arrives here with true; false leads to the fade-out branch.
            if (abnormalWorkflow) {
                dispatch(arrayOf(this), -845472731, 845472738, System.identityHashCode(this))
            } else {
                dispatch(arrayOf(this), 625819818, -625819807, System.identityHashCode(this))
            }
        }

        private fun currentHideAnimator(): ValueAnimator? {
            return hideAnimator
        }

        private fun createPulseAnimator2(): ValueAnimator {
            // Holds the latest pulse value; the lambda writes it before each redraw, and
            // AnimatorStateListener gets the same ref.
            val frameAnimRef = Ref.FloatRef()
            // 0 to 0.3 over FRAME_DURATION (2000 ms).
            val animator = AnimatorFactory.dispatch(arrayOf(0.0f, 0.3f, FRAME_DURATION, { value: Float -> frameAnimRef.element = value; view.drawFeedbackOvalCircle() }), 2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
            animator.apply {
                // Set after the factory builds the animator, so the value grows evenly with time.
                interpolator = LinearInterpolator()
                addListener(AnimatorStateListener(this@FrameController, frameAnimRef))
            }
            return animator
        }

        private fun createColorAnimator(): ValueAnimator {
            return AnimatorFactory.dispatch(arrayOf(PointPathMover(view)), -292407172, 292407174, System.currentTimeMillis().toInt()) as ValueAnimator
        }

        private fun createAlphaAnimator(fromAlpha: Float): ValueAnimator {
            // fromAlpha down to 0 over ALPHA_DURATION (200 ms); PathInvalidator gets the frames.
            return AnimatorFactory.dispatch(arrayOf(fromAlpha, 0.0f, ALPHA_DURATION, PathInvalidator(view)), 2072594794, -2072594794, System.currentTimeMillis().toInt()) as ValueAnimator
        }


        companion object {
            // Counters that steer the branch checks in the dispatcher
            private var guardCounter = 1
            private var guardState = 0
            /**
             * Every parity check in the bodies above throws when this is even; it starts at 1.
             */
            private var animGuardCounter = 1
            /**
             * Scratch value the bodies write; startAnimation(os) turns it into the next
             * animGuardCounter.
             */
            private var controllerStateIndex: Int = 0

            // The bodies the dispatcher names, on the controller in args[0].
            private fun isReversedBody(args: Array<Any?>): Any? = (args[0] as FrameController).isRunning(args)
            private fun applyAnimatorBody(args: Array<Any?>): Any? = (args[0] as FrameController).setHideAnimator(args)
            private fun createAnimatorSetBody(args: Array<Any?>): Any? = (args[0] as FrameController).createAnimatorSet(args)
            private fun scaleAnimatorForBody(args: Array<Any?>): Any? = (args[0] as FrameController).createPulseAnimator(args)
            /**
             * endAnimation takes no arguments beyond the controller in args[0].
             */
            private fun resetBody(args: Array<Any?>): Any? = (args[0] as FrameController).endAnimation()
            private fun startBody(args: Array<Any?>): Any? = (args[0] as FrameController).startAnimation(args)
            private fun setActiveBody(args: Array<Any?>): Any? = (args[0] as FrameController).updateState(args[1] as Boolean)
            private fun setHideAnimatorBody(args: Array<Any?>): Any? = (args[0] as FrameController).cancelColorAnimator()
            private fun animatorForBody(args: Array<Any?>): Any? = (args[0] as FrameController).currentHideAnimator()
            private fun createPlusAnimatorBody(args: Array<Any?>): Any? = (args[0] as FrameController).createPulseAnimator2()
            private fun createZoomAnimatorBody(args: Array<Any?>): Any? =
                (args[0] as FrameController).createAlphaAnimator((args[1] as Number).toFloat())
            private fun createIdleAnimatorBody(args: Array<Any?>): Any? = (args[0] as FrameController).createFadeAnimator(args)
            /**
             * Cancels only the set built in init.
             */
            private fun releaseBody(args: Array<Any?>): Any? {
                (args[0] as FrameController).animatorSet.cancel()
                return null
            }
            private fun createMoveAnimatorBody(args: Array<Any?>): Any? = (args[0] as FrameController).createColorAnimator()

            /**
             * getAnimator sends 17, which returns the redraw animator built in init; animatorFor
             * below sends 12, which returns hideAnimator.
             */
            @JvmStatic
            fun getAnimator(controller: FrameController): Animator? =
                dispatch(arrayOf<Any?>(controller), 1522218881, -1522218864, System.currentTimeMillis().toInt()) as Animator?

            @JvmStatic
            fun animatorFor(controller: FrameController): ValueAnimator? =
                dispatch(arrayOf<Any?>(controller), 827830760, -827830748, System.currentTimeMillis().toInt()) as ValueAnimator?

            @JvmStatic
            fun applyAnimator(controller: FrameController, animator: ValueAnimator) {
                // Key sum 3 stores animator as hideAnimator.
                dispatch(arrayOf<Any?>(controller, animator), -1422385766, 1422385769, System.currentTimeMillis().toInt())
            }

            /**
             * Key sum 5 reaches createAlphaAnimator(value) through case 14.
             */
            @JvmStatic
            fun scaleAnimatorFor(controller: FrameController, value: Float): ValueAnimator? =
                dispatch(arrayOf<Any?>(controller, value), -1987917358, 1987917363,
                    System.currentTimeMillis().toInt()) as ValueAnimator?

            @JvmStatic
            fun updateReversed(controller: FrameController) {
                // Key sum 1 sets reversed from the parity of guardState + 119.
                dispatch(arrayOf<Any?>(controller), -285895759, 285895760, System.currentTimeMillis().toInt())
            }

            /**
             * Key sum 2 returns isRunning.
             */
            @JvmStatic
            fun isReversed(controller: FrameController): Boolean =
                dispatch(arrayOf<Any?>(controller), -2145410477, 2145410479, System.currentTimeMillis().toInt()) as Boolean

            // Picks the branch to run from the selector, offset and noise arguments
            @JvmStatic
            fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? {
                // Unqualified dispatch inside this class resolves to this function, not to the
                // outer one. The case expression always equals selector + offset, whatever noise
                // holds: checked bit by bit, all eight input combinations give s + o (for s = o =
                // 1 and noise 0 it is 989 - 987 - 988 + 988 = 2), so -29122969 and 29122973 select
                // case 4.
                val invOffset = offset.inv()
                val invNoise = noise.inv()
                val result: Any?
                when (selector * 989 + offset * -987 +
                        ((invOffset or invNoise or selector).inv() or (selector or offset or noise).inv()) * 988 +
                        (selector or invOffset) * -988 +
                        ((selector or invNoise or offset).inv() or
                                ((noise or invOffset).inv() or (selector.inv() or invOffset).inv())) * 988) {
                    1 -> {
                        val controller = args[0] as FrameController
                        val state = guardState
                        // sum is guardState + 120 and next = sum - 1 = guardState + 119; odd sets
                        // reversed, so guardState 0 gives 119 and reversed = true.
                        val sum = (state xor 0x78) + ((state and 0x78) shl 1)
                        val next = (sum and 0.inv()) + (sum or -1)
                        guardCounter = next % 128
                        if ((if (next % 2 == 0) 11 else 12) != 11) {
                            controller.reversed = true
                        } else {
                            controller.reversed = false
                        }
                        result = null
                    }
                    2 -> result = isReversedBody(args)
                    3 -> result = applyAnimatorBody(args)
                    4 -> result = createAnimatorSetBody(args)
                    5 -> result = scaleAnimatorForBody(args)
                    6 -> {
                        val controller = args[0] as FrameController
                        val view = controller.view
                        // The factory gets only the redraw lambda; the end listener redraws once
                        // more so the last frame shows.
                        val animator: Animator = AnimatorFactory.dispatch(
                            arrayOf<Any?>({ view.invalidate() }),
                            479416060, -479416055, System.currentTimeMillis().toInt()
                        ) as ValueAnimator
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                view.invalidate()
                            }
                        })
                        result = animator
                    }
                    7 -> result = resetBody(args)
                    8 -> result = startBody(args)
                    9 -> result = setActiveBody(args)
                    10 -> {
                        val controller = args[0] as FrameController
                        val from = (args[1] as Number).toInt()
                        val to = (args[2] as Number).toInt()
                        val view = controller.view
                        // Each update blends the two colours and fills the oval with the blend.
                        val onUpdate = { color: Int -> view.updateIntValue(view, color) }
                        // ArgbEvaluator is set after the factory builds the animator, so from and
                        // to blend channel by channel as colours, not as plain integers; ?.apply
                        // skips a null result.
                        result = (AnimatorFactory.dispatch(arrayOf<Any?>(from, to, onUpdate),
                            1648485112, -1648485108, from) as ValueAnimator?)?.apply { setEvaluator(ArgbEvaluator()) }
                        val counter = guardCounter
                        val common = counter and 0x35
                        val diff = (counter or 0x35) and common.inv()
                        val carry = -(-(common shl 1))
                        // next = guardCounter + 53, stored in guardState.
                        val next = (diff and carry) + (diff or carry)
                        guardState = next % 128
                    }
                    11 -> result = setHideAnimatorBody(args)
                    12 -> result = animatorForBody(args)
                    13 -> result = createPlusAnimatorBody(args)
                    14 -> result = createZoomAnimatorBody(args)
                    15 -> result = createIdleAnimatorBody(args)
                    16 -> result = releaseBody(args)
                    17 -> {
                        val controller = args[0] as FrameController
                        val state = guardState
                        // sum = guardState + 122 and next = sum - 1, so guardCounter = guardState
                        // + 121.
                        val sum = ((state or 0x7a) shl 1) - (state xor 0x7a)
                        val next = sum.inv() + ((sum and 0.inv()) shl 1)
                        val counter = next % 128
                        guardCounter = counter
                        result = controller.animator
                        val doubled = ((counter xor 0x45) or (counter and 0x45)) shl 1
                        val negated = -((counter.inv() and 0x45) or (counter and 0x45.inv()))
                        // total = guardCounter + 69, stored in guardState.
                        val total = ((doubled or negated) shl 1) - (doubled xor negated)
                        guardState = total % 128
                    }
                    else -> result = createMoveAnimatorBody(args)
                }
                return result
            }
        }
    }

    /**
     * Runs the overlay's one-off closing sequence: after a start delay, a 200 ms blend of the fill
     * to greenColor, then a 1-to-2 value driving the main oval alongside a fade of the view's
     * alpha. Its calls route through its own companion dispatch.
     */
    class AnimationController(private val owner: FaceOverlayView) {
        /**
         * The current sequence; case 5 builds one only while this is null, and clearAnimatorSet or
         * the set's end listener empties it.
         */
        private var animatorSet: AnimatorSet? = null

        private fun createAnimatorSet(onEnd: Function0<Unit>, delayMs: Long, durationMs: Long): AnimatorSet {
            // Case 6 reads index 2 as the duration and index 3 as the start delay.
            return dispatch(arrayOf(this, onEnd, delayMs, durationMs), -1447932361, 1447932367, System.identityHashCode(this)) as AnimatorSet
        }

        private fun createValueAnimator(): ValueAnimator {
            // Case 4, the 200 ms blend to greenColor.
            return dispatch(arrayOf(this), -989264765, 989264769, System.identityHashCode(this)) as ValueAnimator
        }

        private fun createTimedAnimator(onEnd: Function0<Unit>, durationMs: Long): ValueAnimator {
            // Case 1, the 1.0-to-2.0 timed animator.
            return dispatch(arrayOf(this, onEnd, durationMs), 1104817880, -1104817879, System.identityHashCode(this)) as ValueAnimator
        }

        fun startAnimation(onStart: Function0<Unit>, onEnd: Runnable?, delayMs: Int, durationMs: Int) {
            // Case 5; delayMs also fills the hash argument, which changes nothing.
            dispatch(arrayOf(this, onStart, onEnd, delayMs, durationMs), -258308732, 258308737, delayMs)
        }

        fun cancelAnimator() {
            // cancelAnimation (case 7) cancels the set, then case 3 drops the reference, so the
            // next startAnimation builds a new one. From the initial counters, the cancel leaves
            // bodyCounter 33 and the clear sees 33 + 101 = 134, which is even, so it passes.
            cancelAnimation(this)
            dispatch(arrayOf(this), 1865629036, -1865629033, System.identityHashCode(this))
        }

        companion object {
            // Counters that steer the branch checks in the dispatcher
            private var guardCounter = 1
            private var guardState = 0
            // Integrity counters: every body below advances them and aborts on an unexpected parity.
            private var bodyCounter = 1
            private var stateIndex = 0

            // The bodies the dispatcher names.
            private fun createActionAnimatorBody(args: Array<Any?>): Any? = buildTimedAnimator(args)
            private fun handleCase2(args: Array<Any?>): Any? = applyIntAnimatedValue(args)
            private fun handleCase3(args: Array<Any?>): Any? = clearAnimatorSet(args)
            private fun cancelAnimationBody(args: Array<Any?>): Any? = cancelAnimatorSet(args)
            private fun handleDefault(args: Array<Any?>): Any? = applyScaleAnimatedValue(args)

            @Suppress("UNCHECKED_CAST")
            private fun buildTimedAnimator(args: Array<Any?>): Any? {
                val controller = args[0] as AnimationController
                val onEnd = args[1] as Function0<Unit>
                val durationMs = (args[2] as Number).toLong()
                // 1.0 to 2.0 over durationMs; the accelerating interpolator makes the value grow
                // slowly at first.
                val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(durationMs)
                animator.interpolator = AccelerateInterpolator()
                animator.addListener(OverlayAnimatorListener(onEnd, controller.owner))
                val face = controller.owner
                // Each frame goes to applyScaleAnimatedValue through key sum 0, the default case.
                animator.addUpdateListener { updated -> onUpdateAnimation(face, updated) }
                // Throws when stateIndex + 31 is even; stateIndex 0 gives 31 and the animator is
                // returned.
                val exit = stateIndex + 31
                bodyCounter = exit % 128
                if (exit % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return animator
            }

            private fun applyIntAnimatedValue(args: Array<Any?>): Any? {
                val face = args[0] as FaceOverlayView
                val animator = args[1] as ValueAnimator
                // Throws when bodyCounter + 31 is odd, before the value is used.
                val entry = bodyCounter + 31
                stateIndex = entry % 128
                val value = animator.animatedValue
                if (entry % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                val number: Int?
                if (value is Int) {
                    val start = bodyCounter
                    stateIndex = (start + 87) % 128
                    number = value
                    stateIndex = (start + 53) % 128
                } else {
                    bodyCounter = (stateIndex + 25) % 128
                    number = null
                }
                if (number != null) {
                    bodyCounter = (stateIndex + 121) % 128
                    val intValue = number
                    // Key sum 31 on the view, applyFillColor.
                    FaceOverlayView.dispatch(arrayOf(face, intValue), 1973488190, -1973488159, intValue)
                    stateIndex = (bodyCounter + 67) % 128
                }
                val exit = bodyCounter + 117
                stateIndex = exit % 128
                // Final check: odd bodyCounter + 117 throws after the fill has been set.
                if (exit % 2 != 0) {
                    throw NullPointerException()
                }
                return null
            }

            private fun applyScaleAnimatedValue(args: Array<Any?>): Any? {
                val view = args[0] as FaceOverlayView
                val animator = args[1] as ValueAnimator
                // bodyCounter = stateIndex + 71 before the value is read.
                bodyCounter = (stateIndex + 71) % 128
                val value = animator.animatedValue
                val number: Float?
                if (value is Float) {
                    val start = bodyCounter
                    stateIndex = (start + 85) % 128
                    number = value
                    stateIndex = (start + 117) % 128
                } else {
                    bodyCounter = (stateIndex + 83) % 128
                    number = null
                }
                if (number != null) {
                    val step = stateIndex + 109
                    bodyCounter = step % 128
                    val fraction = number
                    // On the odd branch the first pair is ((300 - 300f) / 2, (400 - 400f) / 2): f
                    // = 1 gives (0, 0) and f = 1.5 gives (-75, -100). Then the key pair summing to
                    // 0 gets f itself.
                    if (step % 2 != 0) {
                        val shape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OvalPathBuilder
                        OvalPathBuilder.dispatch(arrayOf(shape, (300.0f - fraction * 300.0f) / 2.0f, (400.0f - fraction * 400.0f) / 2.0f), -2061415868, 2061415870, System.identityHashCode(shape))
                        val scaledShape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OvalPathBuilder
                        OvalPathBuilder.dispatch(arrayOf(scaledShape, fraction), 370989765, -370989765, System.identityHashCode(scaledShape))
                    } else {
                        val shape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OvalPathBuilder
                        OvalPathBuilder.dispatch(arrayOf(shape, fraction * 300.0f + 300.0f + 2.0f, (400.0f - fraction) * 400.0f % 1.0f), -2061415868, 2061415870, System.identityHashCode(shape))
                        val scaledShape = FaceOverlayView.dispatch(arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()) as OvalPathBuilder
                        OvalPathBuilder.dispatch(arrayOf(scaledShape, fraction), 370989765, -370989765, System.identityHashCode(scaledShape))
                    }
                    // Redraws once the main oval has changed.
                    view.invalidate()
                }
                val exit = stateIndex + 43
                bodyCounter = exit % 128
                // Throws when stateIndex + 43 is even.
                if (exit % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return null
            }

            private fun cancelAnimatorSet(args: Array<Any?>): Any? {
                val controller = args[0] as AnimationController
                val start = stateIndex
                val entry = start + 87
                bodyCounter = entry % 128
                val set = controller.animatorSet
                // Throws when stateIndex + 87 is even, before anything is cancelled; stateIndex 0
                // gives 87 and the cancel goes ahead.
                if (entry % 2 == 0) {
                    throw NullPointerException()
                }
                // A null set (nothing started, or already cleared) skips the cancel.
                if (set != null) {
                    val step = start + 27
                    bodyCounter = step % 128
                    set.cancel()
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                }
                val exit = stateIndex + 33
                bodyCounter = exit % 128
                if (exit % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return null
            }

            private fun clearAnimatorSet(args: Array<Any?>): Any? {
                val controller = args[0] as AnimationController
                val entry = bodyCounter + 101
                var slot = entry % 128
                stateIndex = slot
                // The reference is dropped before the parity check, so it is null even when the
                // check throws.
                controller.animatorSet = null
                if (entry % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                slot += 26
                bodyCounter = (slot - 1) % 128
                return null
            }

            private fun onTickAnimation(face: FaceOverlayView, animator: ValueAnimator) {
                // Key sum 2, applyIntAnimatedValue, with the blend's animator.
                dispatch(arrayOf(face, animator), -804620963, 804620965, System.currentTimeMillis().toInt())
            }

            private fun onUpdateAnimation(face: FaceOverlayView, animator: ValueAnimator) {
                // Key sum 0 falls to the default case, applyScaleAnimatedValue.
                dispatch(arrayOf(face, animator), -91104436, 91104436, System.currentTimeMillis().toInt())
            }


            // Picks the branch to run from the selector, offset and noise arguments
            @JvmStatic
            fun dispatch(args: Array<Any?>, selector: Int, offset: Int, noise: Int): Any? {
                // As in FrameController, the case expression always equals selector + offset
                // whatever noise holds; for selector = offset = noise = 1 it is -519 + 521 + 520 -
                // 1040 + 520 = 2.
                val invSelector = selector.inv()
                val invOffset = offset.inv()
                val invNoise = noise.inv()
                val mixed = (noise or selector).inv()
                val fallback = 0
                val result: Any?
                when (selector * -519 + offset * 521 +
                        ((offset or noise).inv() or (invSelector or invOffset or invNoise).inv()) * 520 +
                        ((invOffset or invNoise).inv() or mixed) * -1040 +
                        ((selector or invOffset).inv() or (invSelector or invNoise).inv() or mixed) * 520) {
                    1 -> result = createActionAnimatorBody(args)
                    2 -> result = handleCase2(args)
                    3 -> result = handleCase3(args)
                    4 -> {
                        val controller = args[0] as AnimationController
                        // From the current fill colour (key sum 38) to greenColor (key sum 24)
                        // over 200 ms; each tick is written back into fillPaint.
                        val animator = ValueAnimator.ofObject(
                            ArgbEvaluator(),
                            FaceOverlayView.dispatch(arrayOf<Any?>(controller.owner), -228313788, 228313826,
                                System.currentTimeMillis().toInt()) as Int,
                            FaceOverlayView.dispatch(arrayOf<Any?>(controller.owner), 387121380, -387121356,
                                System.currentTimeMillis().toInt()) as Int
                        ).setDuration(200L)
                        val view = controller.owner
                        animator.addUpdateListener { animation -> onTickAnimation(view, animation) }
                        val state = guardState
                        // guardCounter = guardState + 5.
                        val next = ((state or 6) shl 1) - (state xor 6) - 0 - 1
                        guardCounter = next % 128
                        result = animator
                    }
                    5 -> {
                        // Layout is controller, action, optional after callback, start delay and
                        // duration, as startAnimation passes them. Both numbers are read through
                        // Number.
                        val controller = args[0] as AnimationController
                        // action only passes through to case 6; after, when present, runs from the
                        // set's end listener.
                        val action = args[1] as Function0<*>
                        val after = args[2] as Runnable?
                        val duration = (args[4] as Number).toInt()
                        val startDelay = (args[3] as Number).toInt()
                        val state = guardState
                        val next = (state xor 0x58) + ((state and 0x58) shl 1) - 1
                        guardCounter = next % 128
                        val step: Int
                        // With a set already stored, nothing is built or started; only the
                        // counters move.
                        if (controller.animatorSet != null) {
                            val counter = guardCounter
                            val common = counter and 0x37
                            step = (((counter xor 0x37) or common) shl 1) -
                                    (-((counter or 0x37) and common.inv())).inv()
                        } else {
                            // duration goes at index 2 and startDelay at index 3, the layout case
                            // 6 reads.
                            val set = dispatch(arrayOf<Any?>(controller, action, duration.toLong(),
                                startDelay.toLong()), -1447932361, 1447932367, System.identityHashCode(controller)) as AnimatorSet?
                            controller.animatorSet = set
                            // The end listener that clears animatorSet and runs after is added
                            // only when after is given.
                            if ((if (after != null) 17 else 96) == 17) {
                                val counter = guardCounter
                                val common = counter and 0x55
                                val sum = common + ((counter xor 0x55) or common)
                                guardState = sum % 128
                                if (set != null) {
                                    set.addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            controller.animatorSet = null
                                            after?.run()
                                        }
                                    })
                                    val current = guardState
                                    val shared = current and 0x37
                                    val left = ((current xor 0x37) or shared) shl 1
                                    val right = -((current or 0x37) and shared.inv())
                                    val total = (left xor right) + ((right and left) shl 1)
                                    guardCounter = total % 128
                                }
                            }
                            val currentSet = controller.animatorSet
                            // fallback is 0, so a null set skips start.
                            if ((if (currentSet != null) 1 else fallback) != 0) {
                                val counter = guardCounter
                                val flipped = counter xor 0x4f
                                val carry = (counter and 0x4f) shl 1
                                val sum = ((flipped or carry) shl 1) - (carry xor flipped)
                                guardState = sum % 128
                                currentSet?.start()
                                val after83 = guardCounter + 83
                                guardState = after83 % 128
                            }
                            val counter = guardCounter
                            step = (counter xor 0x36) + ((counter and 0x36) shl 1)
                        }
                        val last = step - 1
                        guardState = last % 128
                        result = null
                    }
                    6 -> {
                        val controller = args[0] as AnimationController
                        val action = args[1] as Function0<*>
                        val duration = (args[2] as Number).toLong()
                        val startDelay = (args[3] as Number).toLong()
                        val colorAnimator = dispatch(arrayOf<Any?>(controller), -989264765, 989264769,
                            System.identityHashCode(controller)) as ValueAnimator?
                        val actionAnimator = dispatch(arrayOf<Any?>(controller, action, duration),
                            1104817880, -1104817879, System.identityHashCode(controller)) as ValueAnimator?
                        val viewAnimator = FaceOverlayView.dispatch(arrayOf<Any?>(controller.owner, duration),
                            -946782093, 946782109, System.currentTimeMillis().toInt()) as ValueAnimator?
                        val set = AnimatorSet()
                        set.startDelay = startDelay
                        // The blend plays first, then the timed animator and the view fade start
                        // together. Example: startDelay 300 and duration 1200 put the blend at 300
                        // to 500 ms and the other two at 500 to 1700 ms.
                        set.play(colorAnimator).before(actionAnimator)
                        set.play(actionAnimator).with(viewAnimator)
                        val state = guardState
                        // guardCounter = guardState + 35.
                        val next = ((state and 0x23.inv()) or (state.inv() and 0x23)) -
                                ((state and 0x23) shl 1).inv() - 1
                        guardCounter = next % 128
                        result = set
                    }
                    7 -> result = cancelAnimationBody(args)
                    else -> result = handleDefault(args)
                }
                return result
            }

            @JvmStatic
            fun cancelAnimation(controller: AnimationController) {
                // Key sum 7 runs cancelAnimatorSet.
                dispatch(arrayOf<Any?>(controller), -1112298140, 1112298147, System.currentTimeMillis().toInt())
            }
        }
    }

  companion object {
    private var packageState = 1
    private var _packageState_ = 0

    init {
      // Advances the integrity counter and fails if the result is odd
      val state = packageState
      val low = state and 0x15
      val high = (state or 0x15) and low.inv()
      val carry = -(-(low shl 1))
      // sum = packageState + 21 (xor plus twice the and); packageState 1 gives 22, so this block
      // does not throw.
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
      // Key sum 24 returns greenColor, not a time.
      return dispatch(arrayOf<Any?>(view), 387121380, -387121356, System.currentTimeMillis().toInt()) as Int
    }

    // Control-flow counters, updated on most calls.
    private var iteration = 1
    private var sequence = 0

    // Counters advanced by the obfuscated control flow.
    private var rollingIndex = 1
    private var stateIndex: Int = 0

    /**
     * Starting alpha of the fade-out that cancelColorAnimator builds.
     */
    private const val FRAME_ALPHA = 0.3f
    /**
     * Length of the 0-to-0.3 pulse.
     */
    private const val FRAME_DURATION = 2000L
    /**
     * Length of each fade-out from createAlphaAnimator.
     */
    private const val ALPHA_DURATION = 200L


        @JvmStatic
        private fun initPaints(args: Array<Any?>): Any? {
            val overlay: FaceOverlayView = args[0] as FaceOverlayView

            // initialize runs this first and then turns arcPaint into a CLEAR fill, so this stroke
            // set-up does not last.
            overlay.arcPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.ROUND
                isAntiAlias = true
                color = Color.parseColor("#7cFFFFFF")
            }

            overlay.dotPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.SQUARE
                isAntiAlias = true
                color = Color.WHITE
            }

            // initialize later restyles borderPaint with blueColor, so greenColor holds only until
            // then.
            overlay.borderPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.ROUND
                isAntiAlias = true
                color = overlay.greenColor
            }

            // The fill starts clear, so the picture shows inside the oval until the fill turns green.
            overlay.fillPaint.color = Color.TRANSPARENT

            return null
        }

        @JvmStatic
        private fun advanceAngles(args: Array<Any?>): Any? {
            val overlay: FaceOverlayView = args[0] as FaceOverlayView
            val angle: Float = (args[1] as Number).toFloat()

            // Both angles are kept in the range [0, 360)
            overlay.baseAngles[0] = (overlay.baseAngle + angle).mod(360f)
            overlay.alphas[0] = (overlay.secondaryAngle + angle).mod(360f)

            // Key sums 11 and 0 recolour dotPaint and borderPaint from the new hues.
            dispatch(arrayOf(overlay), -433344492, 433344503, System.identityHashCode(overlay))
            dispatch(arrayOf(overlay), -994521610, 994521610, System.identityHashCode(overlay))
            overlay.invalidate()
            return null
        }

        @JvmStatic
        private fun getEndState(args: Array<Any?>): Any? {
            val overlay: FaceOverlayView = args[0] as FaceOverlayView
            return overlay.endState
        }

        @JvmStatic
        private fun createFadeAnimator(args: Array<Any?>): Any? {
            val overlay: FaceOverlayView = args[0] as FaceOverlayView
            val duration: Long = (args[1] as Number).toLong()

            // Writes View.alpha on each frame, so the overlay and its children fade together from
            // opaque to invisible.
            return AnimatorFactory.createFloatAnimator(
                1f,
                0f,
                duration,
                { value: Float -> overlay.alpha = value },
            )
        }

        @JvmStatic
        private fun applyStrokeStyle(args: Array<Any?>): Any? {
            val paint: Paint = args[0] as Paint
            val color: Int = (args[1] as Number).toInt()

            // A 6-pixel rounded stroke for any paint; the int argument becomes the colour, also
            // when it arrives through setPaintAlpha.
            paint.apply {
                style = Paint.Style.STROKE
                strokeWidth = 6f
                strokeCap = Paint.Cap.ROUND
                isAntiAlias = true
                this.color = color
            }

            return null
        }

        @JvmStatic
        private fun getStartState(args: Array<Any?>): Any? {
            val overlay: FaceOverlayView = args[0] as FaceOverlayView
            return overlay.startState
        }

        @JvmStatic
        private fun createController(args: Array<Any?>): Any? {
            val overlay: FaceOverlayView = args[0] as FaceOverlayView

            // Replaces any previous controller reference; the constructor has already set
            // drawStates, and start runs at once.
            overlay.controller = FrameController(overlay)
            overlay.controller?.start()

            return null
        }

        @JvmStatic
        private fun updateController(args: Array<Any?>): Any? {
            val overlay: FaceOverlayView = args[0] as FaceOverlayView
            val active: Boolean = args[1] as Boolean

            overlay.controller?.setActive(active)
            return null
        }

        /**
         * Makes the view visible, derives the HSV values from the configured colours and sets up the paints.
         */
        @JvmStatic
        private fun initialize(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            view.alpha = 1f
            // ViewGroup skips onDraw unless this flag is cleared.
            view.setWillNotDraw(false)
            // Calls to other members go through the indirect member dispatcher
            dispatch(arrayOf<Any?>(view), 1385297367, -1385297331, System.identityHashCode(view))
            dispatch(arrayOf<Any?>(view), 2047266133, -2047266132, System.identityHashCode(view))
            dispatch(arrayOf<Any?>(view.dotPaint, view.errorColor), -1597050012, 1597050018, view.errorColor)
            dispatch(arrayOf<Any?>(view.borderPaint, view.blueColor), -1597050012, 1597050018, view.blueColor)
            dispatch(arrayOf<Any?>(view.borderPaint2, view.greenColor), -1597050012, 1597050018, view.greenColor)
            // Key sum 28 fills the HSV arrays; index 0 of each is the hue that baseAngle and
            // secondaryAngle keep.
            dispatch(arrayOf<Any?>(view.errorColor, view.baseAngles), 169438649, -169438621, view.errorColor)
            dispatch(arrayOf<Any?>(view.blueColor, view.alphas), 169438649, -169438621, view.blueColor)

            view.baseAngle = view.baseAngles.first()
            view.secondaryAngle = view.alphas.first()
            // A fill with CLEAR makes each clipPath draw set the covered pixels transparent,
            // cutting the oval out of the dim layer.
            view.arcPaint.setStyle(Paint.Style.FILL)
            view.arcPaint.setAntiAlias(true)
            view.arcPaint.setColor(Color.TRANSPARENT)
            view.arcPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
            view.invalidate()
            return null
        }

        /**
         * Compute the scale of the clip rect relative to the view's bounds.
         */
        @JvmStatic
        private fun computeScale(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            // Without clipRect the scale is 0.9.
            val clipRect = view.clipRect ?: return 0.9f
            // A portrait or square view scales by width and a landscape one by height: a 1080-wide
            // portrait view with an 810-wide clipRect gives 0.75.
            return if (view.width <= view.height) {
                clipRect.width().toFloat() / view.width
            } else {
                clipRect.height().toFloat() / view.height
            }
        }

        @JvmStatic
        private fun getBorderPaint(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            return view.borderPaint
        }

        /**
         * Colours the dot paint from the base HSV values.
         */
        @JvmStatic
        private fun applyDotColor(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            // HSVToColor gives an opaque colour; the alpha of 180 out of 255 is applied after it.
            view.dotPaint.setColor(Color.HSVToColor(view.baseAngles))
            view.dotPaint.setAlpha(180)
            return null
        }

        @JvmStatic
        private fun createAnimator(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            val duration = (args[1] as Number).toLong()
            // Key sum 5, the 1-to-0 alpha animator.
            return dispatch(arrayOf<Any?>(view, duration), 1515901556, -1515901551, System.identityHashCode(view)) as ValueAnimator
        }

        @JvmStatic
        private fun getFillPaint(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            return view.fillPaint
        }

        /**
         * Dispose of the controller (if we have one).
         */
        @JvmStatic
        private fun dispose(args: Array<Any?>): Any? {
            val view = args[0] as FaceOverlayView
            val controller = view.controller
            if (controller != null) {
                // Key sum 8 is FrameController's startBody, the same body start() uses, so this
                // starts the controller's animations again and leaves the controller in place.
                FrameController.dispatch(arrayOf<Any?>(controller), 1053326438, -1053326430, System.identityHashCode(controller))
            }
            return null
        }

        // Draws the dimmed screen, the oval paths and the outline unless drawing is disabled.
        @JvmStatic
        private fun drawFrame(os: Array<Any?>): Any? {
            val view = os[0] as FaceOverlayView
            val canvas = os[1] as Canvas
            val i = sequence
            val i1 = i or 5
            // i2 = sequence + 5 (twice the or minus the xor is the sum). An even value divides by
            // zero after super.onDraw; sequence 0 gives 5 and drawing goes on.
            val i2 = (i1 shl 1) - ((i and 5).inv() and i1)
            iteration = i2 % 128
            val i3 = if (i2 % 2 == 0) 0 else 1
            // ViewGroup's own onDraw runs first; everything below draws over it.
            view.callSuperOnDraw(canvas)
            run drawing@{
                if (i3 != 0) {
                    // canDraw false ends the drawing here; the final counter check still runs.
                    if ((if (view.canDraw) 0 else 1) == 1) {
                        return@drawing
                    }
                } else {
                    val z = view.canDraw
                    val i4 = 54 / 0
                    if ((if (z) 0 else 1) != 0) {
                        return@drawing
                    }
                }
                val i4 = iteration
                val i5 = i4 and 0x5d
                val i6 = (i4 or 0x5d) and i5.inv()
                val i7 = i5 shl 1
                // i8 = iteration + 93, and an odd value clips and then throws
                // NullPointerException. Right after the first check iteration is sequence + 5, so
                // sequence 0 gives 98 and the normal path runs.
                val i8 = ((i6 or i7) shl 1) - (i6 xor i7)
                sequence = i8 % 128
                val i9 = if (i8 % 2 != 0) 0 else 1
                canvas.save()
                if (i9 != 1) {
                    dispatch(arrayOf<Any?>(canvas, view.bounds, view.clipRect), 297779520, -297779486,
                            System.currentTimeMillis().toInt())
                    throw NullPointerException()
                }
                // Key sum 34 clips to clipRect, or to bounds when it is null.
                dispatch(arrayOf<Any?>(canvas, view.bounds, view.clipRect), 297779520, -297779486,
                        System.currentTimeMillis().toInt())
                val i12: Int
                if ((if (view.simpleDraw) 6 else 73) != 6) {
                    // restore and save drop the clip just set, so the dim covers currentScreenRect
                    // in full before the clip is applied again.
                    canvas.restore()
                    canvas.save()
                    val screenRect = view.currentScreenRect
                    canvas.drawRect(screenRect!!, view.dimPaint)
                    dispatch(arrayOf<Any?>(canvas, view.bounds, view.clipRect), 297779520, -297779486,
                            System.currentTimeMillis().toInt())
                    // Only when drawStates is set: the start and end shapes are drawn under the
                    // main fill and arc, using dotPaint and borderPaint.
                    if ((if (view.drawStates) 0 else 1) != 1) {
                        val i13 = iteration
                        val i14 = (((i13 xor 0x6d) or (i13 and 0x6d)) shl 1) -
                                ((i13.inv() and 0x6d) or (i13 and 0x6d.inv()))
                        sequence = i14 % 128
                        val i15 = i14 % 2
                        val shape1 = view.startState
                        canvas.drawPath(OvalPathBuilder.dispatch(arrayOf<Any?>(shape1), -1908796804,
                                1908796805, System.identityHashCode(shape1)) as Path, view.dotPaint)
                        val shape2 = view.endState
                        canvas.drawPath(OvalPathBuilder.dispatch(arrayOf<Any?>(shape2), -1908796804,
                                1908796805, System.identityHashCode(shape2)) as Path, view.borderPaint)
                        val i16 = sequence
                        val i17 = i16 and 0x61
                        val i18 = (i16 or 0x61) and i17.inv()
                        val i19 = i17 shl 1
                        val i20 = (i18 and i19) + (i18 or i19)
                        iteration = i20 % 128
                        val i21 = i20 % 2
                    }
                    // arcOnTop false clears the oval and then fills it, so the fill shows in a
                    // transparent hole; true fills first and then clears, erasing the fill inside
                    // clipPath.
                    if ((if (!view.arcOnTop) 1 else 0) == 1) {
                        val i13 = sequence
                        val i14 = i13 and 7
                        val i15 = (i13 or 7) and i14.inv()
                        val i16 = -(-(i14 shl 1))
                        val i17 = ((i15 or i16) shl 1) - (i15 xor i16)
                        iteration = i17 % 128
                        val i18 = i17 % 2
                        canvas.drawPath(view.clipPath, view.arcPaint)
                        val shape = view.mainState
                        canvas.drawPath(OvalPathBuilder.dispatch(arrayOf<Any?>(shape), -1908796804,
                                1908796805, System.identityHashCode(shape)) as Path, view.fillPaint)
                        val i19 = sequence
                        i12 = (i19 xor 0x79) + ((i19 and 0x79) shl 1)
                    } else {
                        val shape = view.mainState
                        canvas.drawPath(OvalPathBuilder.dispatch(arrayOf<Any?>(shape), -1908796804,
                                1908796805, System.identityHashCode(shape)) as Path, view.fillPaint)
                        canvas.drawPath(view.clipPath, view.arcPaint)
                        val i13 = sequence
                        val i10 = (i13 or 0x7d) shl 1
                        val i11 = i13 xor 0x7d
                        i12 = i10 - i11
                    }
                } else {
                    // With simpleDraw set there is no dim rectangle and no start or end oval, just
                    // the clear and then the fill.
                    canvas.drawPath(view.clipPath, view.arcPaint)
                    val shape = view.mainState
                    canvas.drawPath(OvalPathBuilder.dispatch(arrayOf<Any?>(shape), -1908796804, 1908796805,
                            System.identityHashCode(shape)) as Path, view.fillPaint)
                    val i13 = sequence
                    val i10 = ((i13 xor 0x55) or (i13 and 0x55)) shl 1
                    val i11 = (i13.inv() and 0x55) or (i13 and 0x55.inv())
                    i12 = i10 - i11
                }
                iteration = i12 % 128
                val i13 = i12 % 2
                // The outline goes last, above the fill and the cut-out, at borderPaint2's current
                // alpha.
                canvas.drawPath(view.outlinePath, view.borderPaint2)
                canvas.restore()
                val i14 = sequence + 22 - 1
                iteration = i14 % 128
                val i15 = i14 % 2
            }
            val i4 = sequence
            val i5 = (i4 and 0x5d.inv()) or (i4.inv() and 0x5d)
            val i6 = (i4 and 0x5d) shl 1
            // i7 = sequence + 93; an even value throws NullPointerException after the frame is
            // drawn and restored.
            val i7 = (i5 and i6) + (i6 or i5)
            iteration = i7 % 128
            if ((if (i7 % 2 == 0) 60 else 99) == 60) {
                throw NullPointerException()
            }
            return null
        }

        // Forwards to the path builder when one is set.
        @JvmStatic
        private fun updateBuilder(os: Array<Any?>): Any? {
            val i = 0
            val view = os[0] as FaceOverlayView
            val i1 = iteration
            // i2 = iteration + 67; an even value takes the branch that divides by zero, so
            // iteration 1 (68) throws here and iteration 0 (67) goes on.
            val i2 = ((i1 and 0x43.inv()) or (i1.inv() and 0x43)) + ((i1 and 0x43) shl 1)
            val i3 = i2 % 128
            sequence = i3
            run update@{
                val builder: OvalPathBuilder?
                if ((if (i2 % 2 != 0) 0 else 1) != 0) {
                    builder = view.controller2
                    // A null controller2 ends the update; the final check below still runs.
                    if ((if (builder != null) 89 else 61) == 61) {
                        return@update
                    }
                } else {
                    builder = view.controller2
                    val i4 = 51 / 0
                    if ((if (builder != null) 1 else 0) != 1) {
                        return@update
                    }
                }
                val i4 = (i3 and 0x4f.inv()) or (i3.inv() and 0x4f)
                val i5 = -(-((i3 and 0x4f) shl 1))
                val i6 = (i4 and i5) + (i5 or i4)
                iteration = i6 % 128
                val i7 = i6 % 2
                OvalPathBuilder.dispatch(arrayOf<Any?>(builder), 1865629036, -1865629033,
                        System.identityHashCode(builder))
                val i8 = sequence
                val i9 = (i8 or 0x47) shl 1
                val i10 = -(i8 xor 0x47)
                val i11 = (i9 and i10) + (i10 or i9)
                iteration = i11 % 128
                val i12 = i11 % 2
            }
            val frameController = view.controller
            val i4 = sequence
            // i5 = sequence + 103; an even value throws NullPointerException.
            val i5 = (i4 and 0x67) + (i4 or 0x67)
            iteration = i5 % 128
            if ((if (i5 % 2 == 0) 1 else i) == 1) {
                throw NullPointerException()
            }
            return null
        }

        @JvmStatic
        fun getFrameTime(view: FaceOverlayView): Int {
            // Key sum 38 returns fillPaint's colour, not a time.
            return dispatch(arrayOf<Any?>(view), -228313788, 228313826, System.currentTimeMillis().toInt()) as Int
        }

        @JvmStatic
        private fun setPaintAlpha(paint: Paint, alpha: Int) {
            // Key sum 6, applyStrokeStyle, which styles the paint and uses alpha as its whole
            // colour.
            dispatch(arrayOf<Any?>(paint, alpha), -1597050012, 1597050018, alpha)
        }

        @JvmStatic
        private fun clipCanvas(canvas: Canvas, outer: Rect, inner: Rect?) {
            // Key sum 34; inner wins over outer when it is not null.
            dispatch(arrayOf<Any?>(canvas, outer, inner), 297779520, -297779486, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun setCutoutPath(view: FaceOverlayView, path: Path) {
            // Key sum 3 stores path as the outline and redraws.
            dispatch(arrayOf<Any?>(view, path), 1449211424, -1449211421, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getFramePaint(view: FaceOverlayView): Paint {
            // Key sum 20 returns fillPaint.
            return dispatch(arrayOf<Any?>(view), 1416654798, -1416654778, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun getInnerPaint(view: FaceOverlayView): Paint {
            // Key sum 30 returns dotPaint.
            return dispatch(arrayOf<Any?>(view), -94549336, 94549366, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun getCutoutPaint(view: FaceOverlayView): Paint {
            // Key sum 13 returns borderPaint.
            return dispatch(arrayOf<Any?>(view), -935734920, 935734933, System.currentTimeMillis().toInt()) as Paint
        }

        @JvmStatic
        fun createFadeAnimator(view: FaceOverlayView, duration: Long): ValueAnimator {
            // Key sum 16 leads through createAnimator to key sum 5, the 1-to-0 view alpha
            // animator.
            return dispatch(arrayOf<Any?>(view, duration), -946782093, 946782109,
                    System.currentTimeMillis().toInt()) as ValueAnimator
        }

        @JvmStatic
        fun invalidateFrame(view: FaceOverlayView) {
            // Key sum 29 calls invalidate.
            dispatch(arrayOf<Any?>(view), -1601609672, 1601609701, System.currentTimeMillis().toInt())
        }

        @JvmStatic
        fun getStartState(view: FaceOverlayView): OvalPathBuilder {
            // Key sum 8 returns startState.
            return dispatch(arrayOf<Any?>(view), 2122997836, -2122997828,
                    System.currentTimeMillis().toInt()) as OvalPathBuilder
        }
    // The bodies the wrappers above name and no piece held, written from their callers.
    private fun applyBorderColor(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        // Reached through key sum 0 from resumeAnimation and advanceAngles; the opaque HSV colour
        // is then set to alpha 180.
        view.borderPaint.color = Color.HSVToColor(view.alphas)
        view.borderPaint.alpha = 180
        return null
    }

    private fun setProgressBody(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        view.progress = (args[1] as Number).toFloat()
        view.progressSet = true
        // The outline is rebuilt from mainState for every value, whether it comes from setProgress
        // or from an animator frame; progressSet is only ever set to true.
        setCutoutPath(view, view.mainState.getSegment(view.progress))
        return null
    }

    private fun setCutoutPathBody(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        // Keeps the caller's Path object itself, so later changes to that object show at the next
        // draw.
        view.outlinePath = args[1] as Path
        view.invalidate()
        return null
    }

    private fun getMainState(args: Array<Any?>): Any? = (args[0] as FaceOverlayView).mainState

    private fun setOverlayShown(args: Array<Any?>, shown: Boolean): Any? {
        val view = args[0] as FaceOverlayView
        // showOverlay passes true and hideOverlay false.
        view.canDraw = shown
        view.invalidate()
        return null
    }

    private fun clearPathBody(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        // reset empties the stored Path in place, so a Path a caller handed to setCutoutPath is
        // emptied too.
        view.outlinePath.reset()
        view.invalidate()
        return null
    }

    private fun buildAnimatorBody(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        // The values are read through Number, so boxed Float, Double or Long arguments all work.
        return view.createProgressAnimator((args[1] as Number).toFloat(), (args[2] as Number).toFloat(),
                (args[3] as Number).toLong())
    }

    /**
     * Fits the 300 by 400 oval into the new size at the scale computeScale gives, centred; the
     * ovals' own scale and offsets (the start and end ovals' 6 units, the end animation's zoom)
     * stay in the oval's units inside that layout.
     */
    private fun onSizeChangedBody(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        val w = (args[1] as Number).toInt()
        val h = (args[2] as Number).toInt()
        // Every size change resets the dim rectangle to the full view, replacing any value from
        // setScreenRect.
        view.currentScreenRect = Rect(0, 0, w, h)
        view.bounds.set(0, 0, w, h)
        // Key sum 10 gives the scale factor. Example: 1080 by 1920 with no clipRect gives 0.9 *
        // min(3.6, 4.8) = 3.24, so the oval box is 972 by 1296 at x = 54, y = 312.
        val scale = (dispatch(arrayOf<Any?>(view), 1194166192, -1194166182, w) as Float) *
                minOf(w / 300f, h / 400f)
        val x = (w - 300f * scale) / 2f
        val y = (h - 400f * scale) / 2f
        for (shape in listOf(view.mainState, view.startState, view.endState)) {
            shape.setLayout(scale, x, y)
        }
        // clipPath is refreshed after the layout so the cleared hole matches the filled oval.
        view.clipPath = view.mainState.getPath()
        view.invalidate()
        return null
    }

    private fun onLayoutBody(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        val width = (args[4] as Number).toInt() - (args[2] as Number).toInt()
        val height = (args[5] as Number).toInt() - (args[3] as Number).toInt()
        // Children are placed in the view's own coordinates, so each covers the whole overlay: l =
        // 100 and r = 1180 give a child 1080 wide at x = 0.
        for (i in 0 until view.childCount) {
            view.getChildAt(i).layout(0, 0, width, height)
        }
        return null
    }

    private fun colorToHsv(args: Array<Any?>): Any? {
        // Writes hue, saturation and value into the passed array in place.
        Color.colorToHSV((args[0] as Number).toInt(), args[1] as FloatArray)
        return null
    }

    private fun applyFillColor(args: Array<Any?>): Any? {
        val view = args[0] as FaceOverlayView
        // Both fill blends call this on every frame, each time with a redraw.
        view.fillPaint.color = (args[1] as Number).toInt()
        view.invalidate()
        return null
    }

    private fun clipCanvasBody(args: Array<Any?>): Any? {
        val canvas = args[0] as Canvas
        // The clip lasts until the matching restore; a non-null inner rect wins over outer.
        canvas.clipRect((args[2] as Rect?) ?: (args[1] as Rect))
        return null
    }

    /**
     * The router: joins the key sums the callers send to the bodies they name.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun dispatch(args: Array<Any?>, key: Int, check: Int, hash: Int): Any? = when (key + check) {
        // Only key + check matters, and hash is ignored. Example: onDraw sends 103715540 and
        // -103715522, which add to 18, drawFrame; sums with no branch here (32, 33, 35, or outside
        // 0 to 39) give null.
        0 -> applyBorderColor(args)
        1 -> initPaints(args)
        2 -> setProgressBody(args)
        3 -> setCutoutPathBody(args)
        4 -> dispose(args)
        5 -> createFadeAnimator(args)
        6 -> applyStrokeStyle(args)
        7 -> updateBuilder(args)
        8 -> getStartState(args)
        9 -> getMainState(args)
        10 -> computeScale(args)
        11 -> applyDotColor(args)
        12 -> initialize(args)
        13 -> getBorderPaint(args)
        14 -> setOverlayShown(args, true)
        15 -> updateController(args)
        16 -> createAnimator(args)
        17 -> clearPathBody(args)
        18 -> drawFrame(args)
        19 -> setOverlayShown(args, false)
        20 -> getFillPaint(args)
        21 -> getEndState(args)
        22 -> advanceAngles(args)
        23 -> buildAnimatorBody(args)
        // greenColor, the blend target.
        24 -> (args[0] as FaceOverlayView).greenColor
        25 -> onSizeChangedBody(args)
        26 -> (args[0] as FaceOverlayView).activeIndex
        27 -> onLayoutBody(args)
        28 -> colorToHsv(args)
        // invalidate returns Unit, which becomes the result.
        29 -> (args[0] as FaceOverlayView).invalidate()
        30 -> (args[0] as FaceOverlayView).dotPaint
        31 -> applyFillColor(args)
        34 -> clipCanvasBody(args)
        36 -> createController(args)
        37 -> (args[0] as FaceOverlayView).drawStates = args[1] as Boolean
        38 -> (args[0] as FaceOverlayView).fillPaint.color
        39 -> (args[0] as FaceOverlayView).progress
        else -> null
    }
  }
}
