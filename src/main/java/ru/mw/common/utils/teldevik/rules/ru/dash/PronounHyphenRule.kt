/*
 * Hyphenates кое or кой before a lowercase word of three or more letters, so кое где becomes
 * кое-где; group 1 comes from readDashBefore.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class PronounHyphenRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return Regex(settings.readDashBefore() + "([Кк]о[ей])\\s([а-яё]{3,})" + settings.readDashAfter())
            .replace(
                text,
                "$1$2-$3"
            )
    }
}
