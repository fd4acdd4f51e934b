/*
 * Drives a confirmation screen for an outgoing SBP me2me pull transfer. Each screen action goes
 * through send, is tracked, and is dispatched by its class to a use case that returns a Flow of
 * partial ViewState, which the reducer merges into the screen state. The load path fetches
 * receiver banks, picks the configured receiver, stores it in the shared member store, fetches the
 * commission and fills the screen. The confirm path grants the withdraw permission, stores the
 * outgoing setting and closes the screen. The checkmark path writes the user's choice into an
 * atomic flag that the confirm path reads through a getter, so the choice must be handled before
 * confirming to be sent.
 */
package ru.mw.common.sbp.me2meOutgoing

import app.sbp.analytics.AnalyticsAction
import app.sbp.analytics.SbpAnalytics
import app.sbp.analytics.SbpEffect
import app.sbp.analytics.SbpMemberStore
import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.formatAmount
import ru.mw.common.credit.claim.model.data.money
import ru.mw.common.credit.claim.model.data.moneyDto
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meOutgoing.api.GrantMe2MePullWithdrawPermission
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.common.elmevik.model.OnlineCommissionRequest
import ru.mw.common.elmevik.model.PaymentMethod
import ru.mw.common.elmevik.model.PurchaseTotals
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * The nullable analytics is wrapped once into analyticsTracker, and that single tracker is handed
 * to every use case, so screen actions and use-case events go through the same instance.
 */
