/*
 * Builds the view states for the C2B QR payment form from a QR info response that has already been
 * fetched. process sends the response and the RUB balance out through the callback lambdas, loads
 * the one-transaction and default limits, then branches on the response type. A static QR gets an
 * editable amount, checked against the merged limit and the balance. A dynamic QR passes through a
 * chain of handlers that can end the flow before a fixed-amount state is emitted. Balance, limit,
 * amount and control sum are held outside this class and reach it only through the update lambdas
 * and takeBalance.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.base.formatCurrency
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.limits.api.dto.GetLimitsForPersonResponse
import ru.mw.common.limits.api.dto.OneTransactionLimit
import ru.mw.common.sbp.c2bGetPayment.analytics.PaymentFormAnalytics
import ru.mw.common.sbp.c2bGetPayment.analytics.PaymentFormAnalytics.QrType.DYNAMIC
import ru.mw.common.sbp.c2bGetPayment.analytics.PaymentFormAnalytics.QrType.STATIC
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.common.DynamicGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.StaticGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SubscriptionGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import app.limits.repository.LimitsRepository
import ru.mw.qlogger.Logger2

/**
 * Загрузка данных для формы СБП C2B по QR-коду со статического или динамического QR
 */
class SbpC2bFormLoadUseCase(
    private val sbpC2BPaymentInfo: SbpC2bInfo,
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val sbpC2bFormAnalytics: PaymentFormAnalytics,
    private val limitRepository: LimitsRepository,
    private val balanceApi: BalanceApi,
    private val identificationApi: CommonIdentificationApi,
    private val isSubscriptionFeatureEnabled: Boolean,
    private val updateLimit: (Money) -> Unit,
    private val updateBalance: (Money) -> Unit,
    private val takeBalance: () -> Money?,
    private val updateAmount: (String?) -> Unit,
    private val updatePaymentInfo: (GetSbpC2bInfoResponse) -> Unit,
    private val updateControlSum: (String) -> Unit
) : UseCase<C2bGetPaymentInfoAction.MainPayment, SbpC2bFormViewModel.ViewState, C2bGetPaymentInfoDestination.MainPayment>() {

    /**
     * Each load runs in sequence inside one cold flow. A collector can therefore receive the
     * balance-only state from loadBalance before a later call fails; in that case the error state
     * follows it. Exceptions raised by the collector itself are not caught, because catch only
     * sees upstream failures.
     */
    override fun process(action: C2bGetPaymentInfoAction.MainPayment, destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit): Flow<SbpC2bFormViewModel.ViewState> = flow {
        val personId = loginRepository.title
        with(sbpC2BPaymentInfo.sbpC2BInfoResponse) {
            // Обновляем информацию о QR и дополнительные данные
            updatePaymentInfo(this)
            // This has to run before the when branches, because both the static path and
            // NoMoneyHandler read the balance back through takeBalance.
            loadBalance(personId)
            val singleLimitInfo = loadSingleLimit(personId)
            val limitsInfo = loadLimitsForPerson(personId)
            // For a subscription response, the balance state from loadBalance is the only state
            // emitted.
            when (this) {
                is StaticGetPaymentInfoResponse -> {
                    sbpC2bFormAnalytics.logQrPageShown(STATIC)
                    // The static QR amount can be null, and in that case null is passed on,
                    // leaving the user to enter the sum.
                    updateAmount(amount?.value)
                    updateControlSum(controlSum)
                    emitViewStateForStaticQR(
                        this@with,
                        limitsInfo,
                        singleLimitInfo
                    )
                }
                is DynamicGetPaymentInfoResponse -> {
                    sbpC2bFormAnalytics.logQrPageShown(DYNAMIC)
                    updateAmount(this.amount.value)
                    updateControlSum(controlSum)
                    // The subscription checkbox is offered only when the QR allows it and the
                    // feature flag is on. If either is false, the checkbox is hidden.
                    val isSbpC2BSubscriptionAvailable = (this.isPaymentWithSubscription && isSubscriptionFeatureEnabled)
                    emitViewStateForDynamicQR(
                        personId = personId,
                        destination = destination,
                        limitsInfo = limitsInfo,
                        singleLimitInfo = singleLimitInfo,
                        paymentInfo = this@with,
                        subscriptionToSbpAvailable = isSbpC2BSubscriptionAvailable
                    )
                }
                is SubscriptionGetPaymentInfoResponse -> {} // subscription QR is not handled here
            }
        }
    }.catch { cause ->
        logger.logException(cause)
        // Analytics receive the cause message. After that, a single non-loading error state is
        // emitted, whose only action is the ClickCross close action.
        sbpC2bFormAnalytics.logError("Не удалось загрузить данные. ${cause.message}")
        emit(
            SbpC2bFormViewModel.ViewState(
                isLoading = false,
                isPlaceholders = false,
                error = ActionableAlert(
                    title = "Что-то пошло не так",
                    subTitle = Teldevik.instance.teldevikText("Попробуйте позднее"),
                    leftAction = AlertAction("Закрыть", C2bGetPaymentInfoAction.MainPayment.ClickCross)
                )
            )
        )
    }

    /**
     * Person data is fetched once here and shared by the handlers below. The data is requested
     * even when the first handler ends the chain.
     */
    private suspend fun FlowCollector<SbpC2bFormViewModel.ViewState>.emitViewStateForDynamicQR(
        personId: String,
        destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit,
        subscriptionToSbpAvailable: Boolean,
        paymentInfo: DynamicGetPaymentInfoResponse,
        limitsInfo: GetLimitsForPersonResponse,
        singleLimitInfo: OneTransactionLimit,
    ) {
        // Получаем данные по пользователю
        val personData = identificationApi.getPersonData(personId)
        // The arguments are built from both limit responses and the QR info, then handed to every
        // handler in the chain.
        val arguments = resolvePaymentArguments(
            singleLimitInfo = singleLimitInfo,
            paymentInfo = paymentInfo,
            limitsInfo = limitsInfo
        )

        // Пайплайн обработчиков MainPayment и прерывание при необходимости
        // по умолчанию без ошибок => проваливаемся дальше
        val handled = listOf(
            {
                // Each handler is wrapped in a lambda so that it is created only when any reaches
                // it. any stops at the first handler that returns true, so if this one handles the
                // case, the later handlers, with their non-null assertions, are never built.
                NoDataFoundHandler(
                    paymentResolutionArguments = arguments,
                    personData = personData
                )
            },
            {
                // This handler gets the balance stored earlier by loadBalance. If no RUB account
                // was found, updateBalance was never called by this use case.
                NoMoneyHandler(
                    paymentResolutionArguments = arguments!!,
                    rubBalance = takeBalance()
                )
            },
            {
                LimitCheckHandler(
                    personData = personData!!,
                    paymentResolutionArguments = arguments!!
                )
            }
        ).any { handler ->
            handler().handleMainPayment(this@emitViewStateForDynamicQR, destination)
        }
        // A handler that returns true has already been given the collector and the destination
        // callback, so the form state below is skipped.
        if (handled) return

        // The checkbox-shown event is logged only when the checkbox will actually be rendered.
        if (subscriptionToSbpAvailable) {
            sbpC2bFormAnalytics.logCheckboxShown()
        }

        // The dynamic QR fixes the amount, so the amount form is hidden and confirm is enabled at
        // once.
        this@emitViewStateForDynamicQR.emit(
            SbpC2bFormViewModel.ViewState(
                isLoading = false,
                isPlaceholders = false,
                amountIsChangeable = false,
                canConfirm = true,
                title = Teldevik.instance.teldevikText("Платеж по QR-коду на ${
                formatCurrency(
                    paymentInfo.amount.value,
                    paymentInfo.amount.currency
                )
                }"),
                redirectUrl = paymentInfo.redirectUrl,
                isSubscribeToSbpAvailable = subscriptionToSbpAvailable,
                subscriptionTitle = Teldevik.instance.teldevikText("Привязать кошелек к магазину"),
                subscriptionSubtitle = Teldevik.instance.teldevikText("Деньги за следующие покупки в этом магазине будут списываться без подтверждения. Можно отвязать в\u00A0любой момент"),
                amount = paymentInfo.amount.value,
                isInitialViewState = true,
                subTitle = paymentInfo.comment,
                merchantTitle = paymentInfo.merchantName,
                merchantSubTitle = paymentInfo.bankName,
            )
        )
    }

    /**
     * The confirm and error flags of the editable-amount form come from buildFormState. Its inputs
     * are the QR amount, the merged limit and the stored balance.
     */
    private suspend fun FlowCollector<SbpC2bFormViewModel.ViewState>.emitViewStateForStaticQR(
        paymentInfo : StaticGetPaymentInfoResponse,
        limitsInfo: GetLimitsForPersonResponse,
        singleLimitInfo: OneTransactionLimit
    ) {
        // The lookup uses the "RU" key of the limits map. If that key is missing, minLimit becomes
        // null.
        val limit = limitsInfo.limits["RU"]
        // Null when the response has no "RU" entry or that entry holds no limits. Otherwise it is
        // the smallest rest among that entry's limits, in RUB.
        val minLimit = limit?.minOfOrNull { Money(it.rest, Currency.RUB) }

        // Only ranges whose bounds are both in RUB count, and the last one's maxAmount is used. If
        // none match, the value is null.
        val singleRUBLimit = singleLimitInfo.amountRanges
            .filter { amountRange -> amountRange.providerRangeFrom.currency == Currency.RUB && amountRange.providerRangeTo.currency == Currency.RUB }
            .map { it.providerRangeFrom }
            .map { range -> Money(range.maxAmount, Currency.RUB) }
            .lastOrNull()

        // The smaller of the two limits is used, and whichever is null is ignored. For example, a
        // rest of 5000 RUB and a single-payment maximum of 15000 RUB give 5000. If both are null,
        // ifEmpty turns the empty list into null, which skips updateLimit.
        val mergedLimit = listOfNotNull(minLimit, singleRUBLimit).ifEmpty { null }?.min()
        mergedLimit?.let { updateLimit(it) }
        // The hint text, the amount and balance error flags, the balance error text and canConfirm
        // shown below all come from this single result.
        val formState = buildFormState(
            amount = paymentInfo.amount?.value,
            limit = mergedLimit,
            balance = takeBalance()
        )
        // Unlike the dynamic QR state, this one leaves the amount editable and always turns the
        // subscription option off.
        emit(
            SbpC2bFormViewModel.ViewState(
                isLoading = false,
                isPlaceholders = false,
                amount = paymentInfo.amount?.value,
                amountHint = formState.hintText,
                isAmountFieldInError = formState.showAmountErrorHint,
                showBalanceHint = formState.showBalanceErrorHint,
                balanceErrorText = formState.balanceErrorText,
                canConfirm = formState.canConfirm,
                title = Teldevik.instance.teldevikText("Платеж по QR-коду"),
                amountIsChangeable = true,
                isSubscribeToSbpAvailable = false,
                isInitialViewState = true,
                redirectUrl = paymentInfo.redirectUrl,
                subTitle = paymentInfo.comment,
                merchantTitle = paymentInfo.merchantName,
                merchantSubTitle = paymentInfo.bankName,
            )
        )
    }

    /**
     * Only the first account whose currency code matches RUB is used. With no such account, the
     * function returns without calling updateBalance and without emitting anything.
     */
    private suspend fun FlowCollector<SbpC2bFormViewModel.ViewState>.loadBalance(personId: String) {
        val balanceAccount = balanceApi.getBalances(personId).accounts.firstOrNull { balance ->
            balance.currency == Currency.RUB.code
        } ?: return
        // The account amount is converted to its string form, because Money carries its value as a
        // string.
        val balance = Money(value = balanceAccount.balance.amount.toString(), currency = Currency.RUB)
        updateBalance(balance)
        // This partial state sets only the formatted balance, and all other fields keep their
        // defaults.
        val balanceState = SbpC2bFormViewModel.ViewState(balance = formatCurrency(balance.value, balance.currency))
        emit(balanceState)
    }

    /**
     * This delegates directly to the repository's default limits for the person; the static path
     * reads the "RU" entry from the result.
     */
    private suspend fun loadLimitsForPerson(
        personId: String
    ): GetLimitsForPersonResponse = limitRepository.getDefaultLimits(
        personId = personId
    )

    /**
     * The provider ids are fixed, so this limit lookup does not depend on the QR content.
     */
    private suspend fun loadSingleLimit(
        personId: String
    ): OneTransactionLimit = limitRepository.getOneTransactionLimit(
        personId = personId,
        toProviderId = "38247",
        fromProviderId = "7",
    )
}
