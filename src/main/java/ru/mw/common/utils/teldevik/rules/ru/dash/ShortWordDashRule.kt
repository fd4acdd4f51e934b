package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class ShortWordDashRule : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Дефис после слова с заглавной буквы заменяется на тире,
        // привязанное к этому слову неразрывным пробелом.
        return Regex("([А-ЯЁ][а-яё]+)\\s-([а-яё]{1,3})(?![а-яё])").replace(
            text,
            "$1\u00A0\u2014$2"
        )
    }
}
