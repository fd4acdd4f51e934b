package ru.mw.common.utils.teldevik.rules.ru.nbsp

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

/**
 * Binds words with particles (ли/ль/же/ж/бы/б). There need a non-breaking space:
 * где ли  → где&nbsp;ли
 */
class ParticleNbspRule : TextFormatter {


    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        
        val particlePrecedeRegEx = "([А-ЯЁа-яё]) (ли|ль|же|ж|бы|б)(?=[,;:?!\"‘“»])".toRegex()
        val particleFollowRegEx = "([А-ЯЁа-яё])([ \u00A0])(ли|ль|же|ж|бы|б)([ \u00A0])".toRegex()
        // The particle is bound to the preceding word. The space after a mid-sentence particle is
        // always written as a plain space.
        return text.replace(particlePrecedeRegEx,"$1\u00A0$2")
                .replace(particleFollowRegEx,"$1\u00A0$3 ")
    }
}
