/*
 * Stateless v1 variant of CalnoRelFactory that mirrors CalnoRelV2Factory method for method but
 * never touches the CalnoRelService argument or AutomaticAnalytics. Its auth code view model
 * receives businessLogic, loginRepository and logger in the same relative order as the v2 factory,
 * with identificationApi first and CalnoRelAnalytics last. Changing the parameter list of
 * CalnoRelFactory means updating both classes together.
 */
package renlemex

import identification2.UpdatePersonAddressService
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository
import ru.mw.common.identification.identificationWays.repository.MegafonIdentificationStaticRepository
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.megafon.MegafonPostingMobileAuthCodeViewModel
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.qlogger.Logger2

/**
 * Implementation used while CalnoRelFeatureFlag is off; address updates and auth code posting
 * go through MobileIdentificationApi.
 */
class MegafonIdentFactory : CalnoRelFactory {
    /**
     * Returns identificationApi itself. The result is typed only as UpdatePersonAddressService, so
     * a caller that needs the rest of MobileIdentificationApi must keep its own reference.
     */
    override fun selectIdentificationApi(
        identificationApi: MobileIdentificationApi,
        identificationApiV2: CalnoRelService
    ): UpdatePersonAddressService = identificationApi

    /**
     * Only the v1 API and CalnoRelAnalytics reach this view model; identificationApiV2 and
     * aanalytics are not passed on.
     */
    override fun createPostingAuthCodeViewModel(
        identificationApi: MobileIdentificationApi,
        identificationApiV2: CalnoRelService,
        businessLogic: CalnoRelBusinessLogic,
        loginRepository: ClaimTitled,
        logger: Logger2,
        analytics: CalnoRelAnalytics,
        aanalytics: AutomaticAnalytics
    ): MobileAuthCodeViewModelBase =
        MegafonPostingMobileAuthCodeViewModel(
            identificationApi,
            businessLogic,
            loginRepository,
            logger,
            analytics
        )

    /**
     * Identification way events show a snackbar here, unlike the toast in CalnoRelV2Factory.
     */
    override fun getIdentificationWaysViewModel(): IdentificationWaysSideEffect = IdentificationWaysSideEffect.ShowSnackbar

    /**
     * Takes the same IdentificationWaysApi object as the v2 StaticIdentificationRepository, so
     * switching the flag changes only the repository class and not the API passed in. A new
     * instance is built on each call.
     */
    override fun createIdentificationWaysRepository(
        identificationWaysStaticApi: IdentificationWaysApi
    ): IdentificationWaysRepository = MegafonIdentificationStaticRepository(identificationWaysStaticApi)
}
