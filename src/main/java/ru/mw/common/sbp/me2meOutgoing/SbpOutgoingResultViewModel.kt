/*
 * Drives the result screen shown after an outgoing SBP transfer. Every action passed to send goes
 * to the base view model and is then reported to SbpAnalytics. The map from actions() binds each
 * action class to a use case. ResultOpened reads the stored outgoing transfer and member, then
 * emits either a "processing" state or an error state. Dismissed and CloseTapped both send
 * DialogDismissEffect.
 */
package ru.mw.common.sbp.me2meOutgoing

import app.sbp.analytics.AnalyticsAction
import app.sbp.analytics.SbpAnalytics
import app.sbp.analytics.SbpEffect
import app.sbp.analytics.SbpMemberStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.formatAmount
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2
import kotlin.reflect.KClass

class SbpOutgoingResultViewModel(
    private val repository: SbpMemberStore,
    private val logger: Logger2,
    private val walletAnalytics: KNWalletAnalytics? = null
) : CommonViewModel<AnalyticsAction.ResultAction, SbpOutgoingResultViewModel.ViewState, SbpEffect.DialogEffect>() {

    /**
     * Built from walletAnalytics, which may be null. The same instance is passed to
     * ShowResultUseCase, so screen-shown events and user actions are reported through one tracker.
     */
    val tracker = SbpAnalytics(walletAnalytics)

    override fun send(action: AnalyticsAction.ResultAction) {
        super.send(action)
        // Runs after super.send for every action, including the two that only dismiss the dialog.
        tracker.trackResultAction(action)
    }

    /**
     * Dismissed and CloseTapped have identical handlers. They stay separate keys so each one still
     * reaches send under its own class and is tracked apart.
     */
    override fun actions(): Map<KClass<out AnalyticsAction.ResultAction>, UseCase<out AnalyticsAction.ResultAction, out ViewState, out SbpEffect.DialogEffect>> =
         mutableMapOf(
            AnalyticsAction.ResultAction.ResultOpened::class to ShowResultUseCase(repository, tracker),
            AnalyticsAction.ResultAction.ResultDismissed::class to SimpleUseCase { _,
                _ ->
                sendDestination(SbpEffect.DialogEffect.DialogDismissEffect)
            },
            AnalyticsAction.ResultAction.ResultCloseTapped::class to SimpleUseCase { _, _ ->
                sendDestination(SbpEffect.DialogEffect.DialogDismissEffect)
            }
        )

    override fun initialViewState(): ViewState {
        // Every field defaults to null, so the screen starts empty until ResultOpened emits.
        return ViewState()
    }

    class ShowResultUseCase(
        val repository: SbpMemberStore,
        val analytics: SbpAnalytics
    ) : UseCase<AnalyticsAction.ResultAction.ResultOpened, ViewState, SbpEffect.DialogEffect>() {
        override fun process(
            action: AnalyticsAction.ResultAction.ResultOpened,
            destination: (SbpEffect.DialogEffect) -> Unit
        ): Flow<ViewState> {
            return flow {
                // A missing transfer throws here on purpose, which routes the flow into the catch
                // block and its error state. getOutgoing and getMember are read again further
                // down, each call separately.
                val data = repository.getOutgoing() ?: throw Exception("Нет данных о транзакции")
                // Показали экран результата перевода
                analytics.trackBannerShown(
                    amount = formatAmount(data.elmevikMoney.amount),
                    cardNumber = repository.getMember()?.bankName,
                    status = "Перевод в обработке",
                    operationId = repository.getOutgoing()?.operationId
                )
                // The amount is formatted and wrapped as RUB. A missing member gives an empty bank
                // name here, while the error state uses null.
                emit(
                    ViewState(
                        status = "Перевод в обработке",
                        resultIcon = ResultIcon.ProcessingIcon,
                        amount = Money(
                            value = formatAmount(data.elmevikMoney.amount),
                            currency = Currency.RUB
                        ),
                        receiverBank = repository.getMember()?.bankName ?: "",
                        buttonText = "Закрыть"
                    )
                )
            }.catch {
                // Показали экран ошибки
                analytics.trackBannerShown(
                    amount = repository.getOutgoing()?.elmevikMoney?.amount?.let(::formatAmount),
                    cardNumber = repository.getMember()?.bankName,
                    status = "Ошибка",
                    operationId = repository.getOutgoing()?.operationId
                )
                // Reached for any exception upstream, including one from trackBannerShown or
                // formatAmount. The analytics call above uses safe calls because the stored data
                // may be the very thing that is missing.
                emit(
                    ViewState(
                        status = "Ошибка",
                        resultIcon = ResultIcon.ErrorIcon,
                        amount = null,
                        receiverBank = null,
                        buttonText = "Закрыть"
                    )
                )
            }
        }
    }

    /**
     * Lets the view choose between the processing and error images without comparing status
     * strings.
     */
    sealed class ResultIcon {
        object ProcessingIcon : ResultIcon()
        object ErrorIcon : ResultIcon()
    }

    data class ViewState(
        val status: String? = null,
        val resultIcon: ResultIcon? = null,
        val amount: Money? = null,
        val receiverBank: String? = null,
        val buttonText: String? = null
    )
}
