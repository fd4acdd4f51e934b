/*
 * Dagger module that builds the CalnoRel flow's business logic and its four screen view models.
 * Each provider is activity-scoped, so one component instance hands out a single shared instance
 * of each. CalnoRelBusinessLogic is injected into every view model, along with LoginRepository and
 * CalnoRelAnalytics. CalnoRelFactory decides part of the wiring: which API the address screen
 * gets, the identification-ways view model nested in the result screen, and the whole auth-code
 * view model. The getting-data screen does not use the factory.
 */
package calnorel

import dagger.Module
import dagger.Provides
import app.marker2.ActivityScope
import renlemex.CalnoRelFactory
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.gettingData.viewModel.GettingDataViewModel
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.identification.megafon.resultScreen.viewModel.IdentResultViewModel
import ru.mw.common.identification.megafon.updateAddress.viewModel.IdentAddressViewModel
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.qlogger.Logger2

@Module()
class CalnoRelModule {
    /**
     * The parameters list analytics before logger, but the constructor takes logger first. Keep
     * that order when editing the call. Because the binding is activity-scoped, all four view
     * models share this one instance.
     */
    @ActivityScope
    @Provides
    fun provideCalnoRelBusinessLogic(calnoRelAnalytics: CalnoRelAnalytics,
                                        logger: Logger2): CalnoRelBusinessLogic = CalnoRelBusinessLogic(logger, calnoRelAnalytics)

    /**
     * Gets whichever of MobileIdentificationApi or CalnoRelService the factory selects, whereas
     * the result and getting-data screens are each wired to one fixed API.
     */
    @ActivityScope
    @Provides
    fun provideIdentAddressViewModel(
            identificationApi: MobileIdentificationApi,
            identificationApiV2: CalnoRelService,
            loginRepository: LoginRepository,
            bl: CalnoRelBusinessLogic,
            mtsBeelineIdentificationFeature: CalnoRelFactory,
            analytics: CalnoRelAnalytics
    ): IdentAddressViewModel = IdentAddressViewModel(
            mtsBeelineIdentificationFeature.selectIdentificationApi(identificationApi, identificationApiV2),
            bl, loginRepository, analytics
    )

    /**
     * Always bound to CalnoRelService; the factory only supplies the nested identification-ways
     * view model.
     */
    @ActivityScope
    @Provides
    fun provideIdentResultViewModel(
            identificationApi: CalnoRelService,
            loginRepository: LoginRepository,
            bl: CalnoRelBusinessLogic,
            mtsBeelineIdentificationFeature: CalnoRelFactory,
            analytics: CalnoRelAnalytics,
            aanalytics: AutomaticAnalytics
    ): IdentResultViewModel = IdentResultViewModel(
            identificationApi,
            bl,
            loginRepository,
            mtsBeelineIdentificationFeature.getIdentificationWaysViewModel(),
            analytics,
            aanalytics
    )

    /**
     * Always uses MobileIdentificationApi and never consults the factory. The constructor takes
     * loginRepository before bl, unlike IdentAddressViewModel and IdentResultViewModel, so check
     * the argument order when changing it.
     */
    @ActivityScope
    @Provides
    fun provideGettingDataViewModel(
            identificationApi: MobileIdentificationApi,
            loginRepository: LoginRepository,
            bl: CalnoRelBusinessLogic,
            calnoRelAnalytics: CalnoRelAnalytics): GettingDataViewModel = GettingDataViewModel(
            identificationApi,
            loginRepository,
            bl,
            calnoRelAnalytics
    )

    /**
     * Returns the base type so CalnoRelFactory can build whichever concrete auth-code view model
     * it creates. This method picks neither API itself: it hands both MobileIdentificationApi and
     * CalnoRelService to the factory. Apart from the business logic, this is the only view model
     * given Logger2. It is also given AutomaticAnalytics, which the result screen receives too.
     */
    @ActivityScope
    @Provides
    fun provideMobileAuthCodeViewModel(
            identificationApi: MobileIdentificationApi,
            identificationApiV2: CalnoRelService,
            loginRepository: LoginRepository,
            bl: CalnoRelBusinessLogic,
            calnoRelAnalytics: CalnoRelAnalytics,
            logger: Logger2,
            mtsBeelineIdentificationFeature: CalnoRelFactory,
            aanalytics: AutomaticAnalytics
    ): MobileAuthCodeViewModelBase = mtsBeelineIdentificationFeature.createPostingAuthCodeViewModel(
            identificationApi,
            identificationApiV2,
            bl,
            loginRepository,
            logger,
            calnoRelAnalytics,
            aanalytics)
}
