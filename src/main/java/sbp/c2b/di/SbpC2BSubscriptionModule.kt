/*
 * Dagger module holding both SBP C2B subscription view-model providers, installed by both
 * subscription components. Each provider passes its arguments by name into the view-model
 * constructor, and both view models take the analytics and logger types. Bindings are
 * ViewModelScope, so one component instance returns the same view model on repeated requests.
 */
package sbp.c2b.di

import app.scope.ViewModelScope
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionFinalViewModel
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionResolution
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionViewModel
import ru.mw.qlogger.Logger2

@Module
internal class SbpC2BSubscriptionModule {

    /**
     * Needs the SbpC2bInfo bound by SbpC2BSubscriptionComponent's builder. The ClaimTitled
     * argument goes into the loginRepository parameter.
     */
    @ViewModelScope
    @Provides
    fun provideViewModel(
        sbpC2BSubscriptionInfo: SbpC2bInfo,
        loginRepository: ClaimTitled,
        c2bApi: C2bApi,
        analytics: KNWalletAnalytics,
        logger: Logger2
    ): SbpC2BSubscriptionViewModel {
        return SbpC2BSubscriptionViewModel(
            sbpC2BSubscriptionInfo = sbpC2BSubscriptionInfo,
            loginRepository = loginRepository,
            c2bApi = c2bApi,
            analytics = analytics,
            logger = logger
        )
    }

    /**
     * Needs the SbpC2BSubscriptionResolution bound by SbpC2BSubscriptionFinalComponent's builder.
     * It takes no API or login dependency.
     */
    @ViewModelScope
    @Provides
    fun provideFinalViewModel(
        subscriptionResolution: SbpC2BSubscriptionResolution,
        analytics: KNWalletAnalytics,
        logger: Logger2
    ): SbpC2BSubscriptionFinalViewModel {
        return SbpC2BSubscriptionFinalViewModel(
            subscriptionResolution = subscriptionResolution,
            analytics = analytics,
            logger = logger
        )
    }

}
