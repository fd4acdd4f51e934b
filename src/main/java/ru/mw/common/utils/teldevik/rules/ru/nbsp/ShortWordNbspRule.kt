package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Page, chapter, figure and similar references are bound to their number by a non-breaking space: стр. 5
 */
class ShortWordNbspRule : TextFormatter {
    
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Any number of spaces after the dot, including none, collapse to one no-break space:
        // «стр.5» → «стр. 5».
        val pages = "(^|[(\\s${settings.readPrivateLabel()}])(стр|гл|рис|илл?|ст|п|c)\\. *(\\d+)([\\s.,?!;:)]|$)"
                .toRegex(setOf(RegexOption.MULTILINE, RegexOption.IGNORE_CASE))
        return text.replace(pages, "$1$2.\u00A0$3$4")
    }
}
