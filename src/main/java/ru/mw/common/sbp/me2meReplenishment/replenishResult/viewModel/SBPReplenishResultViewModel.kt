/*
 * Shows the outcome of a me2me replenishment request. The ShowResult action maps the response
 * status to an icon, a title and a button, then emits one view state. It also stores the chosen
 * button in a shared atomic reference. The other actions only navigate, either closing the screen
 * or opening a deep link into the sender bank. Every action passes through send, which forwards it
 * to the base class and then reports it to analytics along with the stored button, which is null
 * until ShowResult has stored one.
 */
package ru.mw.common.sbp.me2meReplenishment.replenishResult.viewModel

import kotlin.reflect.KClass
import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAnalytics
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase

class SBPReplenishResultViewModel(
        val senderBank: SbpMemberDto,
        val recipientBankId: String,
        val initMe2MeResponse: InitMe2MeResponse,
        val amount: Money,
        val analytics: KNWalletAnalytics? = null
) : CommonViewModel<SbpReplenishAction.ReplenishResult, SBPReplenishResultViewModel.ViewState, SbpReplenishDestination.ReplenishResult>() {
    val screenName = "СБП-me2me-Пополнение: постоплатник"
    internal val replenishAnalytics = SbpReplenishAnalytics(analytics)
    /**
     * Written only through the getButton callback of ShowResultUseCase and read by send for
     * analytics, so the two share this value across threads.
     */
    private val buttonState: AtomicRef<ButtonState?> = atomic(null)

    override fun send(action: SbpReplenishAction.ReplenishResult) {
        super.send(action)
        // Runs after super.send, so it reports whatever button is stored at that moment.
        replenishAnalytics.sendResultScreenAction(action, screenName, buttonState.value)
    }

    /**
     * Each action class maps to one use case; ClickOk and ClickCross lead to the same Close
     * destination.
     */
    override fun getUseCases(): Map<KClass<out SbpReplenishAction.ReplenishResult>, UseCase<out SbpReplenishAction.ReplenishResult, out ViewState, SbpReplenishDestination.ReplenishResult>> =
         mapOf(
                SbpReplenishAction.ReplenishResult.ShowResult::class to ShowResultUseCase(
                        senderBank = senderBank,
                        initMe2MeResponse = initMe2MeResponse,
                        amount = amount,
                        analytics = analytics,
                        setScreenName = { analytics?.setScreenName(screenName) },
                        getButton = { buttonState.value = it }
                ),
                SbpReplenishAction.ReplenishResult.ClickOk::class to SimpleUseCase { _, _ ->
                    sendDestination(SbpReplenishDestination.ReplenishResult.Close)
                },
                SbpReplenishAction.ReplenishResult.ClickCross::class to SimpleUseCase { _, _ ->
                    sendDestination(SbpReplenishDestination.ReplenishResult.Close)
                },
                SbpReplenishAction.ReplenishResult.ClickCheckInOtherBank::class to SimpleUseCase { _, _ ->
                    sendDestination(SbpReplenishDestination.ReplenishResult.GoToOtherBank(buildConfirmationUri(senderBank.bankId, recipientBankId)))
                }
        )

    // Deep link to the sender bank's me2me confirmation screen for the recipient bank
    private fun buildConfirmationUri(bankSender: String, bankRecipient: String): String {
        // Both ids are inserted after the literal bank prefix, the sender id in the scheme and the
        // recipient id in the query, without any escaping.
        return "bank$bankSender://me2mepull.nspk.ru/confirmation?id=bank$bankRecipient"
    }

    override fun initialViewState(): ViewState = ViewState()

    class ShowResultUseCase(
            val senderBank: SbpMemberDto,
            val initMe2MeResponse: InitMe2MeResponse,
            val amount: Money,
            val analytics: KNWalletAnalytics?,
            val setScreenName: () -> Unit,
            val getButton: (ButtonState?) -> Unit
    ) : UseCase<SbpReplenishAction.ReplenishResult, ViewState, SbpReplenishDestination.ReplenishResult>() {

        // Title and button are computed when process is called, not when the flow is collected. So
        // the button is stored and both analytics events fire even if the flow is never collected.
        // The banner event carries the title, amount.value and the button's toString under the key
        // CM.
        override fun process(action: SbpReplenishAction.ReplenishResult, destination: (SbpReplenishDestination.ReplenishResult) -> Unit): Flow<ViewState> {
            val title = messageForStatus(initMe2MeResponse.status)
            val button = buttonForStatus(initMe2MeResponse.status)

            getButton(button)
            setScreenName()
            analytics?.event(null, "Open", "Page")
            analytics?.event(null, "Banner", "Show",
                    title,
                    amount.value,
                    mapOf("CM" to "$button"))

            return flow {
                // Only the icon is resolved lazily, once the flow is collected.
                val iconState = iconForStatus(initMe2MeResponse.status)

                ViewState(
                        resultIcon = iconState,
                        title = title,
                        amount = amount,
                        bankName = senderBank.bankName,
                        button = button
                ).let { emit(it) }
            }
        }

        // Only the two declined statuses give Declined; every other value, including an unknown
        // one, gives Pending.
        private fun iconForStatus(status: String): ResultIcon {
            return when (status) {
                "DECLINED_NO_AGREEMENT",
                "DECLINED" -> ResultIcon.Declined
                "ACCEPTED",
                "IN_PROGRESS" -> ResultIcon.Pending
                else -> ResultIcon.Pending
            }
        }

        // An unknown status gets the same title as ACCEPTED.
        private fun messageForStatus(status: String): String {
            return when (status) {
                "DECLINED_NO_AGREEMENT",
                "DECLINED" -> "Запрос отклонен"
                "ACCEPTED" -> "Запрос отправлен"
                "IN_PROGRESS" -> "Запрос в обработке"
                else -> "Запрос отправлен"
            }
        }

        // Only DECLINED_NO_AGREEMENT gets a Warning with its extra text. For example, plain
        // DECLINED falls to else, so it shows a Declined icon and title but a Simple button with
        // the else label.
        private fun buttonForStatus(status: String): ButtonState {
            return when (status) {
                "DECLINED_NO_AGREEMENT" -> ButtonState.Warning(
                            "Проверьте согласие на переводы\nсамому себе в банке плательщика",
                        "Перейти и проверить")
                "ACCEPTED",
                "IN_PROGRESS" -> ButtonState.Simple("Закрыть")
                else -> ButtonState.Simple("Понятно")
            }
        }
    }

    /**
     * Every field defaults to null, so the initial state is empty until ShowResult emits.
     */
    data class ViewState(
            val resultIcon: ResultIcon? = null,
            val title: String? = null,
            val amount: Money? = null,
            val bankName: String? = null,
            val button: ButtonState? = null

    )

    /**
     * Besides feeding the view state, a button's data-class toString is the value sent to
     * analytics.
     */
    sealed class ButtonState {
        data class Simple(val buttonText: String): ButtonState()
        data class Warning(val title: String, val buttonText: String): ButtonState()
    }

    sealed class ResultIcon {
        object Pending : ResultIcon()
        object Declined : ResultIcon()
    }
}
