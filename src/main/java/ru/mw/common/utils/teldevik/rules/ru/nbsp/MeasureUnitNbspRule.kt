/*
 * Puts a non-breaking space between digits and a metric length unit and superscripts a trailing 2
 * or 3, using one multiline pattern bounded by whitespace, punctuation, the settings' private
 * label or line edges.
 */
package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * There is non-breaking space between numbers and measure units.
 *  7 мм                     → 7{ _NBSP_ }мм;
 *  167 cm                   → 167{ _NBSP_ }cm;
 *  67 m2                    → 67{ _NBSP_ }m²;
 *  67,3 м3                  → 67,3{ _NBSP_ }м³;
 */
class MeasureUnitNbspRule : TextFormatter {


    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val measure = ("(^|[\\s,.\\(${settings.readPrivateLabel()}])(\\d+)[ \u00A0]?(мм?|см|км|дм|гм|mm?|km|cm|dm)([23²³])?([\\s\\).!?,;${settings.readPrivateLabel()}]|$)")
                .toRegex(RegexOption.MULTILINE)
        return text.replace(measure, MeasureUnitFormatter)

    }

    private object MeasureUnitFormatter : Function1<MatchResult, CharSequence> { 
        override fun invoke(match: MatchResult): CharSequence {
            val groups = match.groupValues.subList(1, match.groupValues.size)
            // The optional power "2" maps to "²", so "67 m2." becomes "67 m²." joined by a
            // non-breaking space; a non-breaking space as the closing boundary becomes a plain
            // one.
            val index = mapOf("2" to "²", "²" to "²", "3" to "³", "³" to "³", "" to "")[groups[3]]
            return  "${groups[0]}${groups[1]}\u00A0${groups[2]}" +
                    "${index}${groups[4].replace("\u00A0", " ")}"
        }
    }
}
