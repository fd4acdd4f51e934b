/*
 * Runs a loan-contract signing flow. It loads credit conditions and payout banks, creates a
 * contract for the chosen condition, requests and confirms the SMS code, and fetches the contract
 * PDF or status. Each public method reads and changes one MutableStateFlow of
 * SignContractLogicState and returns a SignContractLogicStatePack holding the new state and, on
 * failure, a SignContractError. The suspend methods log caught exceptions and turn them into that
 * error instead of rethrowing. Every change goes through updateState, which merges non-null fields
 * onto the current state, and successful steps may push a Destination through a channel that
 * callers collect.
 */
package ru.mw.common.credit.sign.logic

import error.ErrorBodyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.base.randomUuid
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.claim_common.RegexClaim
import ru.mw.common.credit.claim.screen.utils.PollingStatus
import ru.mw.common.credit.sign.api.ConfirmContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractRequestDto
import ru.mw.common.credit.sign.api.CreditConditionDto
import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.common.credit.sign.api.RefillMethod
import ru.mw.common.credit.sign.api.ResendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SignContractApiErrorDescriptor
import ru.mw.common.credit.sign.common.ContractPdf
import ru.mw.common.credit.sign.common.SbpHelpTexts
import ru.mw.common.credit.sign.issuingType.SbpBanksRepository
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.api.ContractClosedStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractResponseDto
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.observeAsCloseable
import ru.mw.qlogger.Logger2
import java.io.Closeable

/**
 * repo handles contract creation, the OTP calls, conditions and the PDF, and also supplies userId.
 * statusRepo gives the application status, and banksRepo loads the bank list.
 */
