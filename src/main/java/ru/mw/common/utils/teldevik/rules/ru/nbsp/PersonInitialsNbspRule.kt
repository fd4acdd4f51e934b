/*
 * Binds two capital Cyrillic initials and a surname with non-breaking spaces, as in "А.Б. Иванов",
 * when preceded by a line start, space, private label or opening quote and followed by whitespace,
 * punctuation or a closing quote.
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Initials and surname are separated by non-breaking spaces
 */
class PersonInitialsNbspRule : TextFormatter {


    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        
        val opening = settings.readQuotePairs().map { it.first }
        val closing = settings.readQuotePairs().map { it.second }

        return text.replace(("(^|[\u00A0\u202F $opening${settings.readPrivateLabel()}\"])([А-ЯЁ])\\.[\u00A0\u202F ]?([А-ЯЁ])\\.[\u00A0\u202F ]?([А-ЯЁ][а-яё]+)" +
                "(?=[\\s.,;:?!\"$closing]|$)")
                .toRegex(RegexOption.MULTILINE), "$1$2.\u00A0$3.\u00A0$4")
    }

}
