/*
 * Wires downgrade-status objects in a DowngradeStatusModuleScope graph: an authorized network
 * client becomes the API, the API feeds the repository, and the repository with the login claim
 * object builds the feature toggle that FeatureManager turns into a DowngradeStatusFeature. It
 * also packs its inputs into a DowngradeStatusComponent exposed as DowngradeStatusDependencies.
 * Every binding is scoped, so one graph instance keeps a single copy of each.
 */
package ru.mw.identification.downgradestatus.di

import app.auth.retry.ExpiredTokenNotifier
import app.di.DowngradeStatusComponent
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApiProd
import ru.mw.common.identification.downgradestatus.repository.DowngradeStatusRepository
import ru.mw.common.identification.downgradestatus.repository.DowngradeStatusRepositoryProd
import ru.mw.common.network.KtorClientFactory
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeature
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeatureToggle
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qlogger.Logger2
import com.valrilix.featuretoggle.FeatureManager
import scopes.DowngradeStatusModuleScope

@Module
open class DowngradeStatusModule {

    @Provides
    @DowngradeStatusModuleScope
    fun provideDowngradeStatusInteractor(
        loginRepository: ClaimTitled,
        logger: Logger2,
        knWalletAnalytics: KNWalletAnalytics,
        downgradeStatusApi: DowngradeStatusApi,
        featureManager: FeatureManager
    ): DowngradeStatusDependencies {
        // Exposes the combined inputs under the DowngradeStatusDependencies type, the lookup
        // DowngradeStatusScopeHolder relies on.
        return DowngradeStatusComponent(
            loginRepository, logger, knWalletAnalytics, downgradeStatusApi, featureManager
        )
    }

    @Provides
    @DowngradeStatusModuleScope
    fun provideDowngradeStatusApi(
        expiredTokenNotifier: ExpiredTokenNotifier
    ): DowngradeStatusApi {
        // A fresh client is made per call, and the scope limits that to once per graph; it
        // receives the ExpiredTokenNotifier.
        val client = NetworkClientFactory().createDefaultAuthorizedClient(expiredTokenNotifier)
        // The base address is fixed here, so every API built by this module targets the same host.
        val ktorClient = KtorClientFactory(client, "https://edge.wallet.example/")
        return DowngradeStatusApiProd(ktorClient)
    }

    @Provides
    @DowngradeStatusModuleScope
    fun provideDowngradeStatusRepository(
        downgradeStatusApi: DowngradeStatusApi
    ): DowngradeStatusRepository = DowngradeStatusRepositoryProd(downgradeStatusApi)


    @Provides
    @DowngradeStatusModuleScope
    fun provideDowngradeStatusFeature(
        featureManager: FeatureManager,
        factory: DowngradeStatusFeatureToggle
    ): DowngradeStatusFeature {
        // FeatureManager gets the toggle as the factory for DowngradeStatusFeature; which instance
        // it returns is decided inside FeatureManager.
        return featureManager.getFeature(
            DowngradeStatusFeature::class.java,
            factory
        )
    }

    @Provides
    @DowngradeStatusModuleScope
    fun provideDowngradeStatusFeatureFactory(
        downgradeStatusRepository: DowngradeStatusRepository,
        loginRepository: ClaimTitled
    ): DowngradeStatusFeatureToggle {
        // Repository and login claim object are the toggle's inputs, so this provider depends on
        // the repository binding above.
        return DowngradeStatusFeatureToggle(downgradeStatusRepository, loginRepository)
    }
}
