package typography

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

// Puts a narrow no-break space between the section sign and a following number
class SectionSignSpacing : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // The lookahead keeps the number; I, V and X also admit Roman numerals like §IV.
        return text.replace("§[ \u00A0{}\u2009]?(?=\\d|I|V|X)".toRegex(), "§\u202F")
    }
}
