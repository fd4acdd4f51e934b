/*
 * Runs PinEntryUseCase end to end with the real AuthRepositoryImpl over a proxied AuthApi, so the
 * PIN request, the token stored in AuthCredentials and the mapping of answers to AuthAction values
 * are tested together. A stub AuthFlow always reports invalidated biometrics and answers any
 * intent with the next intent. The emergency API proxy returns null for every call. Each enter
 * call runs one CheckPinData, blocks until completion and returns the reported actions with each
 * state's loading and keyboard flags. Refusals are built as the network layer's
 * AuthInterceptedException, with an HTTP status and an error_code body.
 */
package ru.mw.authentication.presenters.usecase

import android.content.Intent
import app.auth.TokenResponse
import app.widget.auth.WidgetCryptoKeysStorage
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Observable
import java.lang.reflect.Proxy
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.analytics.ContextUserEventTracker
import ru.mw.authentication.emergency.EmergencyApi
import ru.mw.authentication.emergency.EmergencyRepositoryImpl
import ru.mw.authentication.model.AuthFlow
import ru.mw.authentication.model.AuthRepositoryImpl
import ru.mw.authentication.model.BiometricState2
import ru.mw.authentication.model.CheckPinData
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthCredentials
import ru.mw.authentication.objects.AuthStep2
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException
import rx.Observable as Observable1

/** J05: unlock with the PIN — the server's answer to the PIN opens the next screen, another sign-in step, or an error route. */
@RunWith(RobolectricTestRunner::class)
class PinEntryUseCaseTest {

    /**
     * Every PIN sent to tokenByMobilePin during the test, in order, taken from argument slot 4.
     */
    private val pins = mutableListOf<String?>()
    /**
     * The default completes without a token; tests set an answer before entering a PIN.
     */
    private var answer: Observable1<TokenResponse> = Observable1.empty()
    /**
     * The application's component supplies the account loader the repository needs.
     */
    private val app = RuntimeEnvironment.getApplication() as AuthenticatedApplication
    /**
     * Shared by every call, so an accepted PIN's token can be read after enter returns.
     */
    private val credentials = AuthCredentials()

    // the server edge: the sign-in API answers the PIN request
    private val api = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, m, a ->
        if (m.name == "tokenByMobilePin") pins += a[4] as String?
        answer
    } as AuthApi

    /**
     * handleIntent always answers with this intent, so NextScreen(next) is the action an accepted
     * PIN must produce.
     */
    private val next = Intent("next")
    private val flow = object : AuthFlow {
        // Set by the use case's last callback; it starts false so the test can see that the
        // callback ran.
        var invalidated = false
        override fun observeState() = Observable.just<BiometricState2>(BiometricState2.Invalidated(true, null))
        override fun handleIntent(intent: Intent) = Observable.just(next)
    }

    private fun token(json: String) = ObjectMapper().readValue(json, TokenResponse::class.java)

    private fun enter(pin: String): Pair<List<AuthAction>, List<Any?>> {
        val actions = mutableListOf<AuthAction>()
        // Each call gets a fresh buffer and repository; only credentials, pins and flow carry
        // over.
        val buffer = PinCodeBuffer()
        val states = PinEntryUseCase(buffer, AuthRepositoryImpl(api, app.appComponent.accountLoader(), credentials,
                WidgetCryptoKeysStorage(app), app), flow, ContextUserEventTracker(app),
                EmergencyRepositoryImpl(Proxy.newProxyInstance(EmergencyApi::class.java.classLoader, arrayOf(EmergencyApi::class.java)) { _, _, _ -> null } as EmergencyApi),
                { Intent() }, false, { actions += it }, { flow.invalidated = true })
                .execute(Observable.just(CheckPinData(pin, false))).toList().blockingGet()
        // States are cut down to (loading, keyBoardEnabled) pairs for compact comparison.
        return actions to states.map { it.loading to it.keyBoardEnabled }
    }

    // as the network's AuthErrorInterceptor throws it for a refused request
    private fun refused(status: Int, code: String) = AuthInterceptedException(Response.Builder()
            .request(Request.Builder().url("https://auth.example/oauth/token").build()).protocol(Protocol.HTTP_1_1)
            .code(status).message("refused").body("""{"error_code":"$code","user_message":"no"}""".toResponseBody()).build())

    @Test
    fun acceptedPinKeepsTheTokenAndOpensTheNextScreen() {
        answer = Observable1.just(token("""{"access_token":"tok"}"""))
        val (actions, states) = enter("1234")
        assertEquals(listOf<String?>("1234"), pins)
        // The repository writes the access token into the shared credentials.
        assertEquals("tok", credentials.token)
        assertEquals(listOf(AuthAction.NextScreen(next)), actions)
        // loading with the keyboard off, then the leaving state; invalidated biometrics are reported
        assertEquals(listOf(true to false, false to false), states)
        // True because the stub flow reported invalidated biometrics.
        assertEquals(true, flow.invalidated)
    }

    @Test
    fun otherAnswersLeadToTheirStepOrErrorRoute() {
        // need_vcode must lead to the SMS step of the forgotten-PIN path.
        answer = Observable1.just(token("""{"need_vcode":"true"}"""))
        assertEquals(listOf(AuthAction.ChangeStep(AuthStep2.FORGOT_PIN_SMS_AUTH)), enter("1234").first)

        // HTTP 400 with error_code 1204; the test expects Dismissed and then PinAttemptsExhausted
        // carrying this exception.
        val exhausted = refused(400, "1204")
        answer = Observable1.error(exhausted)
        val (actions, states) = enter("0000")
        assertEquals(listOf(AuthAction.Dismissed, AuthAction.PinAttemptsExhausted(exhausted)), actions)
        // After the refusal, the final state stops loading and turns the keyboard back on.
        assertEquals(false to true, states.last())

        // HTTP 401 with error_code 401 must lead to the delete-user confirmation instead.
        val revoked = refused(401, "401")
        answer = Observable1.error(revoked)
        assertEquals(listOf(AuthAction.ConfirmDeleteUserError(revoked)), enter("0000").first)
    }
}
