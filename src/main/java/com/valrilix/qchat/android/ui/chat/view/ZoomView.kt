/*
 * An image view that fits its drawable to the view, then supports pinch zoom, double-tap zoom
 * toggling and drag panning kept within the image bounds, plus a single-tap callback. Every
 * transform accumulates in localMatrix. currentScale tracks zoom relative to the fitted size, and
 * contentWidth and contentHeight hold that fitted size at scale 1. Each touch event goes first to
 * the scale and gesture detectors, then to the drag logic; at the end onTouch reassigns
 * imageMatrix, which is how detector-driven changes reach the view. fixTranslation runs after
 * every pan or scale to clamp the translation.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatImageView

class ZoomView : AppCompatImageView,
    View.OnTouchListener,
    GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {

    private lateinit var scaleDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector
    private lateinit var localMatrix: Matrix
    /**
     * Holds the nine values that Matrix.getValues fills, read by fixTranslation.
     */
    private lateinit var matrixValues: FloatArray

    private var touchMode = MODE_NONE
    private var contentWidth = 0f
    private var contentHeight = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    private var currentScale = 1f
    /**
     * Scale limits are relative to the fitted image, so 4 means four times the fit-to-view size.
     */
    private var minScale = 1f
    private var maxScale = 4f
    private var lastTouchPoint = PointF()
    private var startTouchPoint = PointF()

    private var singleTapListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Because onTouch returns false, the view's own onTouchEvent also runs; being clickable
        // makes it consume ACTION_DOWN, so later MOVE events keep arriving.
        super.setClickable(true)
        context.also {
            scaleDetector = ScaleGestureDetector(it, ScaleListener())
            localMatrix = Matrix()
            matrixValues = FloatArray(9)
            imageMatrix = localMatrix
            // ImageView applies imageMatrix only with ScaleType.MATRIX.
            scaleType = ImageView.ScaleType.MATRIX

            gestureDetector = GestureDetector(it, this)
            setOnTouchListener(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // Refitting only at scale 1 keeps layout passes from resetting a zoomed image.
        if (currentScale == 1f) {
            fitImageToView()
        }
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        val currentPoint = PointF(event.x, event.y)

        when (event.action) {
            // The mode set here lasts until the next ACTION_DOWN; after onScaleBegin sets
            // MODE_ZOOM, moves do not pan until the finger comes down again.
            MotionEvent.ACTION_DOWN -> {
                lastTouchPoint.set(currentPoint)
                startTouchPoint.set(lastTouchPoint)
                touchMode = MODE_DRAG
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchMode == MODE_DRAG) {
                    var deltaX = currentPoint.x - lastTouchPoint.x
                    var deltaY = currentPoint.y - lastTouchPoint.y
                    // Example: a view 1080 px wide with content 1080 × 1 gives 0, so there is no
                    // horizontal pan at fit; at scale 2 the content is 2160 and the delta passes
                    // through.
                    val fixTransX = getDeltaIfScrollable(
                        deltaX, viewWidth.toFloat(), contentWidth * currentScale
                    )
                    val fixTransY = getDeltaIfScrollable(
                        deltaY, viewHeight.toFloat(), contentHeight * currentScale
                    )
                    localMatrix.postTranslate(fixTransX, fixTransY)
                    fixTranslation()
                    lastTouchPoint.set(currentPoint.x, currentPoint.y)
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                touchMode = MODE_NONE
            }
        }

        invalidate()
        // Reassigning the matrix pushes this event's pan and any detector changes made above to
        // the view.
        imageMatrix = localMatrix

        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val origScale = currentScale
        if (currentScale == maxScale) {
            currentScale = minScale
        } else {
            currentScale = maxScale
        }
        // The matrix is post-scaled by a ratio, not set outright. Example: from 4 to 1 gives 0.25,
        // and from 2.5 after a pinch to 4 gives 1.6.
        val scale = currentScale / origScale

        localMatrix.postScale(scale, scale, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
        fixTranslation()
        return false
    }

    override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onLongPress(motionEvent: MotionEvent) {}
    override fun onFling(
        motionEvent: MotionEvent,
        motionEvent1: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onScroll(
        motionEvent: MotionEvent,
        motionEvent1: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
        // The gesture detector confirms a single tap only after ruling out a double tap.
        singleTapListener?.invoke()
        return true
    }

    override fun onShowPress(motionEvent: MotionEvent) {}
    override fun onDown(motionEvent: MotionEvent): Boolean {
        return false
    }

    // Scales the drawable to fit the view and centers it.
    private fun fitImageToView() {
        // A null or zero-sized drawable returns after this reset and leaves the matrix and content
        // sizes unchanged.
        currentScale = 1f
        val drawable = drawable
        if (null == drawable || 0 == drawable.intrinsicWidth || 0 == drawable.intrinsicHeight) {
            return
        }
        val bitmapWidth = drawable.intrinsicWidth.toFloat()
        val bitmapHeight = drawable.intrinsicHeight.toFloat()
        val viewWidth = viewWidth.toFloat()
        val viewHeight = viewHeight.toFloat()
        val scaleX = viewWidth / bitmapWidth
        val scaleY = viewHeight / bitmapHeight
        val scale = scaleX.coerceAtMost(scaleY)
        // Example: a view of 1080 × 1920 and a drawable of 540 × 540 give scaleX 2 and scaleY
        // about 3.56, so the scale is 2 and the image is 1080 × 1080.
        localMatrix.setScale(scale, scale)

        val redundantYSpace = viewHeight - scale * bitmapHeight
        val redundantXSpace = viewWidth - scale * bitmapWidth
        val paddingY = redundantYSpace / 2.0f
        val paddingX = redundantXSpace / 2.0f
        // Continuing the example, paddingY is (1920 - 1080) / 2 = 420 and paddingX is 0, so
        // contentWidth and contentHeight are both 1080.
        localMatrix.postTranslate(paddingX, paddingY)
        contentWidth = viewWidth - paddingX * 2f
        contentHeight = viewHeight - paddingY * 2f
        imageMatrix = localMatrix
    }

    fun fixTranslation() {
        // Reads the current translation back from the matrix, so the clamp works on the combined
        // result of every earlier pan and scale.
        localMatrix.getValues(matrixValues)
        val transX = matrixValues[Matrix.MTRANS_X]
        val transY = matrixValues[Matrix.MTRANS_Y]
        val fixTransX =
            calcFixTrans(transX, viewWidth.toFloat(), contentWidth * currentScale)
        val fixTransY =
            calcFixTrans(transY, viewHeight.toFloat(), contentHeight * currentScale)
        if (fixTransX != 0f || fixTransY != 0f) localMatrix.postTranslate(
            fixTransX,
            fixTransY
        )
    }

    private fun getDeltaIfScrollable(delta: Float, view: Float, content: Float): Float {
        return if (content <= view) {
            0f
        } else {
            delta
        }
    }

    // Returns the offset that brings the translation back into the allowed range.
    private fun calcFixTrans(trans: Float, view: Float, content: Float): Float {
        val min: Float
        val max: Float
        // Content that fits may sit anywhere inside the view; larger content must cover the view,
        // so its edge may not move inward.
        if (content <= view) {
            min = 0f
            max = view - content
        } else {
            min = view - content
            max = 0f
        }
        // Example: view 1080 and content 2160 allow -1080 to 0, so a translation of 50 returns -50
        // and -1200 returns 120.
        if (trans < min) return -trans + min
        return if (trans > max) -trans + max else 0f
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchMode = MODE_ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var mScaleFactor = detector.scaleFactor
            val origScale = currentScale
            // Example of the clamp: a scale of 3 times a factor of 1.5 gives 4.5, which is capped
            // to 4, and the factor becomes 4 / 3.
            currentScale *= mScaleFactor
            if (currentScale > maxScale) {
                currentScale = maxScale
                mScaleFactor = maxScale / origScale
            } else if (currentScale < minScale) {
                currentScale = minScale
                mScaleFactor = minScale / origScale
            }
            // While either dimension still fits in the view, scaling pivots on the view center;
            // otherwise it pivots on the fingers' focus point.
            if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) localMatrix.postScale(
                mScaleFactor,
                mScaleFactor,
                viewWidth / 2f,
                viewHeight / 2f
            ) else localMatrix.postScale(
                mScaleFactor,
                mScaleFactor,
                detector.focusX,
                detector.focusY
            )
            fixTranslation()
            return true
        }
    }

    fun setSingleTapListener(listener: () -> Unit) {
        singleTapListener = listener
    }

    /**
     * Touch modes: MODE_DRAG allows panning, while MODE_NONE and MODE_ZOOM block it.
     */
    companion object {
        const val MODE_NONE = 0
        const val MODE_DRAG = 1
        const val MODE_ZOOM = 2
    }
}
