package ru.mw.cards.landaZa.feature

import featureflags.BaseEventFactory
import app.di2.Bindable
import ru.mw.landaza.model.LandaZaModel

/**
 * Builds the disabled or enabled Mir Pay variant; only the enabled one uses landaZaModel.
 */
internal class LandaZaFeatureProvider @Bindable constructor(
    val landaZaModel: LandaZaModel
) : BaseEventFactory<LandaZaFeature, LandaZaFeatureFlag>() {
    override fun createDisabledFeature(): LandaZaFeature {
        return DisabledLandaZaFeature()
    }

    override fun createEnabledFeature(): LandaZaFeature {
        return LandaZaFeatureEnabled(landaZaModel)
    }
}
