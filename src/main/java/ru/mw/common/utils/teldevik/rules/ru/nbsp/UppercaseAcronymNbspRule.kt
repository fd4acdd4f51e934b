package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * нельзя разрывать аббревиатуры, записанные прописными буквами (ООО, ОАО, ЗАО, НИИ, ПБОЮЛ), и следующее за ними слово
 */
class UppercaseAcronymNbspRule : TextFormatter {


    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Only a single plain space after the acronym is replaced. An existing no-break space is
        // left alone.
        val russianAbbrRE = "(^|[^a-яёA-ЯЁ])(ООО|ОАО|ЗАО|НИИ|ПБОЮЛ) ".toRegex()
        return text.replace(russianAbbrRE,"$1$2\u00A0")
    }
}
