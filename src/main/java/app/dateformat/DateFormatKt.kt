/*
 * Formats a Date with SimpleDateFormat in the ru-RU locale, a caller-chosen locale, or the default
 * locale with a fixed short pattern; each call builds a new formatter.
 */
package app.dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatRussian(pattern: String): String {
  return SimpleDateFormat(pattern, Locale("ru", "RU")).format(this)
}

fun Date.formatDate(pattern: String, locale: Locale): String {
  return SimpleDateFormat(pattern, locale).format(this)
}

fun Date.formatShort(): String {
  return SimpleDateFormat("dd.MM.yy").format(this)
}
