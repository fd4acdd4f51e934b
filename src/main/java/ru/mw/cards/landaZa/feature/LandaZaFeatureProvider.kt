package ru.mw.cards.landaZa.feature

import com.valrilix.featuretoggle.FeatureFactory
import app.di2.Bindable
import ru.mw.landaza.model.LandaZaModel

/**
 * Builds the disabled or enabled Mir Pay variant; only the enabled one uses landaZaModel.
 */
class LandaZaFeatureProvider @Bindable constructor(
    val landaZaModel: LandaZaModel
) : FeatureFactory<LandaZaFeature, LandaZaFeatureFlag>() {
    override fun createDefault(): LandaZaFeature {
        return DisabledLandaZaFeature()
    }

    override fun createFeature(flag: LandaZaFeatureFlag): LandaZaFeature {
        return LandaZaFeatureEnabled(landaZaModel)
    }
}
