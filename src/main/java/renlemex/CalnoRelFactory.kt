/*
 * Callers hand each method both API objects and every collaborator, and the implementation decides
 * which ones to use, so call sites stay the same whichever factory is chosen. In both shown
 * implementations the methods keep no state and do not depend on one another, so they can be
 * called in any order.
 */
package renlemex

import identification2.UpdatePersonAddressService
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.qlogger.Logger2

/**
 * Varies the mobile identification flow between the two API generations;
 * CalnoRelFactoryProvider picks one implementation by CalnoRelFeatureFlag.
 */
interface CalnoRelFactory {

    /**
     * Returns one of the two given objects as an UpdatePersonAddressService. Each implementation
     * returns one of them directly, so both types implement that interface.
     */
    fun selectIdentificationApi(
        identificationApi: MobileIdentificationApi,
        identificationApiV2: CalnoRelService
    ): UpdatePersonAddressService

    /**
     * Takes both APIs and both analytics objects even though each implementation forwards only
     * some of them. Keep the full list so that either factory can be swapped in.
     */
    fun createPostingAuthCodeViewModel(
        identificationApi: MobileIdentificationApi,
        identificationApiV2: CalnoRelService,
        businessLogic: CalnoRelBusinessLogic,
        loginRepository: ClaimTitled,
        logger: Logger2,
        analytics: CalnoRelAnalytics,
        aanalytics: AutomaticAnalytics
    ): MobileAuthCodeViewModelBase

    /**
     * Despite the name, this returns a side effect value, not a view model: ShowToast or
     * ShowSnackbar in the shown implementations.
     */
    fun getIdentificationWaysViewModel(): IdentificationWaysSideEffect

    /**
     * Wraps the given static API in a repository type chosen by the implementation.
     */
    fun createIdentificationWaysRepository(
        identificationWaysStaticApi: IdentificationWaysApi
    ): IdentificationWaysRepository
}
