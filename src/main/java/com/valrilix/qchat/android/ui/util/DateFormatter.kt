/*
 * Formats chat dates with shared Russian-locale patterns: hours and minutes, day with month name,
 * and numeric date with time.
 */
package com.valrilix.qchat.android.ui.util

import android.content.Context
import com.valrilix.qchat.client.util.date.isSameDay
import com.valrilix.qchat.client.util.date.now
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import res.R2

val locale = Locale("ru")
val timeFormat = SimpleDateFormat("HH:mm", locale)
val dayFormat = SimpleDateFormat("dd MMMM", locale)
val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", locale)

fun Date.formatDayLabel(context: Context): String {
	return when {
		// Dates on the current calendar day show the localized today string; other days show day
		// and month name.
		isSameDay(this, now()) -> context.getString(R2.string.today)
		else -> dayFormat.format(this)
	}
}

fun Date.formatTime(): String = timeFormat.format(this)

fun Date.formatDateTime(): String = dateFormat.format(this)
