/*
 * Gives the downgrade-status feature its dependencies. Four constructor arguments are exposed
 * unchanged as properties, and navigator is built from the feature toggle each time it is read.
 */
package app.di

import com.valrilix.featuretoggle.FeatureManager
import app.downgrade.fragments.DowngradeStatusFragmentFactory
import model.provider.ModelProvider
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.identification.downgradestatus.di.DowngradeStatusDependencies
import ru.mw.qlogger.Logger2

/**
 * featureManager is private and used only by the navigator getter. That getter asks for the
 * ModelProvider feature and calls create() on it, and nothing here keeps the resulting factory
 * between reads.
 */
class DowngradeStatusComponent(
    override val loginRepository: ClaimTitled,
    override val logger: Logger2,
    override val knWalletAnalytics: KNWalletAnalytics,
    override val downgradeStatusApi: DowngradeStatusApi,
    private val featureManager: FeatureManager
) : DowngradeStatusDependencies {
    // Resolved through the feature toggle on every access.
    override val navigator: DowngradeStatusFragmentFactory
        get() = featureManager.getFeature(ModelProvider::class.java).create()
}
