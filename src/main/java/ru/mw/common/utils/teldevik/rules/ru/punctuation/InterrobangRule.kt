/*
 * Rewrites "!?" as "?!" unless it sits inside a longer run such as "!!?" or "!??".
 */
package ru.mw.common.utils.teldevik.rules.ru.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class InterrobangRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String =
        Regex("(^|[^!])!\\?([^?]|$)").replace(text, "$1?!$2")
}