class SbpOutgoingViewModel(
    private val outgoingSetting: Me2meOutgoingSetting,
    private val banksApi: SbpPullApi,
    private val onlineCommissionApi: ElmevikApi,
    private val outgoingApi: SbpMe2meOutgoingApi,
    private val loginRepository: ClaimTitled,
    private val repository: SbpMemberStore,
    private val analytics: KNWalletAnalytics? = null,
    private val logger: Logger2
) : CommonViewModel<AnalyticsAction.ScreenAction, SbpOutgoingViewModel.ViewState, SbpEffect.NavigationEffect>() {
    /**
     * Holds the last checkmark choice, not a loading flag; it starts false, so confirming without
     * touching the checkmark sends enableNonAcceptanceWithdraw = false. Being atomic, it can be
     * written by one flow and read by another.
     */
    private var loadingState: AtomicRef<Boolean> = atomic<Boolean>(false)
    private val analyticsTracker = SbpAnalytics(analytics)

    /**
     * Dispatch to the use case happens first, then tracking; every action passed here is tracked,
     * whatever the use-case map holds for it.
     */
    override fun send(action: AnalyticsAction.ScreenAction) {
        super.send(action)
        analyticsTracker.trackScreenAction(action)
    }

    /**
     * Keys are exact action classes. ScreenDismissed is routed to ClickConfirmUseCase, so a
     * dismiss runs the grant request with the current checkmark value.
     */
    override fun getUseCases(): Map<KClass<out AnalyticsAction.ScreenAction>, UseCase<out AnalyticsAction.ScreenAction, out ViewState, SbpEffect.NavigationEffect>> = mapOf(
        AnalyticsAction.ScreenAction.PageOpened::class to LoadUseCase(
            outgoingSetting = outgoingSetting,
            banksApi = banksApi,
            onlineCommissionApi = onlineCommissionApi,
            loginRepository = loginRepository,
            repository = repository,
            logger = logger,
            analytics = analyticsTracker
        ),
        AnalyticsAction.ScreenAction.NonAcceptableCheckmarkTapped::class to NonAcceptableCheckmarkUseCase(
            nonAcceptableSelected = { loadingState.value = it }
        ),
        AnalyticsAction.ScreenAction.CancelTapped::class to SimpleUseCase<AnalyticsAction.ScreenAction, ViewState, SbpEffect.NavigationEffect> { _, _ ->
            sendDestination(SbpEffect.NavigationEffect.NavigationBack)
        },
        AnalyticsAction.ScreenAction.TariffsTapped::class to SimpleUseCase<AnalyticsAction.ScreenAction, ViewState, SbpEffect.NavigationEffect> { _, _ ->
            sendDestination(SbpEffect.NavigationEffect.GoToTariff("https://static.files.example/files/1626346693885_304_83tJLGVEmgDiuvk.pdf"))
        },
        AnalyticsAction.ScreenAction.ScreenDismissed::class to ClickConfirmUseCase(
            outgoingSetting = outgoingSetting,
            outgoingApi = outgoingApi,
            loginRepository = loginRepository,
            repository = repository,
            logger = logger,
            analytics = analyticsTracker,
            loadingState::value
        ),
    )

    /**
     * Only placeholders are on at start; every other field stays null until LoadUseCase emits
     * isPlaceholders = false.
     */
    override fun initialViewState() = ViewState(isPlaceholders = true)

    override fun createViewStateCombiner(): StateReducer<ViewState> {
        return StateReducer { prev, next ->
            prev.run {
                // Each field takes next's value when non-null and otherwise keeps prev's, but
                // error is replaced outright, so any emitted state without an error clears a shown
                // alert. Example: prev has amount "100" and an alert, next sets only
                // nonAcceptableCheckmark = true; the result keeps amount "100" and error becomes
                // null.
                ViewState(
                    isLoading = next.isLoading ?: isLoading,
                    isPlaceholders = next.isPlaceholders ?: isPlaceholders,
                    title = next.title ?: title,
                    amount = next.amount ?: amount,
                    commission = next.commission ?: commission,
                    receiverBank = next.receiverBank ?: receiverBank,
                    nonAcceptableCheckmark = next.nonAcceptableCheckmark ?: nonAcceptableCheckmark,
                    nonAcceptableText = next.nonAcceptableText ?: nonAcceptableText,
                    error = next.error,
                )
            }
        }
    }

    /**
     * Gives outside callers the same tracker the use cases report through.
     */
    fun getAnalyticsTracker() : SbpAnalytics {
        return analyticsTracker
    }

    class LoadUseCase(
        private val outgoingSetting: Me2meOutgoingSetting,
        private val banksApi: SbpPullApi,
        private val onlineCommissionApi: ElmevikApi,
        private val loginRepository: ClaimTitled,
        private val repository: SbpMemberStore,
        private val logger: Logger2,
        private val analytics: SbpAnalytics,
    ) : UseCase<AnalyticsAction.ScreenAction, ViewState, SbpEffect.NavigationEffect>() {

        override fun process(action: AnalyticsAction.ScreenAction, destination: (SbpEffect.NavigationEffect) -> Unit): Flow<ViewState> {
            // The title is read once when process is called, before the flow is collected, and
            // reused as account id for both requests.
            val loginProviderId = loginRepository.title
            return flow {
                    // Nothing here runs until the returned flow is collected; banks are requested
                    // for "me2me-pull" in the "receiver" role.
                    val banksResponse = banksApi.banksSbpPull(
                        loginProviderId,
                        "me2me-pull",
                        "receiver"
                    )
                    // If no member's bankId equals receiverSbpMemberId, bank is null: null is
                    // stored, analytics falls back to the raw id, and the emitted receiverBank is
                    // null, so the reducer keeps the previous value.
                    val bank = banksResponse.sbpMembers.firstOrNull { it.bankId == outgoingSetting.receiverSbpMemberId }
                    // ClickConfirmUseCase later reads this member through getMember() for its
                    // analytics bank name.
                    repository.setMember(bank)

                    analytics.trackPageShown(
                        amount = formatAmount(outgoingSetting.elmevikMoney.amount),
                        bankName = bank?.bankName ?: outgoingSetting.receiverSbpMemberId,
                        operationId = outgoingSetting.operationId
                    )

                    // Any exception from this call skips the emit below and goes to catch, so the
                    // bank found above is never shown without the commission.
                    val commissionResponse = onlineCommissionApi.onlineCommission(
                        COMMISSION_SERVICE_ID,
                            OnlineCommissionRequest(
                                account = loginProviderId,
                                paymentMethod = PaymentMethod(outgoingSetting.elmevikMoney.currency, "Account"),
                                purchaseTotals = PurchaseTotals(outgoingSetting.elmevikMoney)
                            )
                    )
                    // If money() yields null, the amount or commission field is null and the
                    // reducer keeps what it had. The checkmark shown is reset to false here.
                    emit(
                        ViewState(
                            isPlaceholders = false,
                            title = "Подтвердите перевод",
                            amount = outgoingSetting.elmevikMoney.moneyDto().money()?.stringValue(),
                            commission = commissionResponse.qwCommission.moneyDto().money()?.stringValue(),
                            receiverBank = bank,
                            nonAcceptableCheckmark = false,
                            nonAcceptableText = "Больше не спрашивать\nподтверждение в этот банк"
                        )
                    )
                }.catch {
                    // The catch covers exceptions from the bank request, the store and the
                    // commission request alike.
                    logger.logException(it)
                    analytics.trackPageError(it.userMessage, it.edgeErrorCode)
                    // isPlaceholders is not set, so after a failed first load placeholders stay
                    // on. The first button re-sends PageOpened, which reruns this whole use case;
                    // the second carries a null action.
                    emit(
                        ViewState(
                            isLoading = false,
                            error = ActionableAlert(
                                "Ошибка",
                                it.userMessage,
                                AlertAction(
                                    "Обновить",
                                    AnalyticsAction.ScreenAction.PageOpened
                                ),
                                AlertAction("Закрыть", null),
                            )
                        )
                    )
                }
        }
    }

    class NonAcceptableCheckmarkUseCase(
        val nonAcceptableSelected: (Boolean) -> Unit,
    ) : UseCase<AnalyticsAction.ScreenAction.NonAcceptableCheckmarkTapped, ViewState, SbpEffect.NavigationEffect>() {

        override fun process(action: AnalyticsAction.ScreenAction.NonAcceptableCheckmarkTapped, destination: (SbpEffect.NavigationEffect) -> Unit): Flow<ViewState> =
                flow {
                    // The flag is written before emitting, so a confirm processed after this sees
                    // the new value.
                    nonAcceptableSelected(action.enabled)
                    emit(
                        ViewState(
                            nonAcceptableCheckmark = action.enabled,
                        )
                    )
                }
    }

    /**
     * nonAcceptanceEnabledGetter reads the view model's atomic flag at each call.
     */
    class ClickConfirmUseCase(
        private val outgoingSetting: Me2meOutgoingSetting,
        private val outgoingApi: SbpMe2meOutgoingApi,
        private val loginRepository: ClaimTitled,
        private val repository: SbpMemberStore,
        private val logger: Logger2,
        private val analytics: SbpAnalytics,
        private val nonAcceptanceEnabledGetter: () -> Boolean
    ) : UseCase<AnalyticsAction.ScreenAction, ViewState, SbpEffect.NavigationEffect>() {

        override fun process(action: AnalyticsAction.ScreenAction, destination: (SbpEffect.NavigationEffect) -> Unit): Flow<ViewState> =
                flow {
                    // Every path of this flow ends with an isLoading = false state, the success
                    // one after navigation and the error one in catch.
                    emit(ViewState(isLoading = true))
                    val loginProviderId = loginRepository.title
                    // The amount goes out as the formatted setting amount in RUB, and the
                    // checkmark value is read at the moment of the request.
                    outgoingApi.grantOutgoingPermission(
                        loginProviderId,
                        GrantMe2MePullWithdrawPermission(
                            amount = Money(formatAmount(outgoingSetting.elmevikMoney.amount), Currency.RUB),
                            receiverSbpMemberId = outgoingSetting.receiverSbpMemberId,
                            operationId = outgoingSetting.operationId,
                            operationTimestampMillis = outgoingSetting.operationTimestampMillis,
                            enableNonAcceptanceWithdraw = nonAcceptanceEnabledGetter()
                        )
                    )

                    // Reached only if the grant call returned without throwing, so a failed grant
                    // leaves the stored outgoing setting unchanged.
                    repository.setOutgoing(outgoingSetting)

                    // The getter is read a second time here; the bank name comes from the member
                    // LoadUseCase stored and is null if none was found or stored.
                    analytics.trackOperationConfirmed(
                        amount = formatAmount(outgoingSetting.elmevikMoney.amount),
                        cardNumber = repository.getMember()?.bankName,
                        operationId = outgoingSetting.operationId,
                        enabled = nonAcceptanceEnabledGetter()
                    )

                    // The close effect is sent before the final state, so the screen may close
                    // while isLoading is still true.
                    destination(SbpEffect.NavigationEffect.NavigationClose)
                    emit(ViewState(isLoading = false))
                }.catch {
                    // Unlike the load error, this alert offers only a close action and no retry.
                    logger.logException(it)
                    analytics.trackLoadError(it.userMessage, it.edgeErrorCode)
                    emit(ViewState(
                        isLoading = false,
                        error = ActionableAlert(
                            "Ошибка",
                            it.userMessage,
                            AlertAction("Закрыть", null),
                        )
                    ))
                }
    }

    /**
     * All fields are nullable so a use case can emit only what changed; in the reducer null means
     * keep the previous value, except for error, which null clears.
     */
    data class ViewState(
        val isLoading: Boolean? = null,
        val isPlaceholders: Boolean? = null,
        val title: String? = null,
        val amount: String? = null,
        val commission: String? = null,
        val receiverBank: SbpMemberDto? = null,
        val nonAcceptableCheckmark: Boolean? = null,
        val nonAcceptableText: String? = null,
        val error: ActionableAlert<AnalyticsAction.ScreenAction>? = null
    )

    companion object {
        // Provider id passed to the online commission request
        const val COMMISSION_SERVICE_ID = "37560"

    }
}
