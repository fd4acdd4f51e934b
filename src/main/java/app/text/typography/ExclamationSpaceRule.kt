package app.text.typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * "! ?" first collapses to "!?", then a single space before punctuation goes unless ")" follows,
 * keeping "; )".
 */
class ExclamationSpaceRule : TextFormatter {
    //Удалить пробел перед знаком препинания. Пример: «Как дела ?», «Как дела ; )»
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        text
            .replace("([!?]) (?=[!?])".toRegex(), "$1")
            .replace("(^|[^!?:;,.…]) ([!?:;,.])(?!\\))".toRegex(), "$1$2")
}
