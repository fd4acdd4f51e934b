/*
 * Collapses an ellipsis followed by a comma into one … character, so "Ну..., да" becomes "Ну… да",
 * then turns "?..." or "!…" into "?.." or "!..".
 */
package ru.mw.common.utils.teldevik.rules.ru.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class EllipsisRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        Regex("(^|[^.])(\\.\\.\\.|…),")
            .replace(text, "$1…")
            .replace(Regex("(!|\\?)(\\.\\.\\.|…)(?=[^.]|$)"), "$1..")
}
