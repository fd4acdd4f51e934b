package ru.mw.utils.teldevik.flag

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.TeldevikFlagToggle

/**
 * Supplies the two Teldevik variants, plain and formatting, under the TeldevikFlagToggle type.
 */
class TeldevikFlagFactory : FeatureFactory<Teldevik, TeldevikFlagToggle>() {

    override fun createDefault(): Teldevik = PlainTeldevik()

    override fun createFeature(flag: TeldevikFlagToggle): Teldevik = FormattingTeldevik()

}
