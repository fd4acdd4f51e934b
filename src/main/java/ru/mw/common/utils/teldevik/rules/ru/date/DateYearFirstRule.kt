package ru.mw.common.utils.teldevik.rules.ru.date

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Date in format yyyy+(-|.|/)+MM+(-|.|/)+DD — to DD.MM.yyyy
 */
class DateYearFirstRule : TextFormatter {

    private val YEAR_MONTH_DAY_REGEX = ("(^|\\D)(\\d{4})(-|\\.|/)(\\d{2})(-|\\.|/)(\\d{2})(\\D|$)").toRegex(RegexOption.IGNORE_CASE)
    private val DAY_MONTH_YEAR_REGEX = ("(^|\\D)(\\d{2})(-|/)(\\d{2})(-|/)(\\d{4})(\\D|$)").toRegex(RegexOption.IGNORE_CASE)


    /**
     * Year-first dates are rewritten first, and their dotted result never matches the second
     * pattern, which needs - or /. 2021-05-03 → 03.05.2021, and 05/03/2021 → 05.03.2021.
     */
    override fun apply(text: String, settings: TeldevikRuleSettings) =
            text.replace(YEAR_MONTH_DAY_REGEX, "$1$6.$4.$2$7")
                    .replace(DAY_MONTH_YEAR_REGEX, "$1$2.$4.$6$7")
}
