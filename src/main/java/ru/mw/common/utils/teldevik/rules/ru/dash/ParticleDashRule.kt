/*
 * Replaces a dash between two readRangeWords words with readDash and drops the optional spaces
 * around it; case is ignored, and $3 is the second word only while those patterns add no groups.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class ParticleDashRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val words = "(${settings.readRangeWords()})"

        val rgx =
            "$words ?(${settings.readCommonDashes()}) ?$words"

        return Regex(rgx, RegexOption.IGNORE_CASE)
            .replace(text, "$1" + settings.readDash() + "$3")
    }

}
