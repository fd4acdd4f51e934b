/*
 * Turns из под into из-под. The replacement writes back group 1, taken from readDashBefore, and
 * the case of И/и from group 2.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class PrepositionIzPodRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return Regex(settings.readDashBefore() + "(И|и)з под" + settings.readDashAfter())
            .replace(
                text,
                "$1$2з-под"
            )
    }
}
