/*
 * Joins ACME to a following case form of the Russian «wallet» or «terminal» by swapping the space
 * between them for a non-breaking one.
 */
package wallet.text

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

internal class WalletTermFormatter : TextFormatter {

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        // Shorter forms listed before longer ones still work, because only the space before the
        // noun is replaced.
        return Regex("""(ACME) (Кошелек|Кошельки|Кошелька|Кошельков|Кошельку|Кошелькам|Кошелек|Кошельки|Кошельком|Кошельками|Кошельке|Кошельках|Терминал|Терминалы|Терминала|Терминалов|Терминалу|Терминалам|Терминал|Терминалы|Терминалом|Терминалами|Терминале|Терминалах)""")
            .replace(text, "$1\u00a0$2")
    }
}
