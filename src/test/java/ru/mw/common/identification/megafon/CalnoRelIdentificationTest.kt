/*
 * Tests the mobile-operator identification flow against a hand-written MobileIdentificationApi
 * that records each call it serves in calls. The endpoints these steps must not reach throw
 * AssertionError. postCode runs PostAuthCodeUseCase on a Load action carrying the code and state
 * from the redirect, and hands back the emitted states and the operation id passed to its
 * callback. GetUserDataUseCase then fetches the person's data for that id into the shared
 * CalnoRelBusinessLogic, whose state the assertions read. The refusal test sets codeRefused before
 * posting, then drives the same logic object straight through the address step. JUnit 4 builds a
 * new instance for each test method, so calls, codeRefused and logic start fresh every time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.identification.megafon

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.banner.model.IdentificationOperation
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelStep
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.megafon.GetUserDataUseCase
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.megafon.PostAuthCodeUseCase
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest
import ru.mw.qlogger.NoOpLogger

/** J69: identify with mobile-operator data — the operator's code is posted, its data fills the form, the address step is checked. */
class CalnoRelIdentificationTest {

    /**
     * Its title is the person id that each API call receives, as the recorded calls show.
     */
    private val login = object : ClaimTitled { override val title = "79123456789" }
    /**
     * Ordered log of served calls as "name personId operationUid ...", compared as a whole in
     * operatorDataFillsTheForm.
     */
    private val calls = mutableListOf<String>()
    /**
     * When true, postAuthCode fails with a RuntimeException whose cause is a CommonCustomException
     * carrying a user message.
     */
    private var codeRefused = false
    private val api = object : MobileIdentificationApi {
        // Any call to an endpoint outside the tested steps fails the test at once.
        override suspend fun startIdentification(personId: String, redirectUrl: String): IdentificationOperation = throw AssertionError()
        override suspend fun finishOperation(personId: String, operationUid: String) = throw AssertionError()
        override suspend fun postAuthCode(personId: String, operationUid: String, authCodeRequest: AuthCodeRequest): OperationId {
            calls += "code $personId $operationUid ${authCodeRequest.code}"
            if (codeRefused) throw RuntimeException("x", CommonCustomException(errorBody = CommonErrorBody(userMessage = "Код устарел")))
            // The returned id differs from the posted op-1, so the assertions can tell which id
            // each later step uses.
            return OperationId("op-2")
        }
        override suspend fun getPersonData(personId: String, operationUid: String): MobilePersonData {
            calls += "data $personId $operationUid"
            // The birth date arrives as year-month-day and is expected on the form as
            // day.month.year, e.g. 1990-04-15 becomes 15.04.1990.
            return MobilePersonData("Иван", "Иванов", "Петрович", "1990-04-15", "4510123456", "Москва")
        }
        override suspend fun updatePersonAddress(personId: String, operationUid: String, request: UpdatePersonDataRequest): UpdatePersonAddressResponse = throw AssertionError()
    }
    /**
     * One instance is shared by both use cases and the assertions, which read what the use cases
     * wrote into it.
     */
    private val logic = CalnoRelBusinessLogic(NoOpLogger())

    /**
     * Runs the posting step to completion and returns all emitted states, plus the operation id
     * given to the callback or null if the callback never ran.
     */
    private fun postCode(): Pair<List<Any>, String?> {
        var operation: String? = null
        val states = runBlocking {
            PostAuthCodeUseCase(api, login, logic, NoOpLogger(), null) { operation = it }
                    .process(CalnoRelAction.PostingAuthCode.Load(hashMapOf("code" to "c0de", "state" to "op-1"))) {}.toList()
        }
        return states to operation
    }

    @Test
    fun operatorDataFillsTheForm() {
        // A successful post hands on the id returned by postAuthCode, not the state id that was
        // sent.
        assertEquals("op-2", postCode().second)
        var loaded = false
        runBlocking { GetUserDataUseCase(api, login, logic, NoOpLogger(), null) { loaded = true }.process(CalnoRelAction.PostingAuthCode.GetUserData("op-2")) {}.toList() }
        assertTrue(loaded)
        // The code is posted under the redirect's state id op-1, and the data is fetched under
        // op-2, the id the post returned.
        assertEquals(listOf("code 79123456789 op-1 c0de", "data 79123456789 op-2"), calls)
        // The logic still reports op-1 after the data has been fetched with op-2.
        assertEquals("op-1", logic.getOperationUid())
        val fields = logic.state.fields
        // The full-name field is expected as surname, first name, patronymic, which is not the
        // order of the MobilePersonData arguments.
        assertEquals("Иванов Иван Петрович", fields["fio"]?.value)
        assertEquals("15.04.1990", fields["birthDate"]?.value)
        assertEquals("Москва", fields["birthPlace"]?.value)
    }

    @Test
    fun refusedCodeIsShownAndAddressStepIsValidated() {
        codeRefused = true
        val (states, operation) = postCode()
        // A refused code never reaches the callback, so no operation id is handed on.
        assertEquals(null, operation)
        // The shown message is the user message of the CommonCustomException cause, not the outer
        // exception's "x".
        assertEquals("Код устарел", ((states.last() as ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState).error)?.message)

        // Sets the step so that validateCurrentStep checks the address step's fields.
        logic.setCurrentStep(CalnoRelStep.ADD_ADDRESS)
        // The assertions expect this value to be flagged with the city message.
        logic.fieldTextInput("birthPlace", "Moscow")
        // With this switch on, the living address is expected to be hidden and left unchecked,
        // while the untouched registration address still fails.
        logic.fieldSwitchInput("addressRegistrationEqualsLiving", true)
        val checked = logic.validateCurrentStep()
        // Any invalid field makes the whole check return the shared errorSomeFieldsInvalid
        // validation exception.
        assertEquals(IdentException.Validation(CalnoRelBusinessLogic.errorSomeFieldsInvalid), checked.exception)
        assertEquals("Введите город или населенный пункт", checked.fields["birthPlace"]?.error)
        assertEquals("Введите адрес", checked.fields["addressRegistration"]?.error)
        assertEquals(false, checked.fields["addressLiving"]?.visible) // same as registration: not asked, not checked
        assertEquals(null, checked.fields["addressLiving"]?.error)
    }

    @Test
    fun exitDialogClicksAreLoggedWithTheirButtonsLabels() = with(CalnoRelAnalytics(null)) {
        assertEquals(listOf("Остаться", "Уйти"), listOf(CalnoRelAction.Navigation.ClickStayConfirmed.name(), CalnoRelAction.Navigation.ClickExitConfirmed.name()))
    }
}
