/*
 * Drives a row of four PIN dots found under a parent view. filledDotCount colours the first dots
 * as filled, isAnimateDots runs a wave that lifts each dot in turn, and reset shakes the parent in
 * red. Every change goes through updateDots, which first stops all dot animations. While the shake
 * runs, updateDots does nothing, so new values are drawn only when it ends. bind must be called
 * before any setter or reset, because they all use the lateinit dots.
 */
package ru.mw.authentication.helpers

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import ru.mw.R
import ru.mw.utils.VibrationUtils

class PinCodeDotsHelper {
  /**
   * Index of the dot the wave is lifting; resetDots sets it back to 0, and animateNextDot moves it
   * on and wraps from the last dot to the first.
   */
  private var currentDotIndex = 0
  private lateinit var dots: List<ImageView>
  private lateinit var parent: View
  private var animateDots = false
  var errorShown = false
    private set

  fun bind(parent: View) {
    // Dots keep the order given by dotIds, and that order decides which dots count as filled and
    // where the wave goes next.
    dots = dotIds().map { parent.findViewById(it) }
    this.parent = parent
    updateDots()
  }

  var filledDotCount: Int = 0
    set(value) {
      field = value
      updateDots()
    }

  var isAnimateDots: Boolean
    get() = animateDots
    set(value) {
      if (animateDots != value) {
        animateDots = value
        updateDots()
      }
    }

  fun reset() {
    resetDots()
    // Dots are put back at rest before the shake, but filledDotCount and isAnimateDots keep their
    // values and are drawn again when the shake ends.
    shakeError()
  }

  private fun updateDots() {
    if (errorShown) return

    resetDots()
    if (animateDots) animateNextDot()
    else colorDots()
  }

  private fun colorDots() {
    dots.forEachIndexed { i, dot ->
      val color = if (i < filledDotCount) R.color.orange_500 else R.color.grey_200
      dot.setColorFilter(ContextCompat.getColor(dot.context, color), PorterDuff.Mode.SRC_IN)
    }
  }

  private fun resetDots() {
    currentDotIndex = 0
    dots.forEach { dot ->
      ViewCompat.animate(dot).setListener(null).cancel()
      dot.clearAnimation()
      dot.translationY = 0f
      dot.translationX = 0f
    }
  }

  private fun animateNextDot() {
    tintDots(R.color.orange_500)

    // Lifts the current dot; when the lift ends the dot drops back and the next dot is animated.
    ViewCompat.animate(dots[currentDotIndex])
        .translationY(-dpToPx(SLIDE_DISTANCE_DP, dots[currentDotIndex].context))
        .setDuration(SLIDE_DURATION_MS)
        .setInterpolator(LinearInterpolator())
        .setListener(object : ViewPropertyAnimatorListener {
          var started = false
          override fun onAnimationStart(view: View) {
            started = true
          }
          override fun onAnimationEnd(view: View) {
            if (!started) {
              ViewCompat.animate(dots[currentDotIndex])
                  .translationY(0f)
                  .setDuration(SLIDE_DURATION_MS)
                  .setInterpolator(LinearInterpolator())
                  .setListener(null)

              if (currentDotIndex < dots.size - 1) {
                currentDotIndex++
              } else {
                currentDotIndex = 0
              }

              animateNextDot()
            }
          }
          override fun onAnimationCancel(view: View) {
          }

        })
  }

  private fun shakeError() {
    errorShown = true
    tintDots(R.color.red_800)

    // The whole parent moves sideways by up to 4dp; CycleInterpolator(3) turns the 500 ms run into
    // three swings that finish back at rest.
    val animation = TranslateAnimation(0f, dpToPx(SHAKE_DISTANCE_DP, parent.context), 0f, 0f)

    animation.duration = SHAKE_DURATION_MS
    animation.interpolator = CycleInterpolator(SHAKE_CYCLES)
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation) = Unit
      override fun onAnimationEnd(animation: Animation) {
        // The flag is cleared before the redraw, or updateDots would return at once and the dots
        // would stay red.
        errorShown = false
        updateDots()
      }

      override fun onAnimationStart(animation: Animation) {
        VibrationUtils.vibrate(animation.duration)
      }
    })
    parent.startAnimation(animation)
  }

  private fun tintDots(@ColorRes color: Int) {
    dots.forEach { dot ->
      dot.setColorFilter(ContextCompat.getColor(dot.context, color), PorterDuff.Mode.SRC_IN)
    }
  }

  private fun dotIds(): List<Int> {
    return listOf(
        R.id.dot1,
        R.id.dot2,
        R.id.dot3,
        R.id.dot4
    )
  }

  private fun dpToPx(dp: Float, context: Context): Float {
    // At density 2, for example, 8dp becomes 16px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
  }

  companion object {
    const val SLIDE_DISTANCE_DP = 8f
    const val SHAKE_DISTANCE_DP = 4f
    const val SLIDE_DURATION_MS = 200L
    const val SHAKE_DURATION_MS = 500L
    const val SHAKE_CYCLES = 3f
  }
}
