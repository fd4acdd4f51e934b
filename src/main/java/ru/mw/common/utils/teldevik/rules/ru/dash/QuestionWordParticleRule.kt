/*
 * Hyphenates то, либо or нибудь after a question word or pronoun. Case is ignored, and the space
 * or stray hyphen between them becomes a single hyphen.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class QuestionWordParticleRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Entries are regex fragments joined into one alternation, so како[ейм] covers three forms
        // and чьим? matches both чьи and чьим.
        val adverbs = listOf(
            "откуда", "куда", "где", "когда", "зачем", "почему", "как",
            "како[ейм]", "какая", "каки[емх]", "какими", "какую", "то",
            "чего", "че[йм]", "чьим?"
        )

        val pronouns = listOf(
            "кто", "кого", "кому", "кем"
        )

        val all = adverbs + pronouns
        val wordsRegex = all.joinToString("|")

        // The separator accepts a space, a space plus hyphen, or a hyphen plus space, so кто -то
        // and кто- то both become кто-то.
        val rgx = "($wordsRegex)( | -|- )(то|либо|нибудь)" + settings.readDashAfter()

        return Regex(rgx, RegexOption.IGNORE_CASE)
            .replace(text, "$1-$3")
    }

}
