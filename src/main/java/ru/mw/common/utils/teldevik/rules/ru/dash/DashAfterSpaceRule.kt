package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DashAfterSpaceRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Тире между пробелами привязывается к предыдущему слову неразрывным пробелом
        val dash = settings.readCommonDashes()

        return Regex("([ \u00A0])(" + dash + ")([ \u00A0\\n])").replace(text, "\u00A0\u2014$3")
    }

}
