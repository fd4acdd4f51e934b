package typographpush

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.featurestoggle.TeldevikPushTestFlag

/** Makes the push typography from the teldevik_push flag: off, the text as it is; on, formatted. */
class TeldevikPushFlag : FeatureFactory<TeldevikPushFlagKey, TeldevikPushTestFlag>() {

    override fun createDefault(): TeldevikPushFlagKey = object : TeldevikPushFlagKey {
        override fun apply(text: String): String = text
    }

    override fun createFeature(flag: TeldevikPushTestFlag): TeldevikPushFlagKey = object : TeldevikPushFlagKey {
        override fun apply(text: String): String = Teldevik.instance.teldevikText(text)
    }
}
