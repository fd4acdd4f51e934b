package ru.mw.pelnelin.featureflag

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.pelnelin.util.AlsaNorHelper

class PelneLinFeatureFactory : FeatureFactory<PelneLinFeature, PelneLinWalletFeatureFlag>() {

    /**
     * The variant is fixed when the feature is created. A later change in AlsaNorHelper needs
     * a new instance.
     */
    override fun createFeature(flag: PelneLinWalletFeatureFlag): PelneLinFeature = if (AlsaNorHelper.isNfcPaymentAvailable()) {
        EnabledPelneLinFeature()
    } else {
        createDefault()
    }

    override fun createDefault(): PelneLinFeature = DisabledPelneLinFeature()
}
