/*
 * Keeps one claim form and drives it through the backend. setOfferData, setCreditStatus and
 * setStepListener must come before refreshClaimStatus, because it reads the offer, claim id and
 * status they set to load data and pick the opening step. Form setters edit fields through change,
 * which reruns the step modifiers. processCurrentStep validates a step, sends it to the repository
 * and advances. Backend calls from the public methods are wrapped in guarded, or in runCatching
 * for the status lookup, so failures come back as pack errors rather than exceptions, except
 * cancellation. offerUid, the sums and creditStatus are shared across these paths.
 */
package ru.mw.common.credit.claim.screen.claim_common

import app.claim.modifiers.AddressRegistrationModifier
import app.claim.modifiers.EmploymentModifier
import app.claim.modifiers.ModifierChain
import app.claim.modifiers.VisibleStepModifier
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.CoroutineScopes
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.randomUuid
import ru.mw.common.credit.claim.api.ClaimRepository
import ru.mw.common.credit.claim.api.ClaimStaticApi
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.ChildrenCount
import ru.mw.common.credit.claim.model.data.ChoiceOfAmount
import ru.mw.common.credit.claim.model.data.ContactType
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.EmploymentSphere
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.model.data.MaritalStatus
import ru.mw.common.credit.claim.model.request.ConfirmApplicationRequestDto
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.ResendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.SendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.TariffRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.ApplicationResponseDto
import ru.mw.common.credit.claim.screen.utils.PollingStatus
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.api.ApplicationDraftStatusResponseDto
import ru.mw.common.credit.status.data.api.CreditStatusValues
import ru.mw.common.credit.status.data.api.OfferAvailableStatusResponseDto
import ru.mw.common.credit.status.data.api.PayDayLoanTariffResponseDto
import ru.mw.common.credit.status.data.api.Products
import ru.mw.common.utils.PdfSaver
import ru.mw.qlogger.Logger2

/**
 * The claim (loan application) flow: one instance per flow, built by ClaimModule and shared by
 * ClaimActivity and every claim screen model. It keeps the form in [state], moves between the
 * steps of [ClaimStep2] in their declared order and talks to the claim backend through the
 * repository. Each call that changes the form returns a [ClaimStatePack]: the new state, the error
 * to show (null when none) and whether the screen must be redrawn.
 *
 * Written for the build from its callers (ClaimActivity, ClaimViewModel and the screen models);
 * the class itself was missing from the tree.
 */
