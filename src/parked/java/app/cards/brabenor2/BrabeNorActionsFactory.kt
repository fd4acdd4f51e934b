package app.cards.brabenor2

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.FeatureConfig

/**
 * The feature toggle chooses visa alias actions when enabled and the empty provider otherwise.
 */
class BrabeNorActionsFactory : FeatureFactory<CardActionsProvider, FeatureConfig>() {
    override fun createFeature(flag: FeatureConfig): CardActionsProvider {
        return BrabeNorActions()
    }

    override fun createDefault(): CardActionsProvider {
        return NoBrabeNorActions()
    }
}
