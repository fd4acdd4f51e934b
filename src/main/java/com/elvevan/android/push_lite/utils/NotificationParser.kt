/*
 * Lenient parsers for push extras that turn a possibly null string into a color, a vibration
 * pattern or an action list, returning -1 or an empty list for null or unparseable input.
 */
package com.elvevan.android.push_lite.utils

import android.graphics.Color
import android.text.TextUtils
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.entity.NotificationAction
import org.json.JSONArray
import org.json.JSONException

/**
 * Accepts only '#' plus one to six hex digits before Color.parseColor: "#FF0000" gives opaque red,
 * "#80FF0000" fails the length check, and "#ABC" passes the checks but Color.parseColor throws, so
 * -1 is returned.
 */
fun parseColor(color: String?): Int {
    if (color?.firstOrNull() != '#') return -1
    val hex = color.drop(1)
    if (hex.length > 6) return -1
    if (hex.isEmpty() || hex.toIntOrNull(COLOR_HEX_WEIGHT) == null) return -1
    try {
        return Color.parseColor(color)
    } catch (ex: IllegalArgumentException) {
        return -1
    }
}

fun parseVibration(vibroString: String?): List<Long> {
    // "[0, 250, 100]" yields [0, 250, 100]; "[]" splits into one empty item and yields an empty
    // list, as does any item with a sign, decimal point or letter.
    if (vibroString?.firstOrNull() != '[' || vibroString.lastOrNull() != ']') return listOf()
    val vibrationSequence = vibroString.substring(1, vibroString.length - 1)
        .splitToSequence(",")
        .map { it.trim() }
    val list = vibrationSequence.toList()
    // Only a list made entirely of non-empty digit items is accepted
    if (list.isNotEmpty() &&
        list.all { item -> item.isNotEmpty() && TextUtils.isDigitsOnly(item) }
    ) {
        return vibrationSequence
            .map { it.toLong() }
            .toList()
    }
    return listOf()
}

/**
 * Expects a JSON array of objects with title and action strings; on a JSONException the error is
 * logged and the actions read before it are returned.
 */
fun parseActions(actions: String?): List<NotificationAction> {
    val actionList = mutableListOf<NotificationAction>()
    if (actions == null) {
        return actionList
    }

    try {
        val jsonArray = JSONArray(actions)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val title = jsonObject.getString("title")
            val action = jsonObject.getString("action")

            actionList.add(NotificationAction(action, title))
        }
    } catch (e: JSONException) {
        Logger.e("Parsing actions failed: ${e.message}")
    }

    return actionList
}

private const val COLOR_HEX_WEIGHT = 16