class ClaimBusinessLogic internal constructor(
    private val repository: ClaimRepository,
    private val staticApi: ClaimStaticApi,
    private val statusData: CreditStatusRepository,
    val logger: Logger2,
    walletAnalytics: KNWalletAnalytics?,
    val fileSaver: PdfSaver,
) {

    /**
     * Wraps the optional wallet analytics. processCurrentStep reports field errors through it, and
     * createClaim reports the id of each new claim.
     */
    internal val claimTracker: ClaimAnalytics = ClaimAnalytics(walletAnalytics)

    /* хранить здесь Context и любые View запрещено */
    private val scope = CoroutineScope(SupervisorJob() + CoroutineScopes.primaryScope)

    /**
     * Starts on NONE with the full default form. The modifiers replace it as a whole; otherwise
     * its step, claimUid and fields are edited directly.
     */
    var state: ClaimState = ClaimState(ClaimStep2.NONE, defaultFields())
        private set

    /**
     * Run by change and applyResponse. Each modifier is keyed by a step, and the linked map keeps
     * the registration step before the job step.
     */
    private val modifiers: VisibleStepModifier = ModifierChain(linkedMapOf(
        ClaimStep2.REGISTRATION_ADDRESS to AddressRegistrationModifier(),
        ClaimStep2.CLIENT_JOB_DATA to EmploymentModifier(),
    ))

    /**
     * Set only through setOfferData; createClaim refuses to run without it.
     */
    private var offerUid: String? = null
    /**
     * The offer maximum also stands in for the amount when no choice was made (createClaim).
     */
    private var maxSum: Money? = null
    private var minSum: Money? = null
    /**
     * Once set, it decides the step before anything else in resolveDestination. It also decides
     * whether loadClaimData loads agreements.
     */
    private var creditStatus: String? = null
    /**
     * Cleared by cancel, so no later step reaches the listener.
     */
    private var stepListener: ((ClaimStep2) -> Unit)? = null

    // ---- set up by ClaimActivity ----

    fun setOfferData(offerUid: String?, claimUid: String?, maxSum: Money?, minSum: Money?) {
        this.offerUid = offerUid
        this.maxSum = maxSum
        this.minSum = minSum
        // A null claim id never clears one already known, such as one found from the credit
        // status.
        if (claimUid != null) state.claimUid = claimUid
        // The amount to borrow starts at the offer's maximum; the choices go down to its minimum in
        // steps of 1000.
        maxSum?.let { max ->
            val min = minSum?.value?.toBigDecimal() ?: max.value.toBigDecimal()
            // Worked example: max 4500 and min 2000 give 4500.00, 3500.00, 2500.00, and the walk
            // stops before 1500. With no min, only the maximum is offered. A min above the max
            // leaves the list empty, and choices.first() then throws, so max must be at least min.
            val choices = generateSequence(max.value.toBigDecimal()) { it - BigDecimal(1000) }
                .takeWhile { it >= min }
                .map { ChoiceOfAmount(Money(it.setScale(2).toPlainString(), max.currency)) }
                .toList()
            // The preselected value is the first choice, which is the maximum.
            state.withField(
                FieldNames.CHOICE_OF_AMOUNT,
                Field.ChoiceField(FieldNames.CHOICE_OF_AMOUNT, "Сумма займа", choices, choices.first())
            )
        }
    }

    /**
     * Opened without the offer (a link from outside the app): the offer, or the claim under way,
     * comes from the person's credit status.
     */
    private suspend fun loadOfferFromStatus() {
        val status = statusData.status(true)
        when (status) {
            is OfferAvailableStatusResponseDto -> (status.tariff as? PayDayLoanTariffResponseDto)?.let {
                setOfferData(status.offerUid, null, it.maxCreditAmount, it.minCreditAmount)
            }
            is ApplicationDraftStatusResponseDto -> status.applicationUid?.let { state.claimUid = it }
            else -> Unit
        }
        // Stored whatever the status type, so resolveDestination can send the person straight to
        // the declined, checking or agreement step.
        creditStatus = status.status
    }

    /**
     * Setting a status here makes refreshClaimStatus skip its lookup, which runs only when no
     * offer, claim id or status is known.
     */
    fun setCreditStatus(creditStatus: String?) {
        this.creditStatus = creditStatus
    }

    /**
     * The listener hears the step the flow starts on, once refreshClaimStatus has loaded it.
     */
    fun setStepListener(listener: (ClaimStep2) -> Unit) {
        stepListener = listener
    }

    /**
     * Loads the claim (when there is one) and the texts, then reports the step to start on. Runs
     * in this flow's own scope, so it returns at once.
     */
    fun refreshClaimStatus() {
        // After cancel the scope is cancelled, so this block no longer runs.
        scope.launch {
            // Covers the case where nothing is known yet. A failure here is only logged and the
            // flow still resolves a step, which is ENTER_SUM when nothing was found.
            if (offerUid == null && state.claimUid == null && creditStatus == null) {
                runCatching { loadOfferFromStatus() }
                    .onFailure { logger.logError("claim", it.message.orEmpty(), RuntimeException(it.message)) }
            }
            // Claim data must load before the step is resolved, because resolveDestination reads
            // the claim id and validates the loaded fields.
            val pack = loadClaimData(false)
            val step = resolveDestination(true)
            // Set before the listener runs, so a screen that reads state sees the step it is told
            // about.
            state.step = step
            // The listener is screen code, so it is invoked on the main dispatcher.
            withContext(Dispatchers.Main) {
                stepListener?.invoke(step)
            }
            // A load error does not stop the flow; it is only logged, after the step has been
            // reported.
            pack.exception?.let { logger.logError("claim", it.message, RuntimeException(it.message)) }
        }
    }

    /**
     * Ends the flow: requests still running are cancelled.
     */
    fun cancel() {
        // Clearing the listener stops further step reports. Cancelling the scope aborts a refresh
        // in progress, whose CancellationException guarded lets through.
        stepListener = null
        scope.cancel()
    }

    // ---- loading ----

    suspend fun loadClaimData(anyErrorBlocking: Boolean): ClaimStatePack = guarded(anyErrorBlocking) {
        // Static texts and income rules are fetched once per flow. The claim itself is fetched
        // again on each call.
        if (state.claimText == null) {
            state.claimText = staticApi.getClaimText().claimTitles
        }
        state.claimUid?.let { uid ->
            applyResponse(repository.getClaim(uid).application)
        }
        if (state.minimalIncomeRules == null) {
            state.minimalIncomeRules = repository.minimalIncome()
        }
        val documents = state.fields[FieldNames.CONFIRMING_DOCUMENTS_LIST] as? Field.DocumentsListField
        // Agreements load only for an existing claim with no documents yet, and only on the
        // documents step or when the status asks for agreement. Because of this, a reload does not
        // reset boxes already checked.
        if (state.claimUid != null && documents?.documents.isNullOrEmpty() &&
            (state.step == ClaimStep2.CONFIRMING_DOCUMENTS || creditStatus == CreditStatusValues.APPLICATION_NEED_AGREEMENT)) {
            loadAgreements()
        }
        // Always asks for a redraw. Errors come from guarded, which with anyErrorBlocking = false
        // shows server errors without blocking.
        ClaimStatePack(state, null, true)
    }

    /**
     * Same as loadClaimData(false), as is fetchClaimState.
     */
    suspend fun loadClaimState(): ClaimStatePack = loadClaimData(false)

    suspend fun fetchClaimState(): ClaimStatePack = loadClaimData(false)

    /**
     * The step to show. With initial = true it is the step the flow opens on, from the credit
     * status and the claim loaded so far; otherwise the first step whose fields are not yet valid.
     */
    fun resolveDestination(initial: Boolean): ClaimStep2 {
        // The credit status wins over the form. Declined, processing or approved, and
        // need-agreement each map to a fixed step, whatever the fields hold.
        when (creditStatus) {
            CreditStatusValues.APPLICATION_DECLINED -> return ClaimStep2.APPLICATION_DECLINED
            CreditStatusValues.APPLICATION_PROCESSING,
            CreditStatusValues.APPLICATION_APPROVED -> return ClaimStep2.WE_ARE_CHECKING_YOUR_DATA
            CreditStatusValues.APPLICATION_NEED_AGREEMENT -> return ClaimStep2.CONFIRMING_DOCUMENTS
        }
        // Without a claim id nothing has been sent yet, so the flow starts at choosing the sum.
        if (state.claimUid == null) return ClaimStep2.ENTER_SUM
        // On opening, a step already past the sum is kept as it is. refreshClaimStatus assigns the
        // step only after this call, so on the first refresh it is still NONE.
        if (initial && state.step != ClaimStep2.NONE && state.step != ClaimStep2.ENTER_SUM) return state.step
        // Otherwise this is the first form step with an invalid visible field; for example, an
        // unset gender gives whichever form step lists GENDER. When every step passes, the result
        // is the documents step.
        return formSteps().firstOrNull { step -> !isStepValid(step) } ?: ClaimStep2.CONFIRMING_DOCUMENTS
    }

    // ---- moving between steps ----

    /**
     * Checks the fields of the current step and, when they are valid, sends them and moves on to
     * the next step. Invalid fields get their error text and the step stays.
     */
    suspend fun processCurrentStep(): ClaimStatePack {
        val step = state.step
        // Error texts are written only for the visible fields of this step. Hidden fields count as
        // valid and get none.
        if (!isStepValid(step)) {
            step.fieldNameList.forEach { id ->
                state.fields[id]?.takeIf { it.visible }?.let { field ->
                    state.fields.setErrorMessage(id, field.validate())
                }
            }
            claimTracker.trackFieldErrors(state.fields)
            return ClaimStatePack(state, ClaimError.Validation("Проверьте заполнение полей"), true)
        }
        // Blocking mode: a server error here stops the flow instead of showing as a note.
        return guarded(true) {
            when (step) {
                // From the opening steps the claim is created, and applyResponse then stores its
                // id.
                ClaimStep2.NONE, ClaimStep2.ENTER_SUM -> createClaim()
                ClaimStep2.CONFIRMING_DOCUMENTS -> {
                    val uid = requireNotNull(state.claimUid)
                    // The documents step sends the form together with the accepted agreements,
                    // then asks for the SMS code. A failure in either call keeps the current step.
                    applyResponse(repository.updateClaim(uid, UpdateApplicationRequestDto(
                        application = state.fields.buildApplicationRequest(),
                        agreements = state.fields.buildAgreements()
                    )).application)
                    repository.sendOtp(uid, SendApplicationOtpRequestDto(randomUuid()))
                }
                ClaimStep2.SMS_FILL -> confirm()
                // Terminal steps send nothing, and nextStep leaves them where they are.
                ClaimStep2.APPLICATION_DECLINED, ClaimStep2.WE_ARE_CHECKING_YOUR_DATA -> Unit
                else -> updateClaim()
            }
            // Reached only when the calls above succeeded, so a failed request leaves the person
            // on the same step.
            state.step = nextStep(step)
            // Entering the documents step fetches the agreement list fresh, with every item
            // unchecked.
            if (state.step == ClaimStep2.CONFIRMING_DOCUMENTS) loadAgreements()
            ClaimStatePack(state, null, true)
        }
    }

    /**
     * Goes one step back; from the first step of the form it stays there.
     */
    suspend fun navigateBack(): ClaimStatePack {
        val steps = ClaimStep2.values()
        val index = steps.indexOf(state.step)
        val first = resolveDestination(true)
        // Steps follow ClaimStep2's declared order. The index check never moves the step to a
        // constant declared at or before ENTER_SUM's position minus one.
        if (state.step != first && index > steps.indexOf(ClaimStep2.ENTER_SUM)) {
            state.step = steps[index - 1]
        }
        // Never calls the backend, so the pack carries no error.
        return ClaimStatePack(state, null, true)
    }

    // ---- form input ----

    suspend fun setFieldTextValue(fieldId: String, value: String?): ClaimStatePack = change {
        state.fields.setTextValue(fieldId, value)
    }

    suspend fun setOptionalText(fieldId: String, value: String?): ClaimStatePack = change {
        // Date fields take the raw text; every other field goes through the text setter.
        if (state.fields[fieldId] is Field.DateField) state.fields.setRawValue(fieldId, value)
        else state.fields.setTextValue(fieldId, value)
    }

    suspend fun setFieldObjectValue(fieldId: String, value: Any?): ClaimStatePack = change {
        state.fields.setChoiceValue(fieldId, value)
    }

    suspend fun setFieldFlag(fieldId: String, value: Boolean): ClaimStatePack = change {
        // Switches have their own checkbox setter; other fields take a plain flag.
        if (state.fields[fieldId] is Field.SwitchField) state.fields.setCheckboxValue(fieldId, value)
        else state.fields.setFlagValue(fieldId, value)
    }

    suspend fun setAddressField(fieldId: String, value: AddressDto?): ClaimStatePack = change {
        state.fields.setAddressValue(fieldId, value)
    }

    suspend fun setFieldError(fieldId: String, error: String?): ClaimStatePack = change {
        // Goes through change, so setting an error also reruns the modifiers and asks for a
        // redraw.
        state.fields.setErrorMessage(fieldId, error)
    }

    suspend fun setFieldNote(fieldId: String, value: String?): ClaimStatePack = change {
        state.fields.setTextValue(fieldId, value)
    }

    suspend fun setTimerEvent(fieldId: String, event: PollingStatus): ClaimStatePack = change {
        state.fields.setTimerEvent(fieldId, event)
    }

    /**
     * Every item equal to document is toggled; the rest keep their state.
     */
    suspend fun setDocumentChecked(document: Field.DocumentsListField.DocumentItem, checked: Boolean): ClaimStatePack =
        changeDocuments { items -> items.map { if (it == document) it.copy(checked = checked) else it } }

    /**
     * Sets every item, required or optional, to the same checked state.
     */
    suspend fun setConfirmingDocumentsChecked(checked: Boolean): ClaimStatePack =
        changeDocuments { items -> items.map { it.copy(checked = checked) } }

    // ---- documents and SMS ----

    /**
     * Downloads the document at path; the pair's second value is null when the download failed.
     */
    suspend fun fetchDocument(path: String): Pair<ClaimStatePack, ByteArray?> {
        // Written inside the guarded block and read after it; it stays null when the download
        // throws.
        var bytes: ByteArray? = null
        // Non-blocking: a server error is shown without stopping the flow. The success pack asks
        // for no redraw, since the form did not change.
        val pack = guarded(false) {
            bytes = repository.pdfDocument(path)
            ClaimStatePack(state, null, false)
        }
        return pack to bytes
    }

    suspend fun confirmSms(fieldId: String, otp: String): ClaimStatePack {
        // The code is stored before the request, so it stays in the field even when confirmation
        // fails.
        state.fields.setTextValue(fieldId, otp)
        // Server errors here are shown rather than blocking. The step moves past SMS_FILL only
        // after confirm succeeds.
        return guarded(false) {
            confirm()
            state.step = nextStep(ClaimStep2.SMS_FILL)
            ClaimStatePack(state, null, true)
        }
    }

    suspend fun resendOtp(timerFieldId: String): ClaimStatePack = guarded(false) {
        // Each resend carries a new random id. The timer restarts only after the resend has
        // succeeded.
        repository.resendOtp(requireNotNull(state.claimUid), ResendApplicationOtpRequestDto(randomUuid()))
        state.fields.setTimerEvent(timerFieldId, PollingStatus.Pending)
        ClaimStatePack(state, null, true)
    }

    // ---- inside ----

    private suspend fun createClaim() {
        // The chosen amount; it is null when nothing is chosen or the field is of another kind,
        // and then maxSum is sent.
        val amount = (state.fields[FieldNames.CHOICE_OF_AMOUNT] as? Field.ChoiceField<*>)?.value as? ChoiceOfAmount
        // Without an offer id, requireNotNull throws. guarded turns that into a blocking error
        // that carries the message.
        val response = repository.createClaim(CreateApplicationRequestDto(
            offerUid = requireNotNull(offerUid) { "no offer for the claim" },
            tariff = TariffRequestDto(Products.PAYDAY_LOAN, amount?.sum ?: maxSum)
        ))
        // The new claim id is reported to analytics, then applyResponse stores it and fills the
        // form.
        claimTracker.trackClaimCreated(response.application.uid)
        applyResponse(response.application)
    }

    private suspend fun updateClaim() {
        // With no claim yet, an update becomes a create.
        val uid = state.claimUid ?: return createClaim()
        applyResponse(repository.updateClaim(uid, UpdateApplicationRequestDto(
            application = state.fields.buildApplicationRequest()
        )).application)
    }

    private suspend fun confirm() {
        // A missing SMS field or value sends an empty code.
        val otp = (state.fields[FieldNames.SMS] as? Field.SmsField)?.protocolValue().orEmpty()
        repository.confirm(requireNotNull(state.claimUid), ConfirmApplicationRequestDto(randomUuid(), otp))
    }

    private suspend fun loadAgreements() {
        // Needs a claim id, and fresh items arrive unchecked. A list with no required item, only
        // optional ones, is accepted at once, because none { it.required } is then true.
        val documents = repository.agreements(requireNotNull(state.claimUid)).agreements.map {
            Field.DocumentsListField.DocumentItem(it.title, it.urlTitlePart, it.url, it.required, false, it.type)
        }
        // Without a documents field, the fetched list is dropped.
        val field = state.fields[FieldNames.CONFIRMING_DOCUMENTS_LIST] as? Field.DocumentsListField ?: return
        state.withField(field.id, field.copy(documents = documents, value = documents.none { it.required }))
    }

    private fun applyResponse(application: ApplicationResponseDto) {
        // The server's uid replaces the local one on every answer.
        state.claimUid = application.uid
        // The answer is merged into a new map copied from the current fields. The modifiers then
        // run with false, unlike change, which calls modify with one argument.
        state.fields = LinkedHashMap(state.fields).fillFromResponse(application)
        state = modifiers.modify(state, false)
    }

    /**
     * Steps advance in ClaimStep2's declared order. NONE jumps to ENTER_SUM, and the two terminal
     * steps stay put.
     */
    private fun nextStep(step: ClaimStep2): ClaimStep2 {
        val steps = ClaimStep2.values()
        return when (step) {
            ClaimStep2.NONE -> ClaimStep2.ENTER_SUM
            ClaimStep2.APPLICATION_DECLINED, ClaimStep2.WE_ARE_CHECKING_YOUR_DATA -> step
            else -> steps[steps.indexOf(step) + 1]
        }
    }

    /**
     * The steps, in declared order, that have a nav bar, leaving out the sum step.
     * resolveDestination scans them for the first one still invalid.
     */
    private fun formSteps(): List<ClaimStep2> = ClaimStep2.values().filter { it.navBar != null && it != ClaimStep2.ENTER_SUM }

    /**
     * A field missing from the map, or hidden, counts as valid. So a step whose fields are all
     * hidden is valid, and so is a step listing no fields.
     */
    private fun isStepValid(step: ClaimStep2): Boolean = step.fieldNameList.all { id ->
        val field = state.fields[id]
        field == null || !field.visible || field.isValid()
    }

    /**
     * Every input change reruns the modifiers and asks for a redraw, with no error.
     */
    private inline fun change(block: () -> Unit): ClaimStatePack {
        block()
        state = modifiers.modify(state)
        return ClaimStatePack(state, null, true)
    }

    private fun changeDocuments(
        update: (List<Field.DocumentsListField.DocumentItem>) -> List<Field.DocumentsListField.DocumentItem>
    ): ClaimStatePack {
        // Without a documents field nothing changes and no redraw is asked for.
        val field = state.fields[FieldNames.CONFIRMING_DOCUMENTS_LIST] as? Field.DocumentsListField
            ?: return ClaimStatePack(state, null, false)
        val documents = update(field.documents)
        // The list counts as accepted once every required document is checked.
        state.withField(field.id, field.copy(documents = documents, value = documents.filter { it.required }.all { it.checked }))
        return ClaimStatePack(state, null, true)
    }

    /**
     * Runs a backend call and turns its failure into the pack's error: a server error with a body
     * blocks the flow when blocking is asked for, otherwise it is shown and the flow goes on.
     */
    private suspend fun guarded(blocking: Boolean, block: suspend () -> ClaimStatePack): ClaimStatePack = try {
        // Example: a CommonCustomException with blocking = false becomes NonBlocking with its
        // body. An IOException becomes Blocking with its message, whatever blocking says.
        block()
    } catch (e: CancellationException) {
        // Cancellation must pass through, so that cancel() stops the coroutine instead of
        // producing an error pack.
        throw e
    } catch (e: CommonCustomException) {
        logger.logException(e)
        ClaimStatePack(state, if (blocking) ClaimError.Blocking(e.errorBody) else ClaimError.NonBlocking(e.errorBody), true)
    } catch (e: Exception) {
        logger.logException(e)
        ClaimStatePack(state, ClaimError.Blocking(mess = e.message), true)
    }

    /**
     * The linked map keeps this insertion order. Fields built with visible = false start hidden
     * and count as valid until something shows them.
     */
    private fun defaultFields(): LinkedHashMap<String, Field<*>> = linkedMapOf(
        FieldNames.PASSPORT to Field.TextField(FieldNames.PASSPORT, "Серия и номер паспорта", mask = "dddd dddddd", errorText = "Проверьте серию и номер"),
        FieldNames.FIO to Field.TextField(FieldNames.FIO, "ФИО", errorText = "Введите ФИО"),
        FieldNames.BIRTH_DATE to Field.DateField(FieldNames.BIRTH_DATE, "Дата рождения", errorText = "Проверьте дату"),
        FieldNames.PASSPORT_DATE to Field.DateField(FieldNames.PASSPORT_DATE, "Дата выдачи", errorText = "Проверьте дату"),
        FieldNames.PASSPORT_DEPARTMENT_NAME_CODE to Field.TextField(FieldNames.PASSPORT_DEPARTMENT_NAME_CODE, "Код подразделения", mask = "ddd-ddd"),
        FieldNames.PASSPORT_DEPARTMENT_NAME to Field.TextField(FieldNames.PASSPORT_DEPARTMENT_NAME, "Кем выдан"),
        FieldNames.PASSPORT_BIRTHPLACE to Field.TextField(FieldNames.PASSPORT_BIRTHPLACE, "Место рождения"),
        FieldNames.GENDER to Field.ChoiceField(FieldNames.GENDER, "Пол", Gender.values().toList(), value = null, errorText = "Выберите пол"),
        FieldNames.ADDRESS_REGISTRATION to Field.AddressField(FieldNames.ADDRESS_REGISTRATION, "Адрес регистрации", value = null, errorText = "Введите адрес"),
        FieldNames.ADDRESS_REGISTRATION_APARTMENT to Field.TextField(FieldNames.ADDRESS_REGISTRATION_APARTMENT, "Квартира"),
        FieldNames.ADDRESS_REGISTRATION_EQUALS_LIVING to Field.SwitchField(FieldNames.ADDRESS_REGISTRATION_EQUALS_LIVING, "Совпадает с адресом проживания"),
        FieldNames.ADDRESS_LIVING to Field.AddressField(FieldNames.ADDRESS_LIVING, "Адрес проживания", value = null, visible = false),
        FieldNames.ADDRESS_LIVING_APARTMENT to Field.TextField(FieldNames.ADDRESS_LIVING_APARTMENT, "Квартира", visible = false),
        FieldNames.SNILS to Field.SnilsTextField(FieldNames.SNILS, "СНИЛС", mask = "ddd-ddd-ddd dd",
            regexValidator = RegexClaim("\\d{3}-\\d{3}-\\d{3} \\d{2}"), errorText = "Проверьте СНИЛС", emptyFieldErrorText = "Введите СНИЛС"),
        FieldNames.TELEPHONE_MOBILE to Field.TextField(FieldNames.TELEPHONE_MOBILE, "Мобильный телефон"),
        FieldNames.TELEPHONE_ADDITIONAL_MOBILE to Field.TextField(FieldNames.TELEPHONE_ADDITIONAL_MOBILE, "Дополнительный телефон"),
        FieldNames.TELEPHONE_HOME to Field.TextField(FieldNames.TELEPHONE_HOME, "Домашний телефон"),
        FieldNames.EMAIL to Field.TextField(FieldNames.EMAIL, "Email"),
        FieldNames.EDUCATION to Field.ChoiceField(FieldNames.EDUCATION, "Образование", EducationType.values().toList(), value = null, errorText = "Выберите образование"),
        FieldNames.MARTIAL_STATUS to Field.ChoiceField(FieldNames.MARTIAL_STATUS, "Семейное положение", MaritalStatus.values().toList(), value = null, errorText = "Выберите семейное положение"),
        FieldNames.CHILDREN_COUNT to Field.ChoiceField(FieldNames.CHILDREN_COUNT, "Количество детей", ChildrenCount.values().toList(), value = null, errorText = "Выберите количество детей"),
        FieldNames.INCOME_MONTH_AVG to Field.TextField(FieldNames.INCOME_MONTH_AVG, "Средний доход в месяц", errorText = "Введите доход"),
        FieldNames.EMPLOYMENT_TYPE to Field.ChoiceField(FieldNames.EMPLOYMENT_TYPE, "Занятость", EmploymentType.values().toList(), value = null, errorText = "Выберите занятость"),
        FieldNames.EMPLOYMENT_ORGANIZATION_NAME to Field.TextField(FieldNames.EMPLOYMENT_ORGANIZATION_NAME, "Название организации", visible = false),
        FieldNames.EMPLOYMENT_FIELD_OF_SERVICE to Field.ChoiceField(FieldNames.EMPLOYMENT_FIELD_OF_SERVICE, "Сфера деятельности", EmploymentSphere.values().toList(), value = null, visible = false),
        FieldNames.EMPLOYMENT_WORK_POSITION to Field.TextField(FieldNames.EMPLOYMENT_WORK_POSITION, "Должность", visible = false),
        FieldNames.EMPLOYMENT_SPECIALIZATION to Field.TextField(FieldNames.EMPLOYMENT_SPECIALIZATION, "Специализация", visible = false),
        FieldNames.EMPLOYMENT_EXPERIENCE_LAST to Field.ChoiceField(FieldNames.EMPLOYMENT_EXPERIENCE_LAST, "Стаж на последнем месте", ExperienceCurrentType.values().toList(), value = null, visible = false),
        FieldNames.EMPLOYMENT_EXPERIENCE_OVERALL to Field.ChoiceField(FieldNames.EMPLOYMENT_EXPERIENCE_OVERALL, "Общий стаж", ExperienceTotalType.values().toList(), value = null, visible = false),
        FieldNames.ANOTHER_PERSON_TYPE to Field.ChoiceField(FieldNames.ANOTHER_PERSON_TYPE, "Кем приходится", ContactType.values().toList(), value = null, errorText = "Выберите, кем приходится"),
        FieldNames.ANOTHER_PERSON_NAME to Field.TextField(FieldNames.ANOTHER_PERSON_NAME, "Имя"),
        FieldNames.ANOTHER_PERSON_TELEPHONE to Field.TextField(FieldNames.ANOTHER_PERSON_TELEPHONE, "Телефон"),
        FieldNames.CONFIRMING_DOCUMENTS_LIST to Field.DocumentsListField(FieldNames.CONFIRMING_DOCUMENTS_LIST, "Документы", emptyList(), errorText = "Примите условия"),
        FieldNames.SMS to Field.SmsField(FieldNames.SMS, "Код из SMS"),
    )
}
