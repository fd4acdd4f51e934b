package ru.mw.utils

import android.content.Context

/**
 * The application context, for files that read it as `AppContextHolder.getContext()`; it is the
 * one held by [app.config.AppContextHolder], which the application sets at start.
 */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context = app.config.AppContextHolder.context
}

/**
 * The application context, as held by [app.config.AppContextHolder].
 */
fun getContext(): Context = app.config.AppContextHolder.context
