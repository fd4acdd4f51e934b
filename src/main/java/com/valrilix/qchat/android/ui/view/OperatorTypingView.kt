/*
 * Shows an operator-typing label next to a row of dot images, and enlarges one dot at a time in an
 * endless loop. Dot icons and the per-dot delay are read from XML attributes at construction, and
 * the looping animator is built from them. setOperatorTyping then shows the view and starts the
 * loop, or hides the view and ends the loop.
 */
package com.valrilix.qchat.android.ui.view

import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.valrilix.qchat.android.ui.databinding.OperatorTypingViewBinding
import res.R2

class OperatorTypingView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
	
	private val binding = OperatorTypingViewBinding.bind(inflate(context, R2.layout.operator_typing_view, this))
	
	@DrawableRes
	var smallDotIcon: Int = 0
	
	@DrawableRes
	var bigDotIcon: Int = 0
	
	var operatorNickname: String? = null
		set(value) {
			// A null nickname falls back to the generic operator string inside the typing message.
			binding.operatorText.text = resources.getString(
				R2.string.operator_typing,
				value ?: resources.getString(R2.string.operator)
			)
			field = value
		}
	
	var isTyping: Boolean = false
		private set
	
	private lateinit var animator: ValueAnimator
	
	private var animationDelay = 0L
	
	init {
		initAnimator(attrs)
	}
	
	private fun updateDots(tick: Int) {
		children
			.mapNotNull { it as? ImageView }
			.forEachIndexed { i, dot ->
				dot.setImageResource(if (i == tick) bigDotIcon else smallDotIcon)
			}
	}
	
	private fun initAnimator(set: AttributeSet?) {
		// Without attributes nothing is read and the animator is never created, so
		// setOperatorTyping must not be called on such a view.
		if (set == null) return
		
		val attributes = context.theme.obtainStyledAttributes(set, R2.styleable.AnimatedTypingView, 0, 0)
		with(attributes) {
			smallDotIcon = getResourceId(R2.styleable.AnimatedTypingView_smallDotIcon, R2.drawable.ic_typing_small)
			bigDotIcon = getResourceId(R2.styleable.AnimatedTypingView_bigDotIcon, R2.drawable.ic_typing_big)
			animationDelay = getInteger(R2.styleable.AnimatedTypingView_animationDelay, 500).toLong()
			recycle()
		}
		
		animator = ValueAnimator.ofPropertyValuesHolder(
			PropertyValuesHolder.ofKeyframe(
				"currentTick",
				Keyframe.ofInt(0f, 0),
				Keyframe.ofInt(.33f, 1),
				Keyframe.ofInt(.66f, 2),
				Keyframe.ofInt(1f, 2),
			),
		).apply {
			repeatMode = ValueAnimator.RESTART
			repeatCount = ValueAnimator.INFINITE
			// Each tick lasts one delay: with the default 500 ms the cycle is 1500 ms, giving tick
			// 0 until 33%, tick 1 until 66%, then tick 2.
			duration = animationDelay * 3
			interpolator = LinearInterpolator()
			addUpdateListener {
				updateDots(it.animatedValue as Int)
			}
		}
	}
	
	fun setOperatorTyping(value: Boolean) {
		this.isTyping = value
		if (value) {
			binding.root.isVisible = true
			animator.start()
		} else {
			binding.root.isGone = true
			animator.end()
		}
	}
}
