package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Day number and month name are separated by a non-breaking space: 10 июля  → 10{ НЕРАЗРЫВНЫЙ ПРОБЕЛ }июля
 */
class MonthNameNbspRule : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Only a plain space is replaced. readShortMonth() is inserted as raw regex text.
        return text.replace("(\\d{1,2}) (${settings.readShortMonth()})".toRegex(RegexOption.IGNORE_CASE),
                "$1\u00A0$2")
    }
}
