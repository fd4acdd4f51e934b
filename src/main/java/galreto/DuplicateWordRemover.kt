package galreto

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DuplicateWordRemover : TextFormatter {

    /**
     * Example: "so so," becomes "so,"; matching ignores case, and the first word's spelling is
     * kept.
     */
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // The configured quote is placed inside this character class, so it counts as a separator.
        val valuableChars = "[;:,.?! \n${settings.readCommonQuote()}]"

        /**
         * По каким параметрам находим дубли
         * Считаем дублями только два слова
         * Не трогаем таким символом: ;:,.?! \n" и прочее.
         * Удаляем только одно дублированное
         * сравнение без учета регистра ИГНОРЕ_КАСЕ
         */
        val duplicate = Regex(
            pattern = "($valuableChars|^)([${settings.readChars()}]{${settings.readMinimalWordRepeatToRemove()},})" +
                " \\2($valuableChars|$)",
            option = RegexOption.IGNORE_CASE

        )

        // заменяем найденные элементы (группы)
        return duplicate.replace(text, "\$1\$2\$3")
    }
}
