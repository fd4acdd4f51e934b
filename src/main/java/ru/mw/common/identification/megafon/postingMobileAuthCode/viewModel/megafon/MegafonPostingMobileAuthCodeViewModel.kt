/*
 * Routes each posting-auth-code action to its own use case, and chains them by sending follow-up
 * actions back into the view model. A Load whose use case succeeds sends GetUserData with the
 * value that use case passes on. A successful GetUserData sends Navigation.ClickProceed, so the
 * flow runs from Load to GetUserData and then to proceeding. TapBackToMethods is handed
 * sendDestination so it can navigate directly. All three handlers share one set of the API,
 * repository, logger and analytics dependencies.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.megafon

import kotlin.reflect.KClass
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * businessLogic is a plain constructor parameter, not a property, and goes only to the base class.
 * So the handler getter reaches businessLogic through the base class, not through this
 * constructor.
 */
class MegafonPostingMobileAuthCodeViewModel(

    val identificationApi: MobileIdentificationApi,
    businessLogic: CalnoRelBusinessLogic,
    val loginRepository: ClaimTitled,
    val logger: Logger2,
    val calnoRelAnalytics: CalnoRelAnalytics?,
) : MobileAuthCodeViewModelBase(businessLogic) {

    // The use cases are built anew on every access.
    override val postingAuthCodeHandlers: Map<KClass<out CalnoRelAction.PostingAuthCode>, UseCase<out CalnoRelAction.PostingAuthCode, MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>> get() =
         mapOf(
            CalnoRelAction.PostingAuthCode.Load::class to PostAuthCodeUseCase(
                identificationApi,
                loginRepository,
                businessLogic,
                logger,
                calnoRelAnalytics,
            ) { send(CalnoRelAction.PostingAuthCode.GetUserData(it)) },
            CalnoRelAction.PostingAuthCode.GetUserData::class to GetUserDataUseCase(
                identificationApi,
                loginRepository,
                businessLogic,
                logger,
                calnoRelAnalytics,
            ) { send(CalnoRelAction.Navigation.ClickProceed) },
            CalnoRelAction.PostingAuthCode.TapBackToMethods::class to TapBackToMethodsUseCase(
                calnoRelAnalytics,
                ::sendDestination
            ),
        )
}
