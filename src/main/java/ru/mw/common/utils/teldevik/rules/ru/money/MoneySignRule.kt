package ru.mw.common.utils.teldevik.rules.ru.money

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Символ валюты ('$', '€', '¥', 'Ұ', '£', '₤', '₽' и т.п.) надо отбивать 
 * неразрывным пробелом от числа.
 * 
 * Если известно значение в тысячах (ты́с.), миллионах (млн), 
 * миллиардах (млрд) или триллионах (трлн), нужно поставить неразрывный пробел перед этим сокращением.
 */
class MoneySignRule : TextFormatter {


    private object MoneySignFormatter : Function1<MatchResult, CharSequence> {
        override fun invoke(match: MatchResult): CharSequence {
            // Moves a leading sign after the number: «$ 1 000 млн» → «1 000 млн $», joined by
            // no-break spaces. Index 7 is the abbreviation only while readRegExpNumber() has one
            // capturing group.
            val groups = match.groupValues
            return groups[1] + groups[3] + 
                    (if (groups.getOrNull(7).isNullOrEmpty()) "" else "\u00A0${groups[7]}") +
                 "\u00A0${groups[2]}"
        }
    }

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val numberPattern = "("+settings.readRegExpNumber()+"([ \u00A0\u2009\u202F]\\d{3})*)"

        val moneyPrecede = ("(^|[\\D]{2})([\$€¥Ұ£₤₽]) ?$numberPattern([ \u00A0\u2009\u202F]?(тыс\\.|млн|млрд|трлн))?")
                .toRegex(RegexOption.MULTILINE)
        val moneyFollow = "(^|[\\D])(${settings.readRegExpNumber()}) ?([\$€¥Ұ£₤₽])"
                .toRegex(RegexOption.MULTILINE)
        // The first pass leaves a no-break space before the sign, which moneyFollow's optional
        // plain space does not match. Its $4 relies on the same group count.
        return text.replace(moneyPrecede, MoneySignFormatter)
                .replace(moneyFollow, "$1$2\u00A0$4")
    }
}
