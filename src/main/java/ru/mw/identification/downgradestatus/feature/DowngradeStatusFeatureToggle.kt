/*
 * Chooses which downgrade-status feature implementation to hand out. By default it is the disabled
 * one, which always reports false. When a flag is present, it is the remote one, built from the
 * injected repositories.
 */
package ru.mw.identification.downgradestatus.feature

import app.di2.Bindable
import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.repository.DowngradeStatusRepository

public class DowngradeStatusFeatureToggle @Bindable constructor(
        private val downgradeStatusRepository: DowngradeStatusRepository,
        private val loginRepository: ClaimTitled,
) : FeatureFactory<DowngradeStatusFeature, DowngradeStatusFeatureFlag>() {

    override fun createDefault(): DowngradeStatusFeature {
        return DisabledDowngradeStatusFeature()
    }

    /**
     * The flag's contents are not read; its presence alone selects the remote implementation.
     */
    override fun createFeature(flag: DowngradeStatusFeatureFlag): DowngradeStatusFeature {
        return RemoteDowngradeStatusFeature(
                downgradeStatusRepository = downgradeStatusRepository,
                loginRepository = loginRepository,
        )
    }

}
