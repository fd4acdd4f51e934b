/*
 * Inserts a comma before a standalone "а" or "но" that follows a word, so "тихо но верно" becomes
 * "тихо, но верно".
 */
package ru.mw.common.utils.teldevik.rules.ru.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

// Puts a comma before the conjunctions "а" and "но"
class ParticleCommaRule : TextFormatter {
    /**
     * There is no match when punctuation or a dash already comes before the space, when the
     * conjunction is capitalized, or when it ends the text.
     */
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        Regex("([^!?,:;\\-‒–—\\s])(\\s|\\u00A0)(а|но)(?= |\u00A0|\\n)")
            .replace(text) { match ->
                val groups = match.groupValues
                "${groups[1]},${groups[2]}${groups[3]}"
            }
}
