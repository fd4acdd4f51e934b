package com.valrilix.qchat.android.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.StringRes
import kotlin.math.abs

/**
 * From R on, returns window bounds minus navigation bar and cutout insets, or null without a
 * WindowManager. Before R, returns the full real display size, or 0x0 without a WindowManager.
 */
@Suppress("DEPRECATION")
fun Context.getWindowSize(): Size? {
	val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
	val windowSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		val windowInsets = windowManager?.currentWindowMetrics?.windowInsets
		val insets = windowInsets?.getInsetsIgnoringVisibility(
			WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout(),
		)
		insets?.run {
			val insetsWidth = right + left
			val insetsHeight = top + bottom
			
			val b = windowManager!!.currentWindowMetrics.bounds
			Size(
				b.width() - insetsWidth,
				b.height() - insetsHeight,
			)
		}
	} else {
		val dm = DisplayMetrics()
		windowManager?.defaultDisplay?.getRealMetrics(dm)
		Size(dm.widthPixels, dm.heightPixels)
	}
	
	return windowSize
}

fun Context.getPluralString(
	number: Int,
	@StringRes one: Int,
	@StringRes two: Int,
	@StringRes multiple: Int,
): String {
	// Russian plural rules by the last two digits. 1 and 21 give one. 2–4 and 22 give two. 0, 5–20
	// (including 11–14) and 111 give multiple. The one form gets no number argument.
	val n = abs(number).rem(100)
	val n1 = n % 10
    return when {
        n in 5..20 -> getString(multiple, number)
        n1 == 1 -> getString(one)
        n1 in 2..4 -> getString(two, number)
        else -> getString(multiple, number)
    }
}

fun Context.openAppSettings() {
	val intent = Intent().apply {
		action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
		data = Uri.fromParts("package", packageName, null)
	}
	startActivity(intent)
}
