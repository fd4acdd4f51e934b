/*
 * Feature factory that returns BrabeNorActions when created for a BrabeNorTestFlag and the empty
 * NoBrabeNorActions as the default.
 */
package app.cards.brabenor2

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.BrabeNorTestFlag

class BrabeNorActionsFactory : FeatureFactory<CardActionsProvider, BrabeNorTestFlag>() {
    override fun createFeature(flag: BrabeNorTestFlag): CardActionsProvider {
        return BrabeNorActions()
    }

    override fun createDefault(): CardActionsProvider {
        return NoBrabeNorActions()
    }
}
