/*
 * Rewrites two four-digit years joined by a dash matching readCommonDashes and followed by "г",
 * "г.", "гг." or "г. г." as the range plus NBSP and "гг.".
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class YearRangeNbspRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val commonDashes = settings.readCommonDashes()

        return text.replace(
            Regex(
                "(^|\\D)(\\d{4})($commonDashes)(\\d{4})[ \u00A0]?г\\.?([ \u00A0]?г\\.)?(?=[,;:?!\"‘“»\\s]|$)",
                RegexOption.MULTILINE
            ),
            "$1$2$3$4\u00A0гг."
        )
    }
}
