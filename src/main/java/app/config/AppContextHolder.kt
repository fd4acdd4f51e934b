package app.config

import android.annotation.SuppressLint
import android.content.Context

/**
 * Static holder for a [Context]
 */
@Deprecated("Don't use this")
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    /**
     * Reading before assignment throws UninitializedPropertyAccessException, so it must be set
     * before any use.
     */
    lateinit var context: Context
}
