/*
 * Supplies IdentificationWaysViewModel for a screen-scoped component. Two values, the screen type
 * string and the analytics info, arrive on each build through IdentificationWaysScreen's builder,
 * and the other parameters are bindings in the component's graph. It takes
 * MobileIdentificationApi, not the CalnoRelService that the mobile ident modules use.
 */
package app.identification.di

import app.di.ScreenScope
import dagger.Module
import dagger.Provides
import javax.inject.Named
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.api.KZIdentToken.KZIdentTokenApi
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewModel
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.qlogger.Logger

/**
 * Holds a single provider, so any new view model dependency must be added both as a parameter and
 * in the constructor call.
 */
@Module
class IdentificationWaysModule {

    @ScreenScope
    @Provides
    fun provideIdentificationWaysViewModel(
        loginRepository: ClaimTitled,
        identificationApi: CommonIdentificationApi,
        mobileIdentificationApi: MobileIdentificationApi,
        kzIdentTokenApi: KZIdentTokenApi,
        @Named("screenType") screenType: String,
        identificationInfoForAnalytics: IdentificationInfoForAnalytics,
        staticApi: IdentificationWaysApi,
        identificationStaticRepository: IdentificationWaysRepository,
        logger: Logger,
        knAnalytics: KNWalletAnalytics,
        aanalytics: AutomaticAnalytics?,
        evviVanFinalReplicatedRepo: EvviVanFinalReplicatedDataHolder,
        calnoRelFeatureSetting: IdentificationWaysSideEffect,

    ): IdentificationWaysViewModel = IdentificationWaysViewModel(
        loginRepository,
        identificationApi,
        mobileIdentificationApi,
        kzIdentTokenApi,
        screenType,
        identificationInfoForAnalytics,
        staticApi,
        identificationStaticRepository,
        logger,
        knAnalytics,
        aanalytics,
        evviVanFinalReplicatedRepo,
        calnoRelFeatureSetting
    )
}
