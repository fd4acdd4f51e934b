/*
 * Builds the two view models of the outgoing flow and the SbpMemberStore they use. Every provider
 * carries SbpOutgoingScope, so within one component each object is created once. Both view models
 * therefore receive the same store instance.
 */
package ru.mw.sbp.metomepull.outgoing.di

import dagger.Module
import dagger.Provides
import app.sbp.analytics.SbpMemberStore
import app.sbp.analytics.SbpMemberStoreImpl
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingResultViewModel
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingViewModel
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.qlogger.Logger2

@Module
class SbpOutgoingModule {
    @SbpOutgoingScope
    @Provides
    fun createOutgoingViewModel(
            outgoingSetting: Me2meOutgoingSetting,
            banksApi: SbpPullApi,
            elmevikCommissonApi: ElmevikApi,
            outgoingApi: SbpMe2meOutgoingApi,
            outgoingRepository: SbpMemberStore,
            loginRepository: ClaimTitled,
            logger: Logger2,
            analytics: KNWalletAnalytics,
    ): SbpOutgoingViewModel {
        // Arguments are positional, so their order must match the SbpOutgoingViewModel
        // constructor. Here loginRepository comes before the store, the reverse of the parameter
        // list above.
        return SbpOutgoingViewModel(
                outgoingSetting,
                banksApi,
                elmevikCommissonApi,
                outgoingApi,
                loginRepository,
                outgoingRepository,
                analytics,
                logger,
        )
    }

    @SbpOutgoingScope
    @Provides
    fun createOutgoingResultViewModel(
            outgoingRepository: SbpMemberStore,
            logger: Logger2,
            analytics: KNWalletAnalytics,
    ): SbpOutgoingResultViewModel {
        return SbpOutgoingResultViewModel(
                repository = outgoingRepository,
                logger = logger,
                walletAnalytics = analytics,
        )
    }

    /**
     * One store per component, handed to both view models along with the logger and analytics.
     */
    @SbpOutgoingScope
    @Provides
    fun createOutgoingRepository(): SbpMemberStore {
        return SbpMemberStoreImpl()
    }
}
