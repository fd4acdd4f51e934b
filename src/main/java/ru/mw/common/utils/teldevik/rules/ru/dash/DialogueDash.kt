/*
 * Turns dialogue dashes into an em dash in three passes, each binding the dash to one side with a
 * no-break space.
 */
package ru.mw.common.utils.teldevik.rules.ru.dash

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class DialogueDash : TextFormatter {
    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val commonDashes = settings.readCommonDashes()

        var result = text
        val reg1 = "([\"»‘“,])[ |\u00A0]?(" + commonDashes + ")[ |\u00A0]"
        // After a quote mark or a comma, the dash gets a no-break space before it and an ordinary
        // space after it.
        result = Regex(reg1)
            .replace(result, "$1\u00A0\u2014 ")

        val readPrivateLabel = settings.readPrivateLabel()
        val reg2 = "(^|$readPrivateLabel)(" + commonDashes + ")( |\u00A0)"
        // MULTILINE lets ^ match each line start, so a line opening with a dash gets an em dash
        // and a no-break space.
        result = Regex(
            reg2, RegexOption.MULTILINE
        )
            .replace(result, "$1\u2014\u00A0")

        val reg3 = "([.…?!])[ \u00A0](" + commonDashes + ")[ \u00A0]"
        // After . … ? or !, the dash is bound to the following word instead.
        result = Regex(reg3)
            .replace(result, "$1 \u2014\u00A0")

        return result
    }
}
