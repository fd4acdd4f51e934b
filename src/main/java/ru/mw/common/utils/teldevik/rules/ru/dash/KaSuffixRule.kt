/*
 * Hyphenates ка or кась after a lowercase word, so дай ка becomes дай-ка; the optional сь is
 * carried through group 2.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class KaSuffixRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return Regex("([a-яё]+) ка(сь)?" + settings.readDashAfter())
            .replace(
                text,
                "$1-ка$2"
            )
    }
}
