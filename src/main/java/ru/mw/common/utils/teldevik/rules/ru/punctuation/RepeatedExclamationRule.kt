/*
 * Cuts a run of exactly two exclamation marks to one and exactly four to three, leaving runs of
 * one, three, or five and more as they are.
 */
package ru.mw.common.utils.teldevik.rules.ru.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class RepeatedExclamationRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        Regex("(^|[^!])!{2}($|[^!])", RegexOption.MULTILINE)
            .replace(text, "$1!$2")
            .replace(Regex("(^|[^!])!{4}($|[^!])", RegexOption.MULTILINE),
                "$1!!!$2")
}
