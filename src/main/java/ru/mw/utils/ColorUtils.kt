package ru.mw.utils

import android.content.Context
import android.graphics.Color

/** Colours read from the current theme (IdConfirmationSmsFragment colours its resend link with it). */
object ColorUtils {

    /** The theme's android:textColorLink; blue when the theme sets none. */
    @JvmStatic
    fun getLinkColor(context: Context): Int {
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorLink))
        try {
            return attrs.getColor(0, Color.BLUE)
        } finally {
            attrs.recycle()
        }
    }
}
