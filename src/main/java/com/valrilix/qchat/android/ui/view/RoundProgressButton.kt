/*
 * Draws a circular button in three layers: a filled background oval, a spinning progress arc sized
 * by progress, and a centred cross. Colours, strokes, arc radius and cross size are read once from
 * XML attributes. Each arc draw moves the arc's start angle and requests another frame, so the arc
 * keeps rotating.
 */
package com.valrilix.qchat.android.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import res.R2

/**
 * Кнопка прогресс в виде круга с анимацией
 */
class RoundProgressButton @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
	
	var progress: Int = DEFAULT_PROGRESS
		set(value) {
			// Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0, and then a
			// redraw is requested.
			field = value.coerceIn(MIN_PROGRESS, MAX_PROGRESS)
			invalidate()
		}
	
	private val progressRadius: Float
	
	private val crossSize: Float
	
	/**
	 * Paint для заливки фона
	 */
	private val circlePaint: Paint
	
	/**
	 * Paint для отрисовки анимации прогресса
	 */
	private val progressPaint: Paint
	
	/**
	 * Paint для отрисовки "крестика"
	 */
	private val crossPaint: Paint
	
	/**
	 * Start of the arc in degrees; -90 is the top, since drawArc measures clockwise from the 3
	 * o'clock position.
	 */
	private var startAngle = -90f
	
	init {
		val attributes = context.obtainStyledAttributes(attrs, R2.styleable.RoundProgressButton)
		
		val tintColor = attributes.getColor(R2.styleable.RoundProgressButton_tintColor, Color.WHITE)
		val circleColor = attributes.getColor(R2.styleable.RoundProgressButton_circleColor, Color.BLACK)
		val progressStrokeWidth = attributes.getDimensionPixelSize(R2.styleable.RoundProgressButton_progressStrokeWidth, 0).toFloat()
		val crossStrokeWidth = attributes.getDimensionPixelSize(R2.styleable.RoundProgressButton_crossStrokeWidth, 0).toFloat()
		progressRadius = attributes.getDimensionPixelSize(R2.styleable.RoundProgressButton_progressRadius, 0).toFloat()
		crossSize = attributes.getDimensionPixelSize(R2.styleable.RoundProgressButton_crossSize, 0).toFloat()
		
		circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			color = circleColor
		}
		
		progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			strokeWidth = progressStrokeWidth
			strokeCap = Paint.Cap.ROUND
			color = tintColor
			style = Paint.Style.STROKE
		}
		
		crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			strokeWidth = crossStrokeWidth
			strokeCap = Paint.Cap.ROUND
			color = tintColor
			style = Paint.Style.STROKE
		}
		
		attributes.recycle()
	}
	
	private fun drawCross(canvas: Canvas) {
		val center = PointF(width / 2f, height / 2f)
		
		// The cross spans crossSize on each axis around the view centre; its two lines are the
		// diagonals of that square.
		val topLeft = PointF(center.x - crossSize / 2, center.y - crossSize / 2)
		val topRight = PointF(center.x + crossSize / 2, center.y - crossSize / 2)
		val bottomLeft = PointF(center.x - crossSize / 2, center.y + crossSize / 2)
		val bottomRight = PointF(center.x + crossSize / 2, center.y + crossSize / 2)
		
		canvas.drawLine(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, crossPaint)
		canvas.drawLine(bottomLeft.x, bottomLeft.y, topRight.x, topRight.y, crossPaint)
	}
	
	private fun drawProgress(canvas: Canvas) {
		val center = PointF(width / 2f, height / 2f)
		
		val rectF = RectF(
			center.x - progressRadius,
			center.y - progressRadius,
			center.x + progressRadius,
			center.y + progressRadius,
		)
		
		// Progress is a percentage of a full turn: 25 gives a 90-degree arc, and 100 gives a full
		// circle.
		val sweepAngle = (progress.toFloat() / 100) * 360f
		
		// At 3 degrees per frame the start reaches exactly 270 after 120 frames and wraps to -90;
		// the exact float compare holds because every step is a whole number.
		startAngle += 3
		if (startAngle == 270f) startAngle = -90f
		
		canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint)
		// Invalidating from inside drawing schedules the next frame, which keeps the arc spinning
		// continuously.
		invalidate()
	}
	
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// The call order sets the layering: background first, then the arc, with the cross drawn
		// on top.
		drawCircle(canvas)
		drawProgress(canvas)
		drawCross(canvas)
	}
	
	private fun drawCircle(canvas: Canvas) {
		canvas.drawOval(0f, 0f, width.toFloat(), height.toFloat(), circlePaint)
	}
	
	companion object {
		const val DEFAULT_PROGRESS = 5
		const val MIN_PROGRESS = 0
		const val MAX_PROGRESS = 100
	}
}
