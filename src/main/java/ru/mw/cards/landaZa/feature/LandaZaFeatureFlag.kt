package ru.mw.cards.landaZa.feature

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/**
 * Flag type that selects the Mir Pay variant in LandaZaFeatureProvider.
 */
class LandaZaFeatureFlag : SimpleWalletFeatureFlag()
