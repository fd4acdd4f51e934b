/*
 * Nullable column readers: each finds the column by name and returns null instead of throwing when
 * the lookup or read fails.
 */
package app.database.cursor

import android.database.Cursor

fun Cursor.getIntOrNull(columnName: String) = try {
    getInt(getColumnIndex(columnName))
} catch (e: Exception) { null }

fun Cursor.getLongOrNull(columnName: String) = try {
    getLong(getColumnIndex(columnName))
} catch (e: Exception) { null }

fun Cursor.getStringOrNull(columnName: String) = try {
    getString(getColumnIndex(columnName))
} catch (e: Exception) { null }
