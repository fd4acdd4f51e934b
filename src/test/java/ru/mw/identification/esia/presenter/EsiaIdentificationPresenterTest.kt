/*
 * Tests identification through the portal in two halves. EsiaRedirectAction runs on a fake EsiaApi
 * and turns a retry into a loading state, followed either by an OpenUrl event or by the error.
 * parseResult turns the portal's return link into the result shown next. The fake records each
 * start request and answers with whatever reply holds at the time, so a test can switch it to an
 * error.
 */
package ru.mw.identification.esia.presenter

import actions.EsiaRedirectAction
import android.accounts.Account
import android.app.Application
import android.net.Uri
import app.esia.EsiaRedirectRepository
import esia.EsiaApi
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.esia.model.data.EsiaRedirect
import ru.mw.identification.esia.model.data.EsiaRequest
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter.EsiaTalvoLixState
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter.NavigationEvent
import ru.mw.identification.esia.view.EsiaTalvoLix
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.model.EsiaResult
import ru.mw.identification.model.IdentificationRepository

/** J68: identify through the state services portal — open its page, then read its verdict from the return link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsiaIdentificationPresenterTest {

    /**
     * The person id and request of each startIdentification call.
     */
    private val requests = mutableListOf<Pair<String, EsiaRequest>>()
    /**
     * By default, a redirect carrying an operation id and the portal page's address.
     */
    private var reply: Observable<EsiaRedirect> = Observable.just(EsiaRedirect("op1", "https://esia.example/login?op=op1"))
    private val repository = EsiaRedirectRepository(object : EsiaApi {
        // The request is recorded on every call, even when the reply is an error.
        override fun startIdentification(personId: String, esiaRequest: EsiaRequest) = reply.also { requests += personId to esiaRequest }
    }, AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) })

    /**
     * Feeds one retry into the action, waits up to 5 seconds for completion and returns every
     * state emitted.
     */
    private fun open() = EsiaRedirectAction(repository).execute(Observable.just(EsiaTalvoLix.RetryAction()))
            .test().awaitDone(5, TimeUnit.SECONDS).values()

    /**
     * "profile" is passed in and expected back as the result's third field.
     */
    private fun verdict(link: String) = EsiaIdentificationPresenter(repository, IdentificationRepository()).parseResult(Uri.parse(link), "profile")

    @Test
    fun portalPageOpensAndAcceptedApplicationIsPending() {
        // First a loading state (second field true), then the portal page's address with loading
        // off.
        assertEquals(listOf(EsiaTalvoLixState(null, true, null),
                EsiaTalvoLixState(NavigationEvent.OpenUrl("https://esia.example/login?op=op1"), false, null)), open())
        // The person id is sent as digits only, and the request names the app's return link.
        assertEquals(listOf("79001234567" to EsiaRequest("walletapp://identification/esia.result")), requests)
        // An accepted result with id 7 is pending, carries that id and has no message.
        assertEquals(EsiaIdentificationResult(EsiaResult.PendingResult, null, "profile", "7"),
                verdict("walletapp://identification/esia.result?result=accepted&id=7"))
    }

    @Test
    fun refusalOrFailedStartIsReported() {
        // The refusal message arrives percent-encoded and is expected decoded.
        assertEquals(EsiaIdentificationResult(EsiaResult.FailureResult, "Нет данных", "profile", null),
                verdict("walletapp://identification/esia.result?result=rejected&msg=%D0%9D%D0%B5%D1%82%20%D0%B4%D0%B0%D0%BD%D0%BD%D1%8B%D1%85"))
        // A return link without a result counts as a failure.
        assertEquals(EsiaResult.FailureResult, verdict("walletapp://identification/esia.result").esiaResult)
        val offline = RuntimeException("offline")
        reply = Observable.error(offline)
        // A failed start ends with loading off and the same exception object.
        assertEquals(EsiaTalvoLixState(null, false, offline), open().last())
    }
}
