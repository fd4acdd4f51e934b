/*
 * Converts pixels to dp and sp to pixels using system display metrics, truncating the result.
 */
package com.valrilix.qchat.android.ui.util

import android.content.res.Resources

fun Int.pxToDp(): Int = ((this / Resources.getSystem().displayMetrics.density).toInt())

fun Int.spToPx(): Int = ((this * Resources.getSystem().displayMetrics.scaledDensity).toInt())
