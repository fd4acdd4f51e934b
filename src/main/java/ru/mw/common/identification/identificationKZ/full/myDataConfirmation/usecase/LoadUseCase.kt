/*
 * Turns a load action into a flow of view states for a personal-data confirmation screen. It first
 * emits a loading state, then fetches person data through the identification API, keyed by the
 * title of the injected ClaimTitled. It then emits either a data confirmation state or an upgrade
 * prompt, depending on the identification level. An exception thrown anywhere upstream is caught
 * and replaced by a retry state. The destination callback is not used.
 */
package ru.mw.common.identification.identificationKZ.full.myDataConfirmation.usecase

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.model.maskedFio
import ru.mw.common.identification.common.model.maskedPassport
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction2
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationViewState
import ru.mw.common.sbp.c2bGetPayment.viewModel.usecase.getPersonData
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class LoadUseCase(
        private val loginRepository: ClaimTitled,
        private val identificationApi: CommonIdentificationApi,
        private val logger: Logger2,
) : UseCase<MyDataConfirmationAction.LoadAction, MyDataConfirmationViewState, MyDataConfirmationAction2>() {

    /**
     * Returns a cold flow, so nothing is fetched until a collector starts it, and each collection
     * repeats the request.
     */
    override fun process(action: MyDataConfirmationAction.LoadAction, destination: (MyDataConfirmationAction2) -> Unit) = flow {
        emit(MyDataConfirmationViewState(isLoading = true))

        // A failure thrown here skips both branches below and goes straight to the catch block.
        val data = identificationApi.getPersonData(loginRepository.title)

        // A null result also fails this check, so missing data is shown as the upgrade prompt
        // rather than as a load error.
        if (data?.level == "FULL") {
            emit(MyDataConfirmationViewState(
                    isLoading = false,
                    isError = false,
                    personalDataWithHint = listOf(
                            "ФИО" to data?.maskedFio(),
                            "Паспорт" to data?.maskedPassport(),
                            "Дата рождения" to data?.birthDate
                    ),
                    mainButton = ActionableButton("Продолжить", MyDataConfirmationAction.ClickCorrectData),
                    backButton = ActionableButton("Есть ошибка в данных", MyDataConfirmationAction.ClickWrongData),
                    title = "Проверьте данные"
            ))
        } else {
            // Both the title and subtitle pass through teldevik, unlike the texts of the retry
            // state below.
            emit(
                    MyDataConfirmationViewState(
                            isLoading = false,
                            isError = true,
                            mainButton = ActionableButton("Получить Профессиональный", MyDataConfirmationAction.ClickGetFullIdent),
                            backButton = ActionableButton("Закрыть", MyDataConfirmationAction.ClickClose),
                            title = "Сначала получите Профессиональный статус для оплаты в\u00a0рублях".teldevik(),
                            subtitle = "Тогда пройти идентификацию для оплаты в\u00a0тенге с паспортом РФ можно будет в\u00a0два\u00a0клика".teldevik()

                    )
            )
        }

    }.catch {
        // Emitting from catch is allowed because it runs after the upstream flow has stopped; the
        // retry button sends the retry action nested under LoadAction.
        emit(
                MyDataConfirmationViewState(
                        isLoading = false,
                        isError = true,
                        mainButton = ActionableButton("Попробовать еще раз", MyDataConfirmationAction.LoadAction.ClickRetry),
                        backButton = ActionableButton("Закрыть", MyDataConfirmationAction.ClickClose),
                        title = "Не удалось загрузить данные",
                        subtitle = "Попробуйте позже. Возможно, сервис\u00a0сейчас\u00a0недоступен"
                )
        )
        it.cause?.let { th ->
            logger.logException(th)
        }
    }
}
