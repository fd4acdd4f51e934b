package ru.mw.utils.teldevik.flag

import featureflags.BaseEventFactory
import ru.mw.featurestoggle.TeldevikFlagToggle

/**
 * Supplies the two Teldevik variants, plain and formatting, under the TeldevikFlagToggle type.
 */
class TeldevikFlagFactory : BaseEventFactory<Teldevik, TeldevikFlagToggle>() {

    override fun createPlain(): Teldevik = PlainTeldevik()

    override fun createFormatting(): Teldevik = FormattingTeldevik()

}
