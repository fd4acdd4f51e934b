/*
 * Tests ForgotPasswordPresenter against a proxied AuthApi and a hand-written view that logs each
 * callback as a short string. The computation scheduler is replaced by a TestScheduler, so the
 * resend countdown moves only when the test advances virtual time, while IO and main-thread work
 * run immediately. The first test follows one send, the countdown down to the resend link, and
 * code verification. The second makes every server call fail and checks that each failure ends
 * progress and starts no countdown. Reassigning the answer lambda between steps changes what the
 * server returns.
 */
package ru.mw.authentication.presenters

import app.auth.TokenResponse
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthCredentials
import ru.mw.authentication.objects.AuthStep2
import rx.Observable
import rx.android.plugins.RxAndroidPlugins
import rx.android.plugins.RxAndroidSchedulersHook
import rx.android.schedulers.AndroidSchedulers
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import rx.schedulers.TestScheduler
import views.ForgotPasswordView

/** J03: forgotten password — the code is sent once, may be resent after a minute, and the confirmed code opens the next step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForgotPasswordPresenterTest {

    /**
     * Virtual clock: nothing scheduled on the computation scheduler runs until triggerActions or
     * advanceTimeBy is called.
     */
    private val clock = TestScheduler()
    private val calls = mutableListOf<String>()
    private val events = mutableListOf<String>()
    /**
     * The default answer is an empty token response; tests replace it before calling the
     * presenter.
     */
    private var answer: (String) -> Observable<TokenResponse> = { Observable.just(token("{}")) }

    private fun token(json: String) = ObjectMapper().readValue(json, TokenResponse::class.java)

    // the server edge: each AuthApi call is recorded (name, login, code/flag, confirmation id) and answered
    private val api = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, m, a ->
        calls += "${m.name} ${a[1]} ${a[4]} ${a[5]}"
        answer(m.name)
    } as AuthApi

    private val view = object : ForgotPasswordView {
        // Mutable, so a test can set what getEnteredCode returns before verifyCode.
        var code = ""
        override fun getEnteredCode() = code
        override fun showProgress() { events += "progress" }
        override fun hideProgress() { events += "hide" }
        override fun showResendLink() { events += "link" }
        // Countdown ticks are logged as bare text, for example "1:00" or "0:01".
        override fun showResendCountdown(timeRemaining: String) { events += timeRemaining }
        override fun onError(error: Throwable) { events += "error ${error.message}" }
        override fun onAuthResult(step: AuthStep2) { events += "step $step" }
        // Navigation callbacks are not logged and never appear in events.
        override fun openMain() {}
        override fun onLogout() {}
    }

    @Before
    fun hooks() {
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        // Computation work, where the countdown is expected to run, goes to the virtual clock.
        RxJavaHooks.setOnComputationScheduler { clock }
        RxAndroidPlugins.getInstance().reset()
        RxAndroidPlugins.getInstance().registerSchedulersHook(object : RxAndroidSchedulersHook() {
            override fun getMainThreadScheduler() = Schedulers.immediate()
        })
        AndroidSchedulers.reset()
    }

    @After
    fun reset() {
        RxJavaHooks.reset()
        RxAndroidPlugins.getInstance().reset()
        AndroidSchedulers.reset()
    }

    /**
     * Each presenter starts with confirmation id c1, which the first request must send; the view
     * is bound at once so that events reach the log.
     */
    private fun presenter() = ForgotPasswordPresenter(api, AuthCredentials("79001234567", null).apply { confirmationId = "c1" })
            .also { it.bindView(view) }

    @Test
    fun codeIsSentOnceThenResendOpensAfterAMinuteAndTheCodeLeadsOn() {
        answer = { Observable.just(token("""{"confirmation_id":"c2"}""")) }
        val p = presenter()
        p.onResumed()
        // A second resume must not send again: the next assertion expects exactly one request.
        p.onResumed()
        assertEquals(listOf("authorizeForgotPassword 79001234567 true c1"), calls)
        // The id from the answer replaces c1, so later calls send c2.
        assertEquals("c2", p.credentials.confirmationId)
        // Runs the actions due at time zero, which give the first tick "1:00"; progress and hide
        // already came from the immediate request.
        clock.triggerActions()
        assertEquals(listOf("progress", "hide", "1:00"), events)
        // After 59 of the 60 seconds, one second is left.
        clock.advanceTimeBy(59, TimeUnit.SECONDS)
        assertEquals("0:01", events.last())
        // At 60 seconds the resend link replaces the countdown instead of showing "0:00".
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals("link", events.last())

        answer = { Observable.just(token("""{"token_id":"t","need_password":"true"}""")) }
        view.code = "12345"
        p.verifyCode()
        // Verification sends the typed code with the new id c2.
        assertEquals("authorizeVcodeConfirmation 79001234567 12345 c2", calls.last())
        // The need_password flag in the answer must lead to the ENTER_PASSWORD step.
        assertEquals("step ENTER_PASSWORD", events.last())
    }

    @Test
    fun failedRequestsHideProgressAndShowTheErrorWithoutACountdown() {
        // Every call now fails, so both the first send and the resend take the error path.
        answer = { Observable.error(RuntimeException("no network")) }
        val p = presenter()
        p.onResumed()
        p.resendCode()
        // The resend still carries c1 because the failed first request brought no new id.
        assertEquals("authorizeResendCode 79001234567 true c1", calls.last())
        // Advancing past a minute shows that no countdown was scheduled: no time strings and no
        // link appear.
        clock.advanceTimeBy(61, TimeUnit.SECONDS)
        // Each failed request logs progress, hide and the error, in that order.
        assertEquals(listOf("progress", "hide", "error no network", "progress", "hide", "error no network"), events)
    }
}
