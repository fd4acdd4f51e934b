/*
 * Vibrates the device through the vibrator service of AppHolder.application. On Android O and
 * later it uses a one-shot effect at default amplitude, and on earlier versions the plain duration
 * call. vibrateShort is a 50 ms vibration.
 */
package ru.mw.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationUtils {
    companion object {
        @JvmStatic
        fun vibrateShort() = vibrate(50)

        @JvmStatic
        fun vibrate(ms: Long) {
            val vibrator = AppHolder.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(ms)
            }
        }
    }
}
