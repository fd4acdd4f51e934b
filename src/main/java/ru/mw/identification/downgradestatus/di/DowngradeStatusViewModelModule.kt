/*
 * Provides the loader and main view models for DowngradeStatusComponent2, both built from the
 * login claim object, the API and the logger taken from DowngradeStatusDependencies; the main one
 * also receives analytics.
 */
package ru.mw.identification.downgradestatus.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewModel
import ru.mw.qlogger.Logger2

@Module
class DowngradeStatusViewModelModule {

    /**
     * Scoped with DowngradeStatusQualifier, so one loader view model per component;
     * DowngradeStatusLoaderSubcomponent reuses this parent instance rather than making its own.
     */
    @Provides
    @DowngradeStatusQualifier
    fun provideLoaderViewModel(
        loginRepository: ClaimTitled,
        downgradeStatusApi: DowngradeStatusApi,
        logger: Logger2
    ): DowngradeStatusLoaderViewModel =
        DowngradeStatusLoaderViewModel(
            loginRepository = loginRepository,
            downgradeStatusApi = downgradeStatusApi,
            logger = logger
        )

    /**
     * Same scoping as the loader: every DowngradeStatusMainSubcomponent gets this one main view
     * model until a new component is built.
     */
    @Provides
    @DowngradeStatusQualifier
    fun provideMainViewModel(
        loginRepository: ClaimTitled,
        downgradeStatusApi: DowngradeStatusApi,
        logger: Logger2,
        knAnalytics: KNWalletAnalytics
    ): DowngradeStatusMainViewModel =
        DowngradeStatusMainViewModel(
            loginRepository = loginRepository,
            downgradeStatusApi = downgradeStatusApi,
            logger = logger,
            knAnalytics = knAnalytics
        )
}
