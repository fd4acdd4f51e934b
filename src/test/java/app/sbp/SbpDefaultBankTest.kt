/*
 * Runs the three use cases for making the wallet the default SBP bank against an in-memory
 * SbpSettingsApi. SbpDefaultBankEnableUseCase sends the update and fires its SMS callback,
 * SbpDefaultBankUpdateUseCase sends it again, and SbpDefaultBankLoader confirms a code. The
 * repository runs on a trampoline scheduler, so each execute completes synchronously and
 * test().values() already holds every state. Each update answers with a numbered confirmation id
 * and timestamp, so the confirm call shows which request the code was checked against. `calls`
 * logs server traffic and `events` logs the callbacks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sbp

import android.accounts.Account
import app.sbp2.Result
import app.sbp2.SbpSettingsRepository2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.objects.AuthSession
import ru.mw.sbp.api.SbpSettingsApi
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter.BankViewState
import ru.mw.sbp.model.data.ConfirmDefaultBankSettingRequest
import ru.mw.sbp.model.data.UpdateDefaultBankSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest

/** J42: make the wallet the default SBP bank — the request sends an SMS, and the code is confirmed against that request. */
@RunWith(RobolectricTestRunner::class) // the landing texts come from resources
class SbpDefaultBankTest {

    private val calls = mutableListOf<String>()
    /**
     * Numbers the answers: the n-th update replies with confirmation id c<n> and timestamp t<n>.
     */
    private var requests = 0
    /**
     * When set, confirmation fails with a "wrong code" error while updates still succeed.
     */
    private var wrongCode = false

    // the SBP settings server's edge
    private val api = object : SbpSettingsApi {
        override fun updateDefaultBankSetting(personId: String, request: UpdateSbpSettingRequest) =
                Observable.just(UpdateDefaultBankSettingResponse("c${++requests}", "t$requests")).also { calls += "update $personId ${request.enabled}" }
        override fun confirmDefaultBankSetting(personId: String, request: ConfirmDefaultBankSettingRequest) =
                (if (wrongCode) Completable.error(RuntimeException("wrong code")) else Completable.complete())
                        .also { calls += "confirm $personId ${request.confirmationId} ${request.confirmationTimestamp} ${request.otp}" }
        // The endpoints the flow must not touch throw, so any use of them fails the test.
        override fun getDefaultBankSetting(personId: String) = throw AssertionError()
        override fun getSbpAvailability(personId: String) = throw AssertionError()
        override fun getOutgoingPaymentsSettings(personId: String) = throw AssertionError()
        override fun updateOutgoingPaymentsSetting(personId: String, request: UpdateSbpSettingRequest) = throw AssertionError()
    }
    private val session = AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }
    /**
     * The trampoline scheduler runs the repository's work on the calling thread.
     */
    private val repository = SbpSettingsRepository2(api, session, Schedulers.trampoline())
    private val events = mutableListOf<String>()

    /**
     * Each helper builds a fresh use case whose callback logs to events and returns every state it
     * emitted.
     */
    private fun request() = SbpDefaultBankEnableUseCase(repository, session) { events += "sms" }.execute(Observable.just(Unit)).test().values()
    private fun resend() = SbpDefaultBankUpdateUseCase(repository, session) { events += "timer" }.execute(Observable.just(Unit)).test().values()
    private fun confirm(code: String) = SbpDefaultBankLoader(repository, session) { events += "done" }.execute(Observable.just(code)).test().values()

    @Test
    fun requestedSettingIsConfirmedWithTheSmsCode() {
        assertEquals(true, (request().last() as BankViewState.LandingViewState).newSbpEnabled)
        resend()
        val states = confirm("1234")
        // Two updates ran, so the confirm carries c2 and t2: the code is tied to the latest
        // request, not the first.
        assertEquals(listOf("update 79001234567 true", "update 79001234567 true", "confirm 79001234567 c2 t2 1234"), calls)
        assertEquals(listOf("sms", "timer", "done"), events)
        assertEquals(BankViewState.ConfirmSmsViewState("+79001234567", true), states.single())
        // After confirmation, the repository's current setting reads as enabled.
        assertEquals(true, (repository.getCurrentSetting().blockingFirst() as Result.Success).value.enabled)
    }

    @Test
    fun requestShowsLoadingUntilTheServerAnswers() {
        val first = request().first() as BankViewState.LandingViewState
        // The first landing state is loading with newSbpEnabled still false; only the answered
        // state turns it true.
        assertEquals(listOf(true, false), listOf(first.isLoading, first.newSbpEnabled))
    }

    @Test
    fun smsStepIsOpenedAfterTheAcceptedRequestsLandingState() {
        // the presenter renders each state as it comes: the SMS step that onSuccess opens must come last
        val order = mutableListOf<String>()
        // Subscribed directly, without test(), so states and the callback append to one list in
        // the order they happen.
        SbpDefaultBankEnableUseCase(repository, session) { order += "sms" }.execute(Observable.just(Unit))
                .subscribe { order += "landing" }
        // Two landing states, loading and then answered, come before the SMS callback.
        assertEquals(listOf("landing", "landing", "sms"), order)
    }

    @Test
    fun wrongCodeStaysOnTheSmsStepWithTheError() {
        request()
        // Set after the request so only the confirmation fails.
        wrongCode = true
        val last = confirm("0000").last() as BankViewState.ConfirmSmsViewState
        assertEquals("wrong code", last.error?.message)
        // Only the request's callback ran; the done callback never fires on a rejected code.
        assertEquals(listOf("sms"), events)
    }
}
