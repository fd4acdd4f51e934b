/*
 * Replaces Latin letters that look like Cyrillic ones when they come right before a Cyrillic
 * letter, so "Hoвый" typed with Latin H and o becomes all-Cyrillic "Новый".
 */
package ru.mw.common.utils.teldevik.rules.ru.typo

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class HomoglyphRule : TextFormatter {
    // Latin letters that look like Cyrillic ones, mapped to their Cyrillic twins
    val homoglyphs: HashMap<String, String> =
        HashMap<String, String>().apply {
            put("A", "А")
            put("B", "В")
            put("E", "Е")
            put("K", "К")
            put("M", "М")
            put("H", "Н")
            put("O", "О")
            put("P", "Р")
            put("C", "С")
            put("T", "Т")
            put("y", "у")
            put("X", "Х")
            put("a", "а")
            put("e", "е")
            put("p", "р")
            put("c", "с")
            put("x", "х")
            put("o", "о")
        }

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // The keys are joined into one character class, so each key must be a single character and
        // their order does not matter. At most three lookalikes convert per match, so in a run of
        // four before Cyrillic text only the last three change. A lookalike with no Cyrillic
        // letter after it, as at the end of a word, stays Latin.
        return Regex("([${homoglyphs.keys.joinToString("")}]{1,3})(?=[А-ЯЁа-яё]+?)")
            .replace(text) {
                it.groupValues[1].map { e -> homoglyphs[e.toString()] ?: e }
                    .joinToString("")
            }
    }
}
