package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * № is always followed by a narrow no-break space: №12   → №&#8239;12
 */
class NumberSignNbspRule : TextFormatter {


    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // «№ 5» and «№5» both become № plus U+202F plus 5. «п/п» is bound the same way.
        return text.replace("№[ \u00A0\u2009]?(\\d|п\\/п)".toRegex(), "№\u202F$1")
    }
}
