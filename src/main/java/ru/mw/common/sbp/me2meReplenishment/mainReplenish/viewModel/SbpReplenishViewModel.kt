/*
 * Drives the screen for topping up the wallet from the user's own account in another bank over
 * SBP: it loads the identification level, bank list and refill limit, validates the typed amount
 * and starts the transfer. Each action class maps to a use case whose flow emits partial
 * ViewStates, and the combiner merges each one into the previous state. The use cases share four
 * atomic holders (banks, amount, selected bank, limit) through lambdas, so Load must succeed
 * before MoneyInput and ClickSelect can work, and both a bank and an amount must be stored before
 * ClickReplenish. Navigation leaves through destination callbacks rather than through state.
 */
package ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel

import kotlin.reflect.KClass
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.normalizeDecimal
import ru.mw.common.base.randomUuid
import ru.mw.common.credit.claim.screen.claim_common.InputMask
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.api.findLevelByBankAlias
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.api.dto.getLimitForPersonRu
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeRequest
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAnalytics
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination
import ru.mw.common.sbp.me2meReplenishment.common.toReplenishException
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * Every analytics call here goes through a safe call, so passing null for analytics switches off
 * all events while the screen keeps working.
 */
class SbpReplenishViewModel(
    val replenishApi: SbpReplenishApi,
    val banksApi: SbpPullApi,
    val limitsApi: CommonLimitsApi,
    val identApi: CommonIdentificationApi,
    val loginRepository: LoginRepository,
    val logger: Logger2,
    val analytics: KNWalletAnalytics? = null,
) : CommonViewModel<SbpReplenishAction, SbpReplenishViewModel.ViewState, SbpReplenishDestination>() {

    /**
     * The same name is set as the analytics screen name on Load and is sent with every action in
     * send.
     */
    val screenName = "СБП-me2me-Пополнение: Ввод суммы"

    val replenishAnalytics = SbpReplenishAnalytics(analytics)

    /**
     * Written only by LoadUseCase after a successful bank request and read by
     * ClickSelectBankUseCase; while it is null, opening bank selection fails with the "Нет списка
     * банков" alert.
     */
    private val banksState = atomic<List<SbpMemberDto>?>(null)

    /**
     * Written on every amount input, including invalid ones, and read by ReplenishUseCase and by
     * the action analytics in send.
     */
    private val amountState = atomic<Money?>(null)

    /**
     * Written by SelectBankUseCase and read both when opening bank selection, to mark the current
     * choice, and when building the transfer request.
     */
    private val selectedBankState = atomic<SbpMemberDto?>(null)

    /**
     * Filled only after Load has passed identification and fetched the RU refill limit;
     * EnterAmountUseCase throws while it is still null.
     */
    private val limitState = atomic<LimitForPersonDto?>(null)

    /**
     * The lambdas capture the atomic holders above, so use cases read and write shared state
     * without holding a reference to the view model.
     */
    override fun getUseCases(): Map<KClass<out SbpReplenishAction>, UseCase<out SbpReplenishAction, out ViewState, out SbpReplenishDestination>> {
        return mapOf(
            SbpReplenishAction.MainReplenish.Load::class to LoadUseCase(
                banksApi,
                limitsApi,
                identApi,
                loginRepository,
                logger,
                onBanksLoaded = {
                    banksState.value = it
                },
                onLimitLoaded = {
                    limitState.value = it
                },
                destination = {
                    sendDestination(it)
                },
                setScreenName = {
                    analytics?.setScreenName(screenName)
                },
                analytics,
            ),
            SbpReplenishAction.MainReplenish.SelectBank::class to SelectBankUseCase {
                selectedBankState.value = it
            },
            SbpReplenishAction.MainReplenish.MoneyInput::class to EnterAmountUseCase(
                limitGetter = {
                    limitState.value
                },
                amountUpdated = {
                    amountState.value = it
                },
                logger = logger,
                analytics,
            ),
            SbpReplenishAction.MainReplenish.ClickSelect::class to
                    ClickSelectBankUseCase(
                        selectedBankGetter = { selectedBankState.value },
                        banksGetter = { banksState.value },
                        logger = logger,
                    ),
            SbpReplenishAction.MainReplenish.ClickReplenish::class to ReplenishUseCase(
                amountGetter = { amountState.value },
                selectedBankGetter = { selectedBankState.value },
                replenishApi = replenishApi,
                loginRepository = loginRepository,
                logger = logger,
                destination = {
                    sendDestination(it)
                },
                analytics,
            ),
            SbpReplenishAction.Navigation.ClickExit::class to ClickExitUseCase(),
        )
    }

    /**
     * Placeholders stay on until LoadUseCase emits a state with isPlaceholders = false.
     */
    override fun initialViewState(): ViewState = ViewState(isPlaceholders = true)

    override fun send(action: SbpReplenishAction) {
        super.send(action)
        // The action is reported after it is handed to the base class, together with whatever
        // amount is stored at that moment.
        replenishAnalytics.sendMainScreenAction(action, screenName, amountState.value)
    }

    override fun createViewStateCombiner(): StateReducer<ViewState> {
        // Each field of the new state falls back to the previous one when null, so partial states
        // from the use cases only overwrite what they set. The alert error is the exception and is
        // cleared unless the new state repeats it; the amount error follows the amount field.
        return StateReducer { prevState, newState ->
            val prevAmountField = prevState.amountField
            val newAmountField = newState.amountField

            // The error is carried over only when the new state has no amount field
            val amount = newAmountField?.amount ?: prevAmountField?.amount
            // Example: after an error "Введите сумму", an input that emits AmountField(amount =
            // 100.00, error = null) clears the error, while a state with no amount field at all
            // keeps it.
            val error = if (newAmountField != null) newAmountField.error else prevAmountField?.error
            // Placeholder, hint and both limits are set only by LoadUseCase; input states leave
            // them null, so these fallbacks keep the values from Load.
            val placeholder = newAmountField?.placeholder ?: prevAmountField?.placeholder
            val hint = newAmountField?.hint ?: prevAmountField?.hint
            val minLimit = newAmountField?.minLimit ?: prevAmountField?.minLimit
            val maxLimit = newAmountField?.maxLimit ?: prevAmountField?.maxLimit

            val amountField = when {
                // When none of the six parts is known, for example on a pure alert or loading
                // state before Load, the field stays null instead of an empty AmountField.
                listOfNotNull(
                    amount, error, placeholder,
                    hint, minLimit, maxLimit
                ).isEmpty() -> null
                else -> {
                    AmountField(
                        amount = amount,
                        error = error,
                        placeholder = placeholder,
                        hint = hint,
                        minLimit = minLimit,
                        maxLimit = maxLimit,
                    )
                }
            }

            val selectedBank = newState.selectedBank ?: prevState.selectedBank
            // Recomputed on every merge and never taken from either state: a selected bank with
            // amount 500.00 and no error gives true, while the same bank with error "Введите
            // сумму" gives false; an empty error string counts as no error.
            val buttonEnabled = selectedBank != null && amountField?.amount != null
                    && amountField.error.isNullOrEmpty()

            // Unlike the other fields, error is not carried over, so any later emission hides a
            // shown alert; isLoading keeps its last value when the new state leaves it null.
            ViewState(
                title = newState.title ?: prevState.title,
                subtitle = newState.subtitle ?: prevState.subtitle,
                selectedBank = selectedBank,
                amountField = amountField,
                buttonEnabled = buttonEnabled,
                isPlaceholders = newState.isPlaceholders ?: prevState.isPlaceholders,
                isLoading = newState.isLoading ?: prevState.isLoading,
                error = newState.error,
            )
        }
    }

    /**
     * Runs the opening sequence in a fixed order: identification check, bank list, refill limit,
     * then the filled form. Each result is stored through its callback as soon as it arrives.
     */
    class LoadUseCase(
        val banksApi: SbpPullApi,
        val limitsApi: CommonLimitsApi,
        val identApi: CommonIdentificationApi,
        val loginRepository: LoginRepository,
        val logger: Logger2,
        val onBanksLoaded: (List<SbpMemberDto>) -> Unit,
        val onLimitLoaded: (LimitForPersonDto) -> Unit,
        val destination: (SbpReplenishDestination) -> Unit,
        val setScreenName: () -> Unit,
        val analytics: KNWalletAnalytics?,
    ) : UseCase<SbpReplenishAction.MainReplenish.Load, ViewState, SbpReplenishDestination>() {

        override fun process(
            action: SbpReplenishAction.MainReplenish.Load,
            destination: (SbpReplenishDestination) -> Unit,
        ): Flow<ViewState> {
            // Any exception from the steps below ends the flow and reaches catch, which logs it
            // and shows an alert whose only button sends ClickExit.
            return flow {
                setScreenName()
                analytics?.event(null, "Open", "Page", null, null, null)
                // The placeholder state is emitted before any network call so the skeleton shows
                // while loading.
                emit(ViewState(isPlaceholders = true))

                val personalData = identApi.findPersonalData(loginRepository.title)
                // The level may be null, which isVerifiedStatus treats as not verified.
                val level = personalData.findLevelByBankAlias("QIWI")

                // On an unverified level the flow stops before banks and limits are requested, so
                // both holders stay null and no filled form state is emitted.
                if (!isVerifiedStatus(level)) {
                    destination(SbpReplenishDestination.MainReplenish.GoToIdentification)
                    return@flow
                }

                val banksData = banksApi.banksSbpPull(loginRepository.title, "me2me-pull", "receiver")
                // Banks are stored before the limit request, so a later limit failure still leaves
                // the bank list available.
                onBanksLoaded(banksData.sbpMembers)

                val limits = limitsApi.getLimitsForPerson(loginRepository.title, listOf(LimitType.REFILL))
                // A response without an RU refill limit is turned into an exception so the catch
                // block shows the load alert.
                val limit = limits.getLimitForPersonRu(LimitType.REFILL) ?: throw Exception("Не удалось загрузить лимиты")
                onLimitLoaded(limit)
                // The minimum is fixed at 1.00 RUB and the maximum is the limit's rest as
                // returned; the hint keeps the [min] and [max] tokens literally, since this code
                // does not substitute them.
                val amountField = AmountField(
                    minLimit = Money(value = "1.00", currency = Currency.RUB),
                    maxLimit = Money(value = limit.rest, currency = Currency.RUB),
                    placeholder = "Сумма, ₽",
                    hint = "От [min] до [max] ₽",
                )

                // The number is masked only when isPhoneValid passes, and mask spaces become
                // non-breaking so it does not wrap: "79001234567" is masked, while "375291234567"
                // is shown as "+375291234567".
                val phone = loginRepository.title
                emit(
                    ViewState(
                        title = "Пополнение со своего \nсчета в другом банке",
                        subtitle = "Привязанного к номеру ${if (isPhoneValid(phone)) {
                            InputMask("+d ddd ddd-dd-dd").format(phone, stripStatic = false).replace(" ", "\u00a0")
                        } else {
                            "+$phone"
                        }}",
                        amountField = amountField,
                        isPlaceholders = false,
                    )
                )
            }.catch { error ->
                logger.logException(error)
                // Load failures are reported with the error text and its edge error code.
                analytics?.event("Error", "Load", null, error.toReplenishException(), error.edgeErrorCode, null)
                emit(
                    ViewState(
                        error = ActionableAlert(
                            title = "Ошибка",
                            subTitle = error.toReplenishException(),
                            leftAction = AlertAction(
                                title = "Закрыть",
                                action = SbpReplenishAction.Navigation.ClickExit
                            )
                        )
                    )
                )
            }
        }

        // Only numbers starting with "7" and shorter than 12 digits get the mask
        private fun isPhoneValid(phone: String): Boolean {
            return phone.startsWith("7") && phone.length < 12
        }

        /**
         * Only the exact strings "VERIFIED" and "FULL" pass; null and any other level fail.
         */
        private fun isVerifiedStatus(status: String?) = arrayOf("VERIFIED", "FULL").contains(status)
    }

    class SelectBankUseCase(
        val onSelect: (SbpMemberDto) -> Unit,
    ) : UseCase<SbpReplenishAction.MainReplenish.SelectBank, ViewState, SbpReplenishDestination>() {

        override fun process(
            action: SbpReplenishAction.MainReplenish.SelectBank,
            destination: (SbpReplenishDestination) -> Unit,
        ): Flow<ViewState> {
            return flow {
                // The holder is updated before the state is emitted, so a replenish click after
                // the bank appears on screen sees the same bank.
                onSelect(action.selected)
                emit(ViewState(selectedBank = action.selected))
            }
        }
    }

    /**
     * Validates each input against 1.00 RUB and the stored limit's rest, stores the amount and
     * emits only the amount and its error.
     */
    class EnterAmountUseCase(
        val limitGetter: () -> LimitForPersonDto?,
        val amountUpdated: (Money) -> Unit,
        val logger: Logger2,
        val analytics: KNWalletAnalytics?,
    ) : UseCase<SbpReplenishAction.MainReplenish.MoneyInput, ViewState, SbpReplenishDestination>() {

        override fun process(
            action: SbpReplenishAction.MainReplenish.MoneyInput,
            destination: (SbpReplenishDestination) -> Unit,
        ): Flow<ViewState> {
            return flow {
                // Typing before Load has stored a limit throws here and ends in an alert whose
                // button exits the screen.
                val limit = limitGetter() ?: throw Exception("Лимиты не загружены")

                val entered = Money(
                    value = action.amount.normalizeDecimal(),
                    currency = Currency.RUB,
                )

                val minLimit = Money("1.00", Currency.RUB)
                // The rest is normalized here, unlike the maximum shown by LoadUseCase, which uses
                // it as returned.
                val maxLimit = Money(limit.rest.normalizeDecimal(), Currency.RUB)

                val error = validateAmount(entered, minLimit, maxLimit)

                // Stored even when invalid; ReplenishUseCase does not check it again, and only
                // buttonEnabled in the combiner reflects the error.
                amountUpdated(entered)

                // Placeholder, hint and limits are left null here, and the combiner fills them
                // from the state emitted by Load.
                val amountField = AmountField(
                    amount = entered,
                    error = error,
                )

                if (error != null) {
                    // Input errors are reported with the message, the minimum and the maximum
                    // under the "CM" key.
                    analytics?.event(
                        null, "Error", "Input", error, "$minLimit", mapOf("CM" to maxLimit.toString())
                    )
                }
                emit(
                    ViewState(
                        amountField = amountField
                    )
                )
            }.catch { error ->
                logger.logException(error)
                emit(
                    ViewState(
                        error = ActionableAlert(
                            title = "Ошибка",
                            subTitle = error.toReplenishException(),
                            leftAction = AlertAction(
                                title = "Закрыть",
                                action = SbpReplenishAction.Navigation.ClickExit
                            )
                        )
                    )
                )
            }
        }

        /**
         * Both bounds are inclusive: with a rest of 5000.00, the amounts 1.00 and 5000.00 pass,
         * while 0.50 and 5000.01 get the range message; an empty value gets "Введите сумму" first.
         */
        private fun validateAmount(value: Money, minLimit: Money, maxLimit: Money): String? {
            return when {
                value.value.isEmpty() -> "Введите сумму"
                value >= minLimit && value <= maxLimit -> null
                else -> "Сумма должна быть от [min] до [max] ₽"
            }
        }
    }

    /**
     * Emits no state on success and only navigates to bank selection with the loaded list and the
     * current choice.
     */
    class ClickSelectBankUseCase(
        val selectedBankGetter: () -> SbpMemberDto?,
        val banksGetter: () -> List<SbpMemberDto>?,
        val logger: Logger2,
    ) : UseCase<SbpReplenishAction.MainReplenish.ClickSelect, ViewState, SbpReplenishDestination>() {

        override fun process(
            action: SbpReplenishAction.MainReplenish.ClickSelect,
            destination: (SbpReplenishDestination) -> Unit,
        ): Flow<ViewState> {
            return flow<ViewState> {
                // The flow fails when Load has not stored a bank list, and catch then emits an
                // exit alert.
                val banks = banksGetter() ?: throw Exception("Нет списка банков")
                val selectedBank = selectedBankGetter()

                destination(
                    SbpReplenishDestination.MainReplenish.GoToBankSelection(
                        list = banks,
                        selected = selectedBank
                    )
                )
            }.catch { error ->
                logger.logException(error)
                emit(
                    ViewState(
                        error = ActionableAlert(
                            title = "Ошибка",
                            subTitle = error.toReplenishException(),
                            leftAction = AlertAction(
                                title = "Закрыть",
                                action = SbpReplenishAction.Navigation.ClickExit
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds the me2me request from the stored amount and bank and navigates to the result screen
     * with the API response.
     */
    class ReplenishUseCase(
        val amountGetter: () -> Money?,
        val selectedBankGetter: () -> SbpMemberDto?,
        val replenishApi: SbpReplenishApi,
        val loginRepository: LoginRepository,
        val logger: Logger2,
        val destination: (SbpReplenishDestination) -> Unit,
        val analytics: KNWalletAnalytics?,
    ) : UseCase<SbpReplenishAction.MainReplenish.ClickReplenish, ViewState, SbpReplenishDestination>() {

        override fun process(
            action: SbpReplenishAction.MainReplenish.ClickReplenish,
            destination: (SbpReplenishDestination) -> Unit,
        ): Flow<ViewState> {
            return flow {
                // Loading is shown before the checks, so a missing amount or bank also passes
                // through catch, which resets isLoading to false.
                emit(ViewState(isLoading = true))

                val amount = amountGetter()
                val selectedBank = selectedBankGetter()

                // The request needs both values; amountGetter returns whatever was last typed,
                // valid or not.
                if (amount == null || selectedBank == null) {
                    throw Exception("Недостаточно данных для запроса")
                }

                val phone = loginRepository.title
                val request = InitMe2MeRequest(
                    refillUuid = randomUuid(),
                    refillMoney = amount,
                    refillSbpMemberId = selectedBank.bankId,
                )
                val response = replenishApi.initMe2MeFlow(phone, request)

                // Loading is cleared before navigation, so the screen is not left spinning when
                // the user returns.
                emit(ViewState(isLoading = false))

                destination(
                    SbpReplenishDestination.MainReplenish.GoToResult(
                        selected = selectedBank,
                        amount = amount.value,
                        result = response,
                    )
                )
            }.catch { error ->
                logger.logException(error)
                // Replenish failures are reported with the error text and edge error code, like
                // load failures.
                analytics?.event("Error", "Click", null, error.toReplenishException(), error.edgeErrorCode, null)
                emit(
                    ViewState(
                        error = ActionableAlert(
                            title = "Ошибка",
                            subTitle = error.toReplenishException(),
                            leftAction = AlertAction(title = "Закрыть", action = null),
                        ),
                        isLoading = false,
                    )
                )
            }
        }
    }

    /**
     * Clears loading before sending the exit destination, so an exit from an error alert does not
     * leave a spinner in the last state.
     */
    class ClickExitUseCase :
        UseCase<SbpReplenishAction.Navigation.ClickExit, ViewState, SbpReplenishDestination>() {

        override fun process(
            action: SbpReplenishAction.Navigation.ClickExit,
            destination: (SbpReplenishDestination) -> Unit,
        ): Flow<ViewState> {
            return flow {
                emit(ViewState(isLoading = false))

                destination(SbpReplenishDestination.Navigation.Exit)
            }
        }
    }

    /**
     * All fields are nullable because use cases emit partial states; the combiner reads null as
     * "keep the previous value", except for error and buttonEnabled.
     */
    data class ViewState(
        val title: String? = null,
        val subtitle: String? = null,
        val selectedBank: SbpMemberDto? = null,
        val amountField: AmountField? = null,
        val buttonEnabled: Boolean? = null,
        val isPlaceholders: Boolean? = null,
        val isLoading: Boolean? = null,
        val error: ActionableAlert<SbpReplenishAction>? = null,
    )

    /**
     * Load fills the placeholder, hint and limits, and each input fills only amount and error; the
     * combiner merges the two kinds part by part.
     */
    data class AmountField(
        val amount: Money? = null,
        val error: String? = null,
        val placeholder: String? = null,
        val hint: String? = null,
        val minLimit: Money? = null,
        val maxLimit: Money? = null
    )
}
