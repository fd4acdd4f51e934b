/*
 * Picks the API 24 delegate on Android N and later, otherwise the API 23 one.
 */
package app.locale

import android.os.Build

internal fun createLocaleDelegate(): LocaleDelegate {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        AndroidLocaleDelegateAPI24()
    } else {
        AndroidLocaleDelegateAPI23()
    }
}
