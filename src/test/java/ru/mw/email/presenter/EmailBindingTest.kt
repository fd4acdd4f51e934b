/*
 * Exercises the email binding flow with an EmailBindingApi object that logs each call in sent and
 * answers with fixed replies. Around it are a BindEmailModel, an EmailFlowController as router,
 * and a VerifyEmailPresenter whose view is a dynamic proxy. The proxy records each rendered view
 * state and the step of each navigation, and returns null for every call. Binding is driven on the
 * model directly, while the code and the resend go through the presenter. The presenter's states
 * arrive on the main looper, so settled() pumps that looper before anything is read.
 */
package ru.mw.email.presenter

import android.app.Application
import android.os.Looper
import app.email.flow.EmailFlowController
import emailbinding.BindEmailModel
import java.lang.reflect.Proxy
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.email.api.BindingStatus
import ru.mw.email.api.ConfirmRequest
import ru.mw.email.api.EmailBindingApi
import ru.mw.email.api.EmailBindingRequest
import ru.mw.email.api.EmailBindingResponse
import ru.mw.email.api.Flag
import ru.mw.email.view.VerifyEmailView
import rx.Observable

/** J85: bind and confirm the wallet email — the address is sent with its flags, the code confirms it, the flow moves on by status. */
@RunWith(RobolectricTestRunner::class) // RxJava 1 reads the Android version; states are rendered on the main looper
@Config(application = Application::class)
class EmailBindingTest {

    private val sent = mutableListOf<Any>()
    /**
     * When false, confirm fails with the message the wrong-code test expects to see rendered.
     */
    private var codeAccepted = true
    private val api = object : EmailBindingApi {
        override fun bindEmail(prsId: String, body: EmailBindingRequest): Observable<EmailBindingResponse> {
            sent += prsId to body
            return Observable.just(EmailBindingResponse(BindingStatus.NEED_CONFIRMATION))
        }
        override fun confirm(prsId: String, body: ConfirmRequest): Observable<EmailBindingResponse> {
            sent += prsId to body
            return if (codeAccepted) Observable.just(EmailBindingResponse(BindingStatus.SUCCESS)) else Observable.error(RuntimeException("Неверный код"))
        }
        override fun resendConfirmation(prsId: String): Observable<ResponseBody> {
            sent += "resend $prsId"
            return Observable.just(ResponseBody.create(null, ""))
        }
        // Neither method belongs to this flow, so any call to them throws and fails the test.
        override fun updateSetting(prsId: String, setting: String, body: ru.mw.email.api.UpdateSettingRequest) = throw AssertionError()
        override fun deleteEmail(prsId: String, body: ru.mw.email.api.DeleteEmailRequest) = throw AssertionError()
    }
    private val model = BindEmailModel("79123456789", api)
    private val router = EmailFlowController()
    private val rendered = mutableListOf<VerifyEmailPresenter.ViewState>()
    private val navigated = mutableListOf<String?>()
    private val presenter = VerifyEmailPresenter().apply {
        model = this@EmailBindingTest.model
        flowRouter = router
        bindView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VerifyEmailView::class.java)) { _, m, args ->
            when (m.name) {
                "accept" -> rendered += args[0] as VerifyEmailPresenter.ViewState
                "navigate" -> navigated += (args[0] as EmailFlowController).extras.step
            }
            null
        } as VerifyEmailView)
    }

    /**
     * Idles the main looper in 10 ms steps until the last rendered state is no longer loading, or
     * until 5 seconds pass. An empty list counts as still loading. If nothing was rendered by
     * then, rendered.last() throws.
     */
    private fun settled(): VerifyEmailPresenter.ViewState {
        val end = System.currentTimeMillis() + 5000
        while (rendered.lastOrNull()?.isLoading != false && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return rendered.last()
    }

    @Test
    fun boundEmailIsConfirmedWithTheCode() {
        val bound = model.bind("me@example.ru", true, false).blockingFirst()
        // single() also asserts that binding made exactly one request.
        val request = (sent.single() as Pair<*, *>).second as EmailBindingRequest
        assertEquals("me@example.ru", request.email)
        // The two booleans given to bind become the security and promo flags, as the strings true
        // and false.
        assertEquals(mapOf(Flag.USE_FOR_SECURITY to "true", Flag.USE_FOR_PROMO to "false"), request.flags)
        // The router takes its step from the status of the bind response, here NEED_CONFIRMATION.
        router.applyStatus(bound)
        assertEquals("NEED_CONFIRMATION", router.extras.step)

        presenter.submitCode("123456")
        assertEquals(null, settled().error)
        assertEquals("79123456789" to ConfirmRequest("123456"), sent.last())
        assertEquals(listOf("SUCCESS"), navigated) // the final screen opens
    }

    @Test
    fun wrongCodeIsShownAndResendIsReported() {
        codeAccepted = false
        presenter.submitCode("000000")
        assertEquals("Неверный код", settled().error?.message)
        assertEquals(emptyList<String?>(), navigated)

        // Cleared so that settled() waits for the resend's own states instead of returning the
        // earlier error.
        rendered.clear()
        presenter.requestResend()
        assertTrue(settled().error is VerifyEmailPresenter.ResendException) // success comes through the error slot
        assertEquals("resend 79123456789", sent.last())
    }
}
