package ui

import featureflags.BaseEventFactory
import ru.mw.featurestoggle.PromoModalBannerTestFlag

/**
 * Supplies the empty and model variants; the base class is parameterized by
 * PromoModalBannerTestFlag.
 */
class EvamInteractorFactory : BaseEventFactory<EvamInteractor, PromoModalBannerTestFlag>() {
    override fun createEmptyInteractor(): EvamInteractor {
        return EmptyEvamInteractor()
    }

    override fun createModelInteractor(): EvamInteractor {
        return ModelEvamInteractor()
    }

}
