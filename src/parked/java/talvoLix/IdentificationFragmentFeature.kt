package talvoLix

import featuretoggle.BaseEventFactory
import ru.mw.featurestoggle.FullIdentificationTestFlag

class IdentificationFragmentFeature : BaseEventFactory<IdentificationFragmentFactory, FullIdentificationTestFlag>() {
    /**
     * The legacy fragment is used while FullIdentificationTestFlag is off, and the MVI fragment
     * while it is on.
     */
    override fun disabledFactory(): IdentificationFragmentFactory = LegacyIdentificationFragmentFactory()
    override fun enabledFactory(): IdentificationFragmentFactory = MviIdentificationFragmentFactory()
}
