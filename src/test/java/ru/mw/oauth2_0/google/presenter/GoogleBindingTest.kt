/*
 * GoogleInfoUseCase asks for the binding conditions of the client android-qw-google for the
 * account. GoogleBindingPresenter then sends Google's request to authenticate, authorises the
 * wallet through AuthApi with the client id from Google's reply, and passes the wallet code and
 * Google's state to finishAuthentication. Every API object appends what it receives to calls, so
 * one list shows the order of the steps.
 */
package ru.mw.oauth2_0.google.presenter

import android.accounts.Account
import app.auth.TokenResponse
import app.oauth2.OAuthApi
import com.fasterxml.jackson.databind.ObjectMapper
import googleauth.GoogleAuthApi
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.oauth2_0.analytics.GooglePlayBindingAnalytics
import ru.mw.oauth2_0.api.model.CheckIdentificationDto
import ru.mw.oauth2_0.base.presenter.BindingResult
import ru.mw.oauth2_0.google.model.FinishAuthRequestDto
import ru.mw.oauth2_0.google.model.FinishAuthResponseDto
import ru.mw.oauth2_0.google.model.OauthInitDto
import ru.mw.oauth2_0.google.model.StartAuthRequestDto

/** J91: add the wallet to Google Pay — Google's request opens the wallet's authorisation, and the encrypted answer goes back. */
@RunWith(RobolectricTestRunner::class)
class GoogleBindingTest {

    private val calls = mutableListOf<Any>()
    /**
     * When true, finishAuthentication fails, which must leave no binding result and set an error.
     */
    private var finishFails = false
    private val google = object : GoogleAuthApi {
        override fun authenticate(startAuth: StartAuthRequestDto): Observable<OauthInitDto> {
            calls += startAuth
            return Observable.just(OauthInitDto("google-client", "payments", "g-state", "https://pay.google.example/cb"))
        }
        override fun finishAuthentication(finAuth: FinishAuthRequestDto): Observable<FinishAuthResponseDto> {
            calls += finAuth
            return if (finishFails) Observable.error(IllegalStateException("down")) else Observable.just(FinishAuthResponseDto("ENCRYPTED", null))
        }
    }
    private val infoApi = object : OAuthApi {
        override fun getOAuthClient(clientId: String) = throw AssertionError()
        override fun getOAuthErrors() = throw AssertionError()
        override fun getBindingConditions(clientId: String, personId: String): Single<CheckIdentificationDto> {
            calls += "conditions $clientId $personId"
            return Single.just(CheckIdentificationDto.NotNeedIdentification)
        }
    }
    private val authApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthApi::class.java)) { _, m, args ->
        calls += "${m.name} ${args[1]} ${args[4]}"
        rx.Observable.just(ObjectMapper().readValue("""{"code":"wallet-code"}""", TokenResponse::class.java))
    } as AuthApi

    private fun bind() = GoogleBindingPresenter("GOOGLE-REQUEST", google, infoApi, authApi).execute(Observable.just(Unit)).toList().blockingGet()

    @Test
    fun googleRequestIsAuthorisedAndTheEncryptedAnswerReturned() {
        val info = GoogleInfoUseCase(infoApi, AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) }, GooglePlayBindingAnalytics())
                .execute(Observable.just(Unit)).blockingLast()
        assertTrue(info.clientInfo!!.title.contains("Google"))
        // removeAt(0) takes out the conditions entry, so calls holds only the binding steps when
        // checked below.
        assertEquals("conditions android-qw-google 79123456789", calls.removeAt(0))

        val result = bind().last().bindingResult
        assertTrue(result is BindingResult.Finished)
        // The encrypted answer from finishAuthentication is handed back under the key
        // gspAuthenticationResponse.
        assertEquals(mapOf("gspAuthenticationResponse" to "ENCRYPTED"), result!!.extras)
        // The expected order: Google's request is sent as given, the wallet code is obtained for
        // google-client, then that code goes back with g-state.
        assertEquals(listOf(StartAuthRequestDto("GOOGLE-REQUEST"), "authorizeWithToken google-client android-qw-google",
                FinishAuthRequestDto("wallet-code", "g-state")), calls)
    }

    @Test
    fun failedFinishIsShownAsAnError() {
        finishFails = true
        val last = bind().last()
        assertEquals(null, last.bindingResult)
        assertTrue(last.errorWrapper != null)
    }
}
