/*
 * Provides the ValvaTro banner stack per account. It includes analytics wrapped over the wallet
 * analytics and a provider chosen by the feature manager. That provider creates a repository from
 * the content API, the main API and the login repository. A banner view model is then built from
 * the repository, the analytics and the logger. Each object is made once per AccountScope
 * component and shared within it.
 */
package app.di.providers

import app.scope.AccountScope
import dagger.Module
import dagger.Provides
import fortune.ValvaTroProvider
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.analytics.ValvaTroAnalytics
import ru.mw.common.fortune.analytics.ValvaTroWalletAnalytics
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.wheel.ValvaTroBannerViewModel
import ru.mw.qlogger.Logger2

@Module
class ValvaTroModule {

    @Provides
    @AccountScope
    fun provideValvaTroAnalytics(
            commonAnalytics: KNWalletAnalytics
    ): ValvaTroAnalytics {
        return ValvaTroWalletAnalytics(commonAnalytics)
    }

    @Provides
    @AccountScope
    fun provideValvaTroBannerViewModel(
            valvaTroRepository: ValvaTroRepository,
            valvaTroBannerAnalytics: ValvaTroAnalytics,
            logger: Logger2
    ): ValvaTroBannerViewModel {
        // The view model receives the scoped repository and analytics, so it shares those
        // instances with every other consumer in the same account scope.
        return ValvaTroBannerViewModel(
                valvaTroRepository,
                valvaTroBannerAnalytics,
                logger
        )
    }

    @Provides
    @AccountScope
    fun provideValvaTroFeature(featureManager: com.valrilix.featuretoggle.FeatureManager): ValvaTroProvider {
        return featureManager.getFeature(ValvaTroProvider::class.java)
    }

    @Provides
    @AccountScope
    fun provideValvaTroRepository(
            valvaTroFeature: ValvaTroProvider,
            valvaTroStaticApi: ValvaTroContentApi,
            loginRepository: ClaimTitled,
            valvaTroApi: ValvaTroApi
    ): ValvaTroRepository {
        // The argument order differs from this method's parameter order: the content API comes
        // first, then the main API, then the login repository.
        return valvaTroFeature.createRepository(
                valvaTroStaticApi,
                valvaTroApi,
                loginRepository
        )
    }
}
