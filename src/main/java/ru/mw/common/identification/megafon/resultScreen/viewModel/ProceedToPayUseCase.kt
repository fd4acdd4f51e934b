/*
 * Moves the user from the identification result screen to payment. The process flow first reads
 * the saved operation id from the business logic, then picks a path from the injected side-effect
 * value. One path fetches the operation data from the service, wraps the request in loading states
 * and navigates with the provider id it returns. The other path navigates right away with a fixed
 * provider id. Navigation goes through the destination callback, not through emitted states.
 */
package ru.mw.common.identification.megafon.resultScreen.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.resultScreen.viewModel.ResultScreenConstants.payProviderId
import ru.mw.common.identification.megafon.resultScreen.viewModel.ResultScreenConstants.techProblemTitle
import ru.mw.common.identification.megafon.resultScreen.viewModel.ResultScreenConstants.tryAgainMessage
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase

/**
 * UseCase для перехода к оплате после успешной идентификации.
 * Получает данные операции и переходит к экрану оплаты.
 */
class ProceedToPayUseCase(
    val mobileIdentificationApiV2: CalnoRelService,
    val loginRepository: ClaimTitled,
    val businessLogic: CalnoRelBusinessLogic,
    val calnoRelFeatureSetting: IdentificationWaysSideEffect,
) : UseCase<
    CalnoRelAction.Result.ClickGoToPay,
    IdentResultViewModel.IdentResultViewState,
    CalnoRelDestination,
    >() {

    /**
     * Any exception thrown inside the flow ends in one state with isLoading = false and a
     * close-only alert. This covers a missing operation id, a failed request or a missing
     * providerId.
     */
    override fun process(
        action: CalnoRelAction.Result.ClickGoToPay,
        destination: (CalnoRelDestination) -> Unit,
    ): Flow<IdentResultViewModel.IdentResultViewState> {
        // Because destination is called inside the flow, an exception thrown by that callback is
        // also turned into the alert state by the catch below.
        return flow {
            // Получаем operationId (может быть null)
            val operationId = businessLogic.getOperationUid()
                ?: throw Exception("OperationId must not be null")

            // The snackbar branch emits no state and makes no request, so its result depends only
            // on the saved operation id and a constant.
            when (calnoRelFeatureSetting) {
                is IdentificationWaysSideEffect.ShowToast -> {
                    emit(
                        IdentResultViewModel.IdentResultViewState(
                            isLoading = true,
                        )
                    )
                    // Получаем данные операции
                    val accessToken = loginRepository.title
                    // The title of loginRepository is passed as personId. If this call throws, the
                    // loading state already emitted is followed by the alert state from catch,
                    // which has isLoading = false.
                    val operationData = mobileIdentificationApiV2.getOperationData(
                        personId = accessToken,
                        operationId = operationId,
                    )

                    // Получаем providerId (может быть null)
                    val providerId = operationData.providerId
                        ?: throw Exception("ProviderId must not be null")

                    // Loading is cleared before navigating. The operation uid passed on comes from
                    // the response, not from the saved id.
                    emit(
                        IdentResultViewModel.IdentResultViewState(
                            isLoading = false,
                        )
                    )

                    // Переходим к оплате
                    destination(
                        CalnoRelDestination.Result.IdentGoToPay(
                            operationUid = operationData.id,
                            providerId = providerId,
                        )
                    )
                }
                is IdentificationWaysSideEffect.ShowSnackbar -> {
                    // Uses the saved operation id and the constant payProviderId instead of values
                    // from the service.
                    destination(
                        CalnoRelDestination.Result.IdentGoToPay(
                            operationUid = operationId,
                            providerId = payProviderId,
                        )
                    )
                }
            }
        }.catch { _ ->
            emit(
                IdentResultViewModel.IdentResultViewState(
                    isLoading = false,
                    alert = ActionableAlert(
                        title = techProblemTitle,
                        subTitle = tryAgainMessage,
                        leftAction = AlertAction(
                            title = "Закрыть",
                            action = CalnoRelAction.Result.ClickCloseAlert,
                        ),
                    ),
                )
            )
        }
    }
}
