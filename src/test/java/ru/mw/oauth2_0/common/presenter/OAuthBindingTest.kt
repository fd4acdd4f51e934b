/*
 * Checks PartnerInfoPresenter, which loads the client and its binding conditions on each reset,
 * and AuthCodePresenter, which gets a code from AuthApi.authorizeWithToken and sends it through a
 * SenderApi. The OAuthApi object answers from identificationNeeded and conditionsFailures. The
 * AuthApi proxy records its arguments and returns authorized. The sender records each URL and
 * code.
 */
package ru.mw.oauth2_0.common.presenter

import android.accounts.Account
import app.auth.TokenResponse
import app.oauth.OAuthClientRequest
import app.oauth2.OAuthApi
import auth.sender.SenderApi
import auth.sender.SenderApiFactory
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.oauth2_0.analytics.ClientBindingAnalytics
import ru.mw.oauth2_0.api.model.CheckIdentificationDto
import ru.mw.oauth2_0.api.model.OAuthClientDto
import ru.mw.oauth2_0.base.presenter.BindingResult
import ru.mw.oauth2_0.base.presenter.BindingViewState
import ru.mw.oauth2_0.common.api.model.AuthCodeDto

/** J90: authorise a third-party app — the partner is introduced (or identification asked), then the wallet's code goes to its callback address (it went to the client id). */
@RunWith(RobolectricTestRunner::class)
class OAuthBindingTest {

    private val request = OAuthClientRequest("partner-1", "read", "st-7", "https://partner.example/cb")
    private var identificationNeeded = false
    /**
     * Decremented on each getBindingConditions call, and the call fails while the value was above
     * zero, so 1 makes only the first check fail.
     */
    private var conditionsFailures = 0
    private val infoApi = object : OAuthApi {
        override fun getOAuthClient(clientId: String) = Single.just(OAuthClientDto(clientId, "Партнёр", null))
        override fun getOAuthErrors() = throw AssertionError()
        override fun getBindingConditions(clientId: String, personId: String): Single<CheckIdentificationDto> =
                if (conditionsFailures-- > 0) Single.error(java.io.IOException("offline")) else Single.just(if (identificationNeeded) CheckIdentificationDto.NeedIdentification("SIMPLE", "QIWI") else CheckIdentificationDto.NotNeedIdentification)
    }
    private var authorized: rx.Observable<TokenResponse> = rx.Observable.just(ObjectMapper().readValue("""{"code":"auth-code-1"}""", TokenResponse::class.java))
    private val authorizeArgs = mutableListOf<Any?>()
    /**
     * Any AuthApi method other than authorizeWithToken fails the test through check().
     */
    private val authApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthApi::class.java)) { _, m, args ->
        check(m.name == "authorizeWithToken") { m.name }
        authorizeArgs.addAll(args)
        authorized
    } as AuthApi
    private val sentCodes = mutableListOf<Pair<String, AuthCodeDto>>()
    private val senders = object : SenderApiFactory {
        override fun create(url: String) = object : SenderApi {
            override fun sendAuthCode(url: String, authCode: AuthCodeDto): Completable = Completable.fromAction { sentCodes += url to authCode }
        }
    }

    /**
     * blockingLast() waits for the reset stream to complete and returns the final state, so a
     * later reset can replace an earlier failure.
     */
    private fun partner(resets: Observable<Unit> = Observable.just(Unit)): BindingViewState =
            PartnerInfoPresenter("partner-1", infoApi, AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) }, ClientBindingAnalytics("partner-1"))
                    .execute(resets).blockingLast()

    /**
     * toList() collects every state emitted for one trigger, from the first loading state to the
     * result.
     */
    private fun bind(): List<BindingViewState> = AuthCodePresenter(request, senders, infoApi, authApi).execute(Observable.just(Unit)).toList().blockingGet()

    @Test
    fun partnerIsIntroducedAndTheCodeIsSentToIt() {
        assertEquals(true, partner().clientInfo?.title?.contains("Партнёр"))
        val states = bind()
        assertEquals(true, states.first().isLoading)
        assertEquals(true, states.last().bindingResult is BindingResult.Finished)
        assertEquals(listOf("https://partner.example/cb" to AuthCodeDto("auth-code-1", "st-7")), sentCodes)
        // The first two authorize arguments are the literal code and the client id.
        assertEquals(listOf("code", "partner-1"), authorizeArgs.take(2))
        assertEquals(listOf("read", "https://partner.example/cb"), authorizeArgs.takeLast(2))
    }

    @Test
    fun identificationIsAskedFirstAndRefusalIsShown() {
        identificationNeeded = true
        val ask = partner()
        // When identification is needed, the final partner state asks for it and carries the
        // settings deep link.
        assertEquals(true, ask.requireIdentification)
        assertEquals("qiwi://settings/options/wallet/edit.action", ask.identDeepLink)

        // A refused authorisation ends in an error state, and no code reaches the callback.
        authorized = rx.Observable.error(IllegalStateException("denied"))
        assertEquals(true, bind().last().errorWrapper != null)
        assertEquals(emptyList<Pair<String, AuthCodeDto>>(), sentCodes)
    }

    @Test
    fun aFailedCheckIsMadeAgainOnTheNextReset() {
        conditionsFailures = 1
        // The second reset comes 300 ms after the first, so the check is made again after the
        // first one fails.
        val resets = Observable.just(Unit).concatWith(Observable.just(Unit).delay(300, java.util.concurrent.TimeUnit.MILLISECONDS))
        assertEquals(true, partner(resets).clientInfo?.title?.contains("Партнёр"))
    }
}
