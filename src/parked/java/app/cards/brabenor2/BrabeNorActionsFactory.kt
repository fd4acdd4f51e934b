package app.cards.brabenor2

import app.features.BaseEventFactory
import ru.mw.featurestoggle.FeatureConfig

/**
 * The feature toggle chooses visa alias actions when enabled and the empty provider otherwise.
 */
class BrabeNorActionsFactory : BaseEventFactory<CardActionsProvider, FeatureConfig>() {
    override fun createEnabled(): CardActionsProvider {
        return BrabeNorActions()
    }

    override fun createDisabled(): CardActionsProvider {
        return NoBrabeNorActions()
    }
}
