package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Adds non-breaking spaces in some common address patterns
 */
class AddressAbbreviationNbspRule : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        var out = text

        // дом, кв, под
        val dom = "(\\s|^)(дом|д\\.|кв\\.|под\\.|п-д) *(\\d+)".toRegex(RegexOption.IGNORE_CASE)
        out = out.replace(dom, "$1$2\u00A0$3")

        // мкр-н
        val mkrN = "(\\s|^)(мкр-н|мк-н|мкр\\.|мкрн)\\s".toRegex(RegexOption.IGNORE_CASE)
        // The trailing whitespace is consumed and replaced by the no-break space.
        out = out.replace(mkrN, "$1$2\u00A0")

        // эт.
        val et = "(\\s|^)(эт\\.) *(-?\\d+)".toRegex(RegexOption.IGNORE_CASE)
        // The optional minus lets «эт. -1» bind to -1.
        out = out.replace(et, "$1$2\u00A0$3")

        // *** этаж
        val etazha = "(\\s|^)(\\d+) +этаж([^а-яё]|$)".toRegex(RegexOption.IGNORE_CASE)
        // Only bare «этаж» matches, because a following Cyrillic letter, as in «этажа», fails the
        // last group.
        out = out.replace(etazha, "$1$2\u00A0этаж$3")

        // литер
        val lit = "(\\s|^)литер\\s([А-Я]|$)".toRegex(RegexOption.IGNORE_CASE)
        out = out.replace(lit, "$1литер\u00A0$2")

        // обл., кр., ст., пос., с., д., ул., пер., пр., пр-т, просп., пл., бул., б-р, наб., ш., туп., оф., комн., уч., вл., влад., стр., кор.
        val etc = "(\\s|^)(обл|кр|ст|пос|с|д|ул|пер|пр|пр-т|просп|пл|бул|б-р|наб|ш|туп|оф|комн?|уч|вл|влад|стр|кор)\\. *([а-яёa-z\\d]+)"
            .toRegex(RegexOption.IGNORE_CASE)
        out = out.replace(etc, "$1$2.\u00A0$3")

        // г.
        val g = "(\\D[ \\u00A0]|^)г\\. ?([А-ЯЁ])".toRegex(RegexOption.MULTILINE)
        // Case-sensitive. A digit before the space blocks the match, so «2020 г. В» is left as is.
        out = out.replace(g, "$1г.\u00A0$2")

        return out
    }
}
