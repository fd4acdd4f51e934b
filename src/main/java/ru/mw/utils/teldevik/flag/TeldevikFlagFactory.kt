package ru.mw.utils.teldevik.flag

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.TeldevikFeedV2TestFlag

/**
 * Supplies the two Teldevik variants, plain and formatting, under the TeldevikFeedV2TestFlag type.
 */
class TeldevikFlagFactory : FeatureFactory<Teldevik, TeldevikFeedV2TestFlag>() {

    override fun createDefault(): Teldevik = PlainTeldevik()

    override fun createFeature(flag: TeldevikFeedV2TestFlag): Teldevik = FormattingTeldevik()

}
