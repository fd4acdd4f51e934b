package veltefen.provider

import featuretoggle.BaseEventFactory
import ru.mw.featurestoggle.FastAuthView

/**
 * Supplies the two variants BaseEventFactory asks for: empty and restricted limit types.
 */
class LimitTypesProviderFactory : BaseEventFactory<LimitTypesProvider, FastAuthView>() {

    override fun createEmptyProvider(): LimitTypesProvider {
        return EmptyLimitTypesProvider()
    }

    override fun createRestrictedProvider(): LimitTypesProvider {
        return RestrictedLimitTypesProvider()
    }
}
