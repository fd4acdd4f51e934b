/*
 * Stateless v2 variant of CalnoRelFactory: each method returns a new object or a fixed value and
 * reads only its own arguments. The auth code view model is the one place where both APIs are used
 * together. The address service and the identification-ways repository each rely on a single
 * input. businessLogic, loginRepository and logger are passed through in the same relative order
 * as in MegafonIdentFactory.
 */
package renlemex

import identification2.UpdatePersonAddressService
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository
import ru.mw.common.identification.identificationWays.repository.StaticIdentificationRepository
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.postAuthCodeAndGetData.PostingMobileAuthCodeViewModel
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.qlogger.Logger2

/**
 * Implementation used while CalnoRelFeatureFlag is on; address updates go through
 * CalnoRelService.
 */
class CalnoRelV2Factory : CalnoRelFactory {

    /**
     * identificationApi is ignored here. The v2 service is returned as is, with only its
     * UpdatePersonAddressService type visible to the caller.
     */
    override fun selectIdentificationApi(
        identificationApi: MobileIdentificationApi,
        identificationApiV2: CalnoRelService
    ): UpdatePersonAddressService = identificationApiV2

    /**
     * Argument order matters: the v2 service comes first, then the v1 API, and both are passed.
     * Analytics here is AutomaticAnalytics, not CalnoRelAnalytics.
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
        PostingMobileAuthCodeViewModel(
            identificationApiV2,
            identificationApi,
            businessLogic,
            loginRepository,
            logger,
            aanalytics
        )

    /**
     * Returns a fixed value and consults nothing, so every call gives ShowToast whatever state the
     * caller is in.
     */
    override fun getIdentificationWaysViewModel(): IdentificationWaysSideEffect = IdentificationWaysSideEffect.ShowToast

    /**
     * Builds a new StaticIdentificationRepository on each call. A caller that needs one shared
     * repository must keep the returned instance.
     */
    override fun createIdentificationWaysRepository(
        identificationWaysStaticApi: IdentificationWaysApi
    ): IdentificationWaysRepository = StaticIdentificationRepository(identificationWaysStaticApi)
}
