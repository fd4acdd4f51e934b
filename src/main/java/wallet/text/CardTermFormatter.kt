/*
 * Replaces the space between a Russian case form of «card» and a following ACME with a
 * non-breaking space, so the two stay together.
 */
package wallet.text

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

internal class CardTermFormatter : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Group 1 keeps the noun and group 2 keeps ACME. Only the single space between them
        // changes.
        return Regex("""(карта|карты|карты|карт|карте|картам|карту|карты|картой|картами|карте|картах) (ACME)""")
            .replace(text, "$1\u00a0$2")

    }
}