class SignContractLogic(
    val repo: SignContractLogic2,
    val statusRepo: CreditStatusRepository,
    val logger: Logger2,
    val banksRepo: SbpBanksRepository,
) {

    /**
     * Starts from the SignContractLogicState defaults, except that phoneField is prefilled with
     * getPhonePrefix(), which is repo.userId. repo is a constructor property, so it is already set
     * when this initializer calls it.
     */
    private val state: MutableStateFlow<SignContractLogicState> = MutableStateFlow(
        SignContractLogicState(
            phoneField = Field.TextField(
                id = "phone",
                name = "Номер телефона",
                value = getPhonePrefix(),
                mask = "+d ddd ddd dd dd",
                regexValidator = RegexClaim("^(\\+7|7|8)?[\\s\\-]?\\(?[489][0-9]{2}\\)?[\\s\\-]?[0-9]{3}[\\s\\-]?[0-9]{2}[\\s\\-]?[0-9]{2}\$"),
                emptyFieldErrorText = "Введите телефон в формате +7 (XXX) XXX-XX-XX"
            )
        )
    )

    /**
     * Parent of every coroutine that sendDestination starts on scope, which runs them on the Main
     * dispatcher.
     */
    private val job = Job()

    protected val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * It is created without a capacity argument, so it is a rendezvous channel. Each send suspends
     * until a collector receives the value, and each value reaches only one collector.
     */
    private val destinationChannel = Channel<Destination>()

    /**
     * lazy makes every access return the same flow over the one channel. With receiveAsFlow,
     * several collectors split the values between them rather than each getting all of them.
     */
    val destinations: Flow<Destination> by lazy {
        destinationChannel.receiveAsFlow()
    }

    val currentState: SignContractLogicState
        get() = state.value

    /**
     * Supplies both the phone field's initial value and the value restored when the phone switch
     * is turned on.
     */
    fun getPhonePrefix() = repo.userId

    /**
     * Returned in a SignContractLogicStatePack next to the state, and message is the text the
     * screen shows.
     */
    sealed class SignContractError(open val message: String) {

        /**
         * The blocking and non-blocking variants take the server's userMessage, or a fixed
         * fallback text when that is null.
         */
        data class BlockingError(val error: CommonErrorBody) : SignContractError(
            error.userMessage ?: "Неизвестная ошибка"
        )

        data class NonBlockingError(val error: CommonErrorBody) : SignContractError(
            error.userMessage ?: "Неизвестная ошибка"
        )

        data class SimpleError(override val message: String) : SignContractError(message) {
            // The same error with the text the screen shows instead.
            fun withMessage(message: String) = copy(message = message)
        }

        /**
         * In this class it is produced only by onValidatePhone.
         */
        data class ValidationError(override val message: String) : SignContractError(message)

    }

    /**
     * Because updateState ignores nulls, any field set here can later be replaced but never
     * cleared back to null. The four form fields are non-null by default, and sbpBankField starts
     * with a single placeholder option until getBanks replaces the options.
     */
    data class SignContractLogicState(
        val smsField: Field.SmsField? = Field.SmsField(
            id = "sms",
            name = "Подпишите договор кодом, отправленным\n на номер ",
        ),
        val sbpBankField: Field.ChoiceField<SignSbpBank>? = Field.ChoiceField(
            id = "sbp",
            name = "Введите название банка",
            options = listOf(SignSbpBank("", "", null)),
        ),
        val phoneField: Field.TextField? = Field.TextField(
            id = "phone",
            name = "Номер телефона",
            value = null,
            mask = "+d ddd ddd dd dd",
            regexValidator = RegexClaim("^(\\+7|7|8)?[\\s\\-]?\\(?[489][0-9]{2}\\)?[\\s\\-]?[0-9]{3}[\\s\\-]?[0-9]{2}[\\s\\-]?[0-9]{2}\$"),
            emptyFieldErrorText = "Введите телефон в формате +7 (XXX) XXX-XX-XX"
        ),
        val phoneSwitchField: Field.SwitchField? = Field.SwitchField(
            id = "phone",
            name = "Такой же, как в ExampleWallet",
        ),
        val selectedBank: SignSbpBank? = null,
        val contractId: String? = null,
        val contract: ContractResponseDto? = null,
        val activeCondition: CreditConditionDto? = null,
        val maxCondition: CreditConditionDto? = null,
        val conditions: List<CreditConditionDto>? = null,
        val pdf: ContractPdf? = null,
        val smsErrorText: SmsErrorPack? = null,
        val hasAdditionalConditions: Boolean? = null,
        val bankHint: String? = null,
        val issuingType: IssuingType? = null
    )

    /**
     * Both markers are matched case-insensitively against the selected bank's name in
     * createContract to pick a help text.
     */
    companion object {
        const val BANK_MARKER_ONE = "сбербанк"
        const val BANK_MARKER_TWO = "озон"

        // Navigation events for the screen, and of these only Done is sent from this class.
        sealed class Destination {
            object Idle : Destination()
            object Loading : Destination()
            object OtpSent : Destination()
            object SmsRequired : Destination()
            object ContractCreated : Destination()
            object Resent : Destination()
            object Closed : Destination()
            object Failed : Destination()
            object Done : Destination()
        }
    }

    /**
     * Without a contract id it returns the current state with no error and makes no request.
     * Otherwise it delegates to sendOtp, including its fallback to resendOtp.
     */
    suspend fun signContractReadyToAcceptOtp(): SignContractLogicStatePack {
        if (currentState.contractId == null) {
            return SignContractLogicStatePack(currentState)
        }

        return sendOtp()
    }

    /**
     * Uses SmsErrorPack(null) rather than null, because updateState would drop a null smsErrorText
     * and leave the old error shown.
     */
    fun onResetSmsError(): SignContractLogicStatePack {
        updateState(
            currentState.copy(
                smsErrorText = SmsErrorPack(
                    null
                )
            )
        )
        return SignContractLogicStatePack(currentState)
    }

    /**
     * The result of validate() is stored as the field's error so the screen can show it. The pack
     * carries a ValidationError only when that error is non-null, and with a null phoneField
     * nothing changes and no error is returned.
     */
    fun onValidatePhone(): SignContractLogicStatePack {
        updateState(
            currentState.copy(
                phoneField = currentState.phoneField?.copy(
                    error = currentState.phoneField?.validate()
                )
            )
        )
        val validateError: SignContractError? =
            if (currentState.phoneField?.error != null) SignContractError.ValidationError("Неверный номер телефона") else null
        return SignContractLogicStatePack(currentState, validateError)
    }

    /**
     * Stores the raw value without validating it. A null fieldValue is stored as is, because the
     * merge keeps or replaces the whole field, not its value.
     */
    fun onSetPhone(fieldValue: String?): SignContractLogicStatePack {
        updateState(
            currentState.copy(
                phoneField = currentState.phoneField?.copy(
                    value = fieldValue
                )
            )
        )
        return SignContractLogicStatePack(currentState)
    }

    /**
     * Turning the switch on copies userId into the phone field. Turning it off writes a non-null
     * value, so the merge in updateState does not keep the old number.
     */
    fun onTogglePhoneSwitch(fieldValue: Boolean): SignContractLogicStatePack {
        val phone = if (fieldValue) getPhonePrefix() else ""
        updateState(
            currentState.copy(
                phoneSwitchField = currentState.phoneSwitchField?.copy(
                    value = fieldValue
                ),
                phoneField = currentState.phoneField?.copy(
                    value = phone
                )
            )
        )
        return SignContractLogicStatePack(currentState)
    }

    /**
     * Needs an activeCondition, set by getConditions or onSelectCondition, or it returns a
     * SimpleError without calling repo. On success it stores the contract id, contract, bank hint
     * and issuing type, then sends Done.
     */
    suspend fun createContract(
        issuingType: IssuingType,
        bank: SignSbpBank? = null,
        phoneNumber: String? = null
    ): SignContractLogicStatePack {
        return try {
            val condition = currentState.activeCondition
            if (condition == null) {
                SignContractLogicStatePack(currentState, SignContractError.SimpleError("Нет подходящих предложений займа"))
            } else {
                // A bank stored by onSelectBank takes precedence over the bank argument, but only
                // the argument is written into sbpBankField below.
                val selectedBank = currentState.selectedBank ?: bank
                val refillMethod = RefillMethod(
                    type = issuingType,
                    bankId = selectedBank?.id,
                    bankName = selectedBank?.name,
                    phone = phoneNumber,
                )

                // A new random id is generated on every call.
                val response = repo.createContract(
                    CreateContractRequestDto(
                        randomUuid(),
                        condition,
                        refillMethod,
                    ),
                )

                // For example, a bank name containing the first marker in any letter case gets the
                // connect-SBP title, and one containing the second gets the get-loan title. The
                // first marker is checked first. With no bank, or no marker in the name, the hint
                // is null, and updateState then keeps the previous hint.
                val bankHint = selectedBank?.name?.let {
                    when {
                        it.contains(BANK_MARKER_ONE, ignoreCase = true) -> SbpHelpTexts.howToConnectSbpTitle.teldevik()
                        it.contains(BANK_MARKER_TWO, ignoreCase = true) -> SbpHelpTexts.howToGetLoanTitle.teldevik()
                        else -> null
                    }
                }

                updateState(
                    currentState.copy(
                        sbpBankField = currentState.sbpBankField?.copy(
                            value = bank
                        ),
                        contractId = response.contractUid,
                        contract = response.contract,
                        bankHint = bankHint,
                        issuingType = issuingType
                    )
                )

                sendDestination(Destination.Done)
                SignContractLogicStatePack(currentState)
            }
        } catch (e: Exception) {
            // Failures here map through toErrorState, while the loaders below use
            // toBlockingErrorState.
            logger.logException(e)
            SignContractLogicStatePack(currentState, e.toErrorState())
        }
    }

    /**
     * Applies the polling status to the SMS field through its reduce, and when smsField is null
     * the state stays unchanged.
     */
    fun onSmsFieldEvent(event: PollingStatus): SignContractLogicStatePack {
        currentState.smsField?.let {
            updateState(
                currentState.copy(
                    smsField = it.reduce(event)
                )
            )
        }
        return SignContractLogicStatePack(currentState)
    }

    /**
     * Replaces only the options of the bank choice field, and a loading failure is returned as a
     * blocking-error mapping.
     */
    suspend fun getBanks(): SignContractLogicStatePack {
        return try {
            val banks = banksRepo.loadSbpBanks()
            updateState(
                currentState.copy(
                    sbpBankField = currentState.sbpBankField?.copy(
                        options = banks,
                    ),
                )
            )
            SignContractLogicStatePack(currentState)
        } catch (e: Exception) {
            logger.logException(e)
            SignContractLogicStatePack(currentState, e.toBlockingErrorState())
        }
    }

    suspend fun getConditions(): SignContractLogicStatePack {
        return try {
            val conditions = repo.getActiveCreditConditions()
            // Returning here, inside the try, leaves the state unchanged.
            if (conditions.isEmpty()) {
                return SignContractLogicStatePack(currentState, SignContractError.SimpleError("Нет подходящих предложений займа"))
            }

            // For example, take A with amount 10 marked isWished and B with amount 20. Then active
            // is A, max is B and hasAdditionalConditions is true. If none is wished, active and
            // max are both B and the flag is false. On equal amounts, maxByOrNull keeps the first.
            // The list is non-empty here, so both conditions are non-null.
            val maxAmountCondition = conditions.maxByOrNull { it.amount }
            val wishedCondition = conditions.firstOrNull { it.isWished == true } ?: maxAmountCondition
            val hasAdditionalConditions = wishedCondition != null && maxAmountCondition?.uid != wishedCondition.uid

            // A failure in the state update maps through toErrorState, while the outer catch
            // handles repository failures as blocking.
            try {
                updateState(
                    currentState.copy(
                        activeCondition = wishedCondition,
                        maxCondition = maxAmountCondition,
                        conditions = conditions,
                        hasAdditionalConditions = hasAdditionalConditions
                    )
                )
                sendDestination(Destination.Done)
                SignContractLogicStatePack(currentState)
            } catch (e: Exception) {
                logger.logException(e)
                SignContractLogicStatePack(currentState, e.toErrorState())
            }
        } catch (e: Exception) {
            logger.logException(e)
            SignContractLogicStatePack(currentState, e.toBlockingErrorState())
        }
    }

    /**
     * The PDF is stored together with the contract id it was fetched for.
     */
    suspend fun getDocument(): SignContractLogicStatePack {
        val contractId = currentState.contractId
        if (contractId == null) {
            return SignContractLogicStatePack(currentState, SignContractError.SimpleError("Номер контракта не найден"))
        } else {
            return try {
                val pdf = repo.getContractPdf(contractId)
                updateState(
                    currentState.copy(
                        pdf = ContractPdf(pdf, contractId)
                    )
                )
                SignContractLogicStatePack(currentState)
            } catch (e: Exception) {
                logger.logException(e)
                SignContractLogicStatePack(currentState, e.toBlockingErrorState())
            }
        }
    }

    /**
     * Only a ContractClosedStatusResponseDto is accepted. Any other status returns an error and
     * leaves the state unchanged.
     */
    suspend fun getStatus(): SignContractLogicStatePack {
        return try {
            val status = statusRepo.status()
            if (status is ContractClosedStatusResponseDto) {
                if (status.contract == null) {
                    return SignContractLogicStatePack(currentState, SignContractError.SimpleError("Договор займа не найден"))
                }
                // If contractUid is null, the merge keeps any contract id already stored.
                updateState(
                    currentState.copy(
                        contractId = status.contractUid,
                        contract = status.contract
                    )
                )
                SignContractLogicStatePack(currentState)
            } else {
                SignContractLogicStatePack(currentState, SignContractError.SimpleError("Заявка в неверном статусе"))
            }
        } catch (e: Exception) {
            logger.logException(e)
            SignContractLogicStatePack(currentState, e.toBlockingErrorState())
        }
    }

    /**
     * Without a contract id it makes no request and returns no error.
     */
    suspend fun resendOtp(): SignContractLogicStatePack {
        return try {
            currentState.contractId?.let {
                repo.resendOtp(it, ResendContractOtpRequestDto(randomUuid()))
            }
            SignContractLogicStatePack(currentState)
        } catch (e: Exception) {
            logger.logException(e)
            SignContractLogicStatePack(currentState, e.toBlockingErrorState())
        }
    }

    /**
     * Sends the entered code as the confirmation for the stored contract, then sends Done once the
     * call returns.
     */
    suspend fun sendConfirmation(fieldValue: String): SignContractLogicStatePack {
        return try {
            currentState.contractId?.let {
                repo.confirmContract(
                    it, ConfirmContractRequestDto(
                        randomUuid(),
                        fieldValue
                    )
                )
            }
            sendDestination(Destination.Done)
            SignContractLogicStatePack(currentState)
        } catch (e: Exception) {
            logger.logException(e)
            // toBlockingErrorState can still yield a NonBlockingError. Such an error is shown
            // under the SMS field through smsErrorText and the pack carries no error. Every other
            // error is returned in the pack.
            val validateError: SignContractError? = e.toBlockingErrorState()
            if (validateError is SignContractError.NonBlockingError) {
                updateState(
                    currentState.copy(
                        smsErrorText = SmsErrorPack(
                            errorText = validateError.message
                        )
                    )
                )
                SignContractLogicStatePack(currentState)
            } else {
                SignContractLogicStatePack(currentState, validateError)
            }
        }
    }

    /**
     * Without a contract id it makes no request and returns the state without an error.
     */
    suspend fun sendOtp(): SignContractLogicStatePack {
        try {
            val contractId = currentState.contractId
            if (contractId != null) {
                repo.sendOtp(contractId, SendContractOtpRequestDto(randomUuid()))
            }

            return SignContractLogicStatePack(currentState)
        } catch (e: Exception) {
            logger.logException(e)

            // The code was already sent earlier, so ask for it again instead
            val previousException = e.cause
            if (previousException is ErrorBodyProvider &&
                previousException.errorBody.errorCode == SignContractApiErrorDescriptor.CONTRACT_OTP_ALREADY_SENT.code
            ) {
                return resendOtp()
            }

            return SignContractLogicStatePack(currentState, e.toBlockingErrorState())
        }
    }

    /**
     * An unknown uid gives null, which updateState ignores, so the previously active condition
     * stays selected.
     */
    fun onSelectCondition(conditionUid: String): SignContractLogicStatePack {
        val conditions = currentState.conditions
        if (conditions == null) {
            return SignContractLogicStatePack(currentState, SignContractError.SimpleError("Условия не найдены"))
        }
        // Only the uid is compared, and when uids repeat the first match in the conditions list
        // wins.
        val activeCondition = conditions.firstOrNull { it.uid == conditionUid }
        updateState(
            currentState.copy(
                activeCondition = activeCondition
            )
        )
        return SignContractLogicStatePack(currentState)
    }

    /**
     * Returns nothing. createContract reads selectedBank afterwards, preferring it over its bank
     * argument.
     */
    fun onSelectBank(bank: SignSbpBank) {
        updateState(
            currentState.copy(
                selectedBank = bank
            )
        )
    }


    // Null fields of the next value keep the current ones
    fun updateState(nextValue: SignContractLogicState) {
        // Callers pass currentState.copy(...), so each field ends up as either its new value or
        // its existing one. For example, when onSelectCondition passes activeCondition = null, the
        // earlier condition is kept. Setting a field to null is therefore impossible through this
        // method.
        val currentValue = currentState
        this.state.value = SignContractLogicState(
            smsField = nextValue.smsField?: currentValue.smsField,
            sbpBankField = nextValue.sbpBankField ?: currentValue.sbpBankField,
            phoneField = nextValue.phoneField ?: currentValue.phoneField,
            phoneSwitchField = nextValue.phoneSwitchField ?: currentValue.phoneSwitchField,
            selectedBank = nextValue.selectedBank ?: currentValue.selectedBank,
            contractId = nextValue.contractId ?: currentValue.contractId,
            contract = nextValue.contract ?: currentValue.contract,
            activeCondition = nextValue.activeCondition ?: currentValue.activeCondition,
            maxCondition = nextValue.maxCondition ?: currentValue.maxCondition,
            conditions = nextValue.conditions ?: currentValue.conditions,
            pdf = nextValue.pdf ?: currentValue.pdf,
            smsErrorText = nextValue.smsErrorText ?: currentValue.smsErrorText,
            hasAdditionalConditions = nextValue.hasAdditionalConditions ?: currentValue.hasAdditionalConditions,
            bankHint = nextValue.bankHint ?: currentValue.bankHint,
            issuingType = nextValue.issuingType ?: currentValue.issuingType
        )
    }

    /**
     * Sending inside a launched coroutine lets non-suspending callers return at once while the
     * rendezvous channel waits for a collector.
     */
    fun sendDestination(destination: Destination) {
        scope.launch {
            destinationChannel.send(destination)
        }
    }

    /**
     * The observer receives the Destinations delivered through the shared flow, and the caller
     * keeps the returned Closeable from observeAsCloseable.
     */
    fun observeDestinations(observer: (Destination) -> Unit): Closeable {
        return this.destinations.observeAsCloseable(observer)
    }

}
