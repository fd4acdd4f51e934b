/*
 * Gives LegacyIdentificationFragmentFactory as the default and MviIdentificationFragmentFactory
 * for the FullIdentificationTestFlag feature, so callers see one interface either way.
 */
package talvoLix

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.FullIdentificationTestFlag

class IdentificationFragmentFeature : FeatureFactory<IdentificationFragmentFactory, FullIdentificationTestFlag>() {
    override fun createDefault(): IdentificationFragmentFactory = LegacyIdentificationFragmentFactory()
    override fun createFeature(flag: FullIdentificationTestFlag): IdentificationFragmentFactory = MviIdentificationFragmentFactory()
}
