package text.format

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Adds a missing space after an ellipsis
 */
class EllipsisSpacingFormatter : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Lowercase Cyrillic, an ellipsis (three dots or …), then uppercase Cyrillic; for example
        // "да...Нет" becomes "да... Нет".
        return text
                .replace(
                        Regex("([а-яё])(\\.\\.\\.|…)([А-ЯЁ])"),
                        "$1$2 $3"
                )
                // "?.." and "!.." followed by a letter
                .replace(
                        Regex("([?!]\\.\\.)([а-яёa-z])", RegexOption.IGNORE_CASE),
                        "$1 $2"
                )
    }

}
