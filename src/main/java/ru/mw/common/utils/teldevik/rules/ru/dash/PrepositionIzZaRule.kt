/*
 * Turns из за into из-за. It uses the same group layout as PrepositionIzPodRule: readDashBefore's
 * group, then И or и.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class PrepositionIzZaRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        return Regex(settings.readDashBefore() + "(И|и)з за" + settings.readDashAfter())
            .replace(
                text,
                "$1$2з-за"
            )
    }
}
