/*
 * Small View and Context helpers for finding the hosting activity, reading a theme attribute,
 * resizing a view, converting dp to pixels and capturing padding as a Rect.
 */
package com.valrilix.android.uikit.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes

/**
 * Unwraps ContextWrapper layers recursively until an Activity appears, and yields null for any
 * other context, such as an application.
 */
fun View.findActivity(context: Context = getContext()): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}

fun Context.resolveThemeAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun View.setLayoutSize(width: Int, height: Int) {
    // The view must already have layout params, or the cast fails.
    val lp = layoutParams as ViewGroup.LayoutParams
    lp.width = width
    lp.height = height
    layoutParams = lp
}

fun Context.dpToPx(dp: Int): Int {
    // The result is truncated, not rounded: 3 dp at density 2.75 gives 8.25, so 8.
    return (dp * resources.displayMetrics.density).toInt()
}

internal fun View.getPaddingRect() = Rect(
    paddingLeft,
    paddingTop,
    paddingRight,
    paddingBottom,
)
