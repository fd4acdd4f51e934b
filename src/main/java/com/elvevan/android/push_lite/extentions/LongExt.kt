package com.elvevan.android.push_lite.extentions

/**
 * A message id (a long) folded into the int range that notification ids take: the same id gives
 * the same notification id, so a later cancel finds it.
 */
fun Long.toModInt(): Int = (this % Int.MAX_VALUE).toInt()
