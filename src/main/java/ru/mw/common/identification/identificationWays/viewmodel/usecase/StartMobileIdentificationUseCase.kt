/*
 * Starts mobile-operator identification for the foreign-citizen action and turns the outcome into
 * view states and one-shot effects. The use case reads the injected side-effect value to choose a
 * branch. It then either calls MobileIdentificationApi and hands the returned auth URL to the
 * destination callback, or asks the destination to close the app. Failures from that work are
 * caught in one place and become an alert state. A dedicated "unavailable" alert is shown when the
 * error's edge code matches a fixed constant. Each alert branch also reports the error to
 * analytics.
 */
package ru.mw.common.identification.identificationWays.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationWays.analytics.IdentificationWaysAnalytics
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewState
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase

/**
 * Every collaborator is passed in through the constructor, so this class creates none of them. The
 * type of calnoRelFeatureSetting is fixed for the life of the instance, so each call to process
 * takes the same branch.
 */
class StartMobileIdentificationUseCase(
    val mobileIdentificationApi: MobileIdentificationApi,
    val loginRepository: ClaimTitled,
    val analytics: IdentificationWaysAnalytics,
    val calnoRelFeatureSetting: IdentificationWaysSideEffect
) : UseCase<IdentificationWaysAction.OpenForeignCitizen, IdentificationWaysViewState, IdentificationWaysEffect>() {

    /**
     * The flow is cold, so nothing runs until it is collected. Navigation goes through destination
     * and is not emitted as a state.
     */
    override fun process(
        action: IdentificationWaysAction.OpenForeignCitizen,
        destination: (IdentificationWaysEffect) -> Unit
    ): Flow<IdentificationWaysViewState> {
        return flow<IdentificationWaysViewState> {
            // If calnoRelFeatureSetting is neither ShowSnackbar nor ShowToast, the flow completes
            // without emitting anything or calling destination.
            if (calnoRelFeatureSetting is IdentificationWaysSideEffect.ShowSnackbar) {
                emit(IdentificationWaysViewState(isLoading = true))
                // The title of loginRepository is passed as the personId. Any exception thrown
                // here skips the two steps below, so loading is then cleared only by the catch
                // block.
                val operation = mobileIdentificationApi.startIdentification(
                    loginRepository.title,
                    REDIRECT_URL
                )
                // Loading is cleared before navigating, so the screen does not stay in a loading
                // state when the user comes back.
                emit(IdentificationWaysViewState(isLoading = false))
                destination.invoke(IdentificationWaysEffect.GoToMegafonIdentification(url = operation.authUrl))
            } else if (calnoRelFeatureSetting is IdentificationWaysSideEffect.ShowToast) {
                destination(IdentificationWaysEffect.CloseApp)
            }
            return@flow
        }.catch { exception ->
            val errorCode = exception.edgeErrorCode
            // Any edge code other than EDGE_ERROR_CODE_UNAVAILABLE takes this branch, and the
            // alert shows the exception's own user message. For example, an exception whose code
            // is exactly the constant below goes to the else branch instead.
            if (errorCode != EDGE_ERROR_CODE_UNAVAILABLE) {
                val errorMessage = exception.userMessage
                emit(
                    IdentificationWaysViewState(
                        isLoading = false,
                        alert = ActionableAlert(
                            subTitle = errorMessage,
                            leftAction = AlertAction(
                                "Закрыть",
                                IdentificationWaysAction.ReloadCatalog
                            )
                        )
                    )
                )
                // This is logged after the alert state is emitted. The unavailable case below
                // sends a popup event instead of logging the error.
                analytics.logError(exception)
            } else {
                emit(
                    IdentificationWaysViewState(
                        isLoading = false,
                        alert = ActionableAlert(
                            subTitle = "Обратитесь в ближайший офис Finwallet или партнеров с документами".teldevik(),
                            title = "Пока недоступно для вашего оператора".teldevik(),
                            leftAction = AlertAction(
                                "Закрыть",
                                IdentificationWaysAction.ReloadCatalog
                            )
                        )
                    )
                )
                analytics.showUnavailablePopup()
            }
        }
    }

    companion object {

        /**
         * Compared by exact string equality with the thrown exception's edgeErrorCode.
         */
        private const val EDGE_ERROR_CODE_UNAVAILABLE =
            "identification.applications.phone-number.not-available"
        /**
         * Sent with every start request as the redirectUrl argument.
         */
        private const val REDIRECT_URL =
            "https://wallet.example/mobile-ident/v1/auth-callback"
    }
}
