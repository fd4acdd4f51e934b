/*
 * Hands the feature-toggle base class its two AltTeldevik variants: by default text is returned
 * unchanged, and under the flag it is passed through teldevikText on the shared common Teldevik
 * instance.
 */
package ru.mw.utils.teldevik.flag

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.common.utils.teldevik.Teldevik as CommonTeldevik
import ru.mw.featurestoggle.TeldevikMainbannerTestFlag

/**
 * Same pair of variants as TeldevikFlagFactory, but typed to AltTeldevik and
 * TeldevikMainbannerTestFlag.
 */
class AltTeldevikFactory : FeatureFactory<AltTeldevik, TeldevikMainbannerTestFlag>() {

    override fun createDefault(): AltTeldevik = AltPlainTeldevik()

    /**
     * The flag's value is not read here.
     */
    override fun createFeature(flag: TeldevikMainbannerTestFlag): AltTeldevik = AltFormattingTeldevik()

    internal class AltPlainTeldevik : AltTeldevik {
        override fun apply(text: String): String = text
    }

    internal class AltFormattingTeldevik : AltTeldevik {
        override fun apply(text: String): String = CommonTeldevik.instance.teldevikText(text)
    }

}
