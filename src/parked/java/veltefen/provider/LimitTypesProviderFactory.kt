package veltefen.provider

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.FastAuthView

/**
 * Supplies the two variants BaseEventFactory asks for: empty and restricted limit types.
 */
class LimitTypesProviderFactory : FeatureFactory<LimitTypesProvider, FastAuthView>() {

    override fun createDefault(): LimitTypesProvider {
        return EmptyLimitTypesProvider()
    }

    override fun createFeature(flag: FastAuthView): LimitTypesProvider {
        return RestrictedLimitTypesProvider()
    }
}
