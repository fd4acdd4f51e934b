package util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Missing from the tree: dp to pixels with the system display metrics, as the UI kit's
 * NotificationDot and QiwiBottomSheet call it (they round the result with toInt()).
 */
fun dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
