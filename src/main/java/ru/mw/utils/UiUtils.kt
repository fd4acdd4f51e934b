/*
 * Small view helpers for status bar colour, hiding the keyboard and dp-to-pixel conversion. The
 * UiUtils object repeats each one as a static method.
 */
package ru.mw.utils

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager

fun setStatusBarColor3(activity: Activity, color: Int) {
    // getColor resolves a colour resource, so color must be a resource id, not an ARGB value.
    activity.window.statusBarColor = activity.resources.getColor(color)
}

fun hideKeyboard(context: Context, windowToken: IBinder?) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun dpToPx(dp: Float, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    // The result is truncated. At density 2.75, 1 dp gives 2.75 and returns 2.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
}

fun dpToPxRounded(dp: Float, context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values. At density 2.75, 1 dp gives 3.25 and
    // returns 3, where dpToPx returns 2.
    return (dp * scale + 0.5f).toInt()
}

/**
 * The same helpers for the files that call them as `UiUtils.dpToPx(...)`.
 */
object UiUtils {
    @JvmStatic
    fun setStatusBarColor3(activity: Activity, color: Int) = ru.mw.utils.setStatusBarColor3(activity, color)

    @JvmStatic
    fun hideKeyboard(context: Context, windowToken: IBinder?) = ru.mw.utils.hideKeyboard(context, windowToken)

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = ru.mw.utils.dpToPx(dp, context)

    @JvmStatic
    fun dpToPxRounded(dp: Float, context: Context): Int = ru.mw.utils.dpToPxRounded(dp, context)
}
