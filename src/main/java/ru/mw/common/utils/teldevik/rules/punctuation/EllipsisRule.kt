/*
 * Replaces three or four dots that touch no other dot with one ellipsis character; runs of five or
 * more are left unchanged.
 */
package ru.mw.common.utils.teldevik.rules.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class EllipsisRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return Regex("""(^|[^.])\.{3,4}(?=[^.]|$)""").replace(text, "$1…")
    }
}
