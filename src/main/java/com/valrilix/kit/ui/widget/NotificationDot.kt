/*
 * Frame container that adds a small coloured dot view in its top-end corner. The constructors read
 * the dot's size, margins, colour and visibility from XML attributes and build the dot view
 * straight away. The dot only joins the view tree on the first attach to a window. So it is added
 * after, and drawn above, any children declared in XML.
 */
package com.valrilix.kit.ui.widget

import uikit.R
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import util.dpToPx

class NotificationDot : FrameLayout {

  /**
   * Default of 10 dp in pixels, replaced when the dotDiameter attribute is set; the dot is laid
   * out with this value as both width and height.
   */
  private var dotDiameter = dpToPx(10).toInt()
  private var dotMarginTop: Int = 0
  private var dotMarginRight: Int = 0

  private lateinit var dotView: View

  /**
   * Guards addView in onAttachedToWindow: a view can be detached and attached again, and adding
   * the dot while it already has this parent would throw.
   */
  private var dotAttached = false

  constructor(context: Context) : super(context) {
    applyAttributes(context, null, 0)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    applyAttributes(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    applyAttributes(context, attrs, defStyle)
  }

  private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationDot, defStyle, 0)
    dotDiameter = typedArray.getDimensionPixelSize(R.styleable.NotificationDot_dotDiameter, dotDiameter)
    dotMarginTop = typedArray.getDimensionPixelSize(R.styleable.NotificationDot_dotMargitTop, dotMarginTop)
    dotMarginRight = typedArray.getDimensionPixelSize(R.styleable.NotificationDot_dotMargitRight, dotMarginRight)
    // getColor(int, Theme) exists only from API 23, so older versions use the one-argument call.
    val defaultDotColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      resources.getColor(R.color.alert, null)
    } else {
      @Suppress("DEPRECATION")
      resources.getColor(R.color.alert)
    }
    val dotColor = typedArray.getColor(R.styleable.NotificationDot_dotColor, defaultDotColor)
    val dotVisible = typedArray.getBoolean(R.styleable.NotificationDot_dotVisible, true)
    typedArray.recycle()
    val inflater = LayoutInflater.from(context)
    // attachToRoot is false, so the dot is not added yet; its layout params are replaced just
    // below.
    dotView = inflater.inflate(R.layout.dot, this, false)
    val layoutParams = LayoutParams(dotDiameter, dotDiameter).apply {
      gravity = Gravity.END
      topMargin = dotMarginTop
      rightMargin = dotMarginRight
      // Right and end margins get the same value; with END gravity the dot sits at the top-end
      // corner, inset by dotMarginTop and dotMarginRight.
      marginEnd = dotMarginRight
    }
    dotView.layoutParams = layoutParams
    setDotColor(dotColor)
    setDotVisible(dotVisible)
  }

  private fun setDotColor(@ColorInt colorInt: Int) {
    // mutate() keeps the colour change on this dot's drawable rather than on state it may share
    // with other drawables from the same resource; backgrounds of any other type, or none, keep
    // their colour.
    val background = dotView.background?.mutate()
    when (background) {
      is ShapeDrawable -> background.paint.color = colorInt
      is GradientDrawable -> background.setColor(colorInt)
      is ColorDrawable -> background.color = colorInt
      else -> return
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (!dotAttached) {
      addView(dotView)
      dotAttached = true
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the dot's space in layout; works before attach because
   * dotView is created in the constructor.
   */
  fun setDotVisible(visible: Boolean) {
    dotView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
  }
}
