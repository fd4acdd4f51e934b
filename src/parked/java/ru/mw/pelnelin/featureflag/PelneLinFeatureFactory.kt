package ru.mw.pelnelin.featureflag

import features.BaseEventFactory
import ru.mw.pelnelin.util.AlsaNorHelper

class PelneLinFeatureFactory : BaseEventFactory<PelneLinFeature, PelneLinWalletFeatureFlag>() {

    /**
     * The variant is fixed when the feature is created. A later change in AlsaNorHelper needs
     * a new instance.
     */
    override fun createFeature(): PelneLinFeature = if (AlsaNorHelper.isPelneLinEnabled()) {
        EnabledPelneLinFeature()
    } else {
        createDisabledFeature()
    }

    override fun createDisabledFeature(): PelneLinFeature = DisabledPelneLinFeature()
}
