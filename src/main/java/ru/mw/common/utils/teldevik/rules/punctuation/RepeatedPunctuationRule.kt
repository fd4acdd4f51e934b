/*
 * Collapses an exactly doubled comma, colon, dot, semicolon or question mark into one; the guards
 * on both sides leave runs of three or more untouched.
 */
package ru.mw.common.utils.teldevik.rules.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class RepeatedPunctuationRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        var result = Regex("""(^|[^,]),,(?!,)""").replace(text, "$1,")
        result = Regex("""(^|[^:])::(?!:)""").replace(result, "$1:")
        // A dot pair after !, ? or a dot is also kept, so ?.. stays.
        result = Regex("""(^|[^!?.])\.\.(?!\.)""").replace(result, "$1.")
        result = Regex("""(^|[^;]);;(?!;)""").replace(result, "$1;")
        result = Regex("""(^|[^?])\?\?(?!\?)""").replace(result, "$1?")
        return result
    }
}
