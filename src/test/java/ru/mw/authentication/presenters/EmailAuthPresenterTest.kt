/*
 * Checks the e-mail confirmation step of sign-in, with EmailAuthPresenter wired to reflection
 * proxies in place of the server and the screen. The credentials carry the SMS step's token
 * response, which holds a token id and a masked address. The presenter shows the mask from it,
 * takes the code from the view, calls AuthApi and reports the next step to the view. The IO and
 * main-thread schedulers are replaced by the immediate scheduler, so the whole chain finishes
 * inside submitConfirmation.
 */
package ru.mw.authentication.presenters

import app.auth.TokenResponse
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthCredentials
import rx.Observable
import rx.android.plugins.RxAndroidPlugins
import rx.android.plugins.RxAndroidSchedulersHook
import rx.android.schedulers.AndroidSchedulers
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import views.EmailAuthView

/** J02: after the SMS code, the e-mail step shows where the code went and confirms it with the token id of the SMS step's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailAuthPresenterTest {

    private val calls = mutableListOf<String>()
    /**
     * Each view call is logged as its method name followed by its arguments joined with spaces, so
     * assertions compare plain strings.
     */
    private val events = mutableListOf<String>()

    /**
     * Builds TokenResponse objects from JSON, so the test data looks like server answers.
     */
    private fun token(json: String) = ObjectMapper().readValue(json, TokenResponse::class.java)

    // the server edge: each AuthApi call is recorded (name, login, code, token id) and answered with the next step
    private val api = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, m, a ->
        calls += "${m.name} ${a[1]} ${a[4]} ${a[5]}"
        // Every call gets this same answer; the test expects its create_mobile_pin flag to come
        // out as NEED_CREATE_PIN.
        Observable.just(token("""{"code":"auth-code","create_mobile_pin":"true"}"""))
    } as AuthApi

    /**
     * Unstubbed view methods return null, which works only for methods returning Unit or a
     * reference type; a primitive return would make the proxy throw.
     */
    private val view = Proxy.newProxyInstance(EmailAuthView::class.java.classLoader, arrayOf(EmailAuthView::class.java)) { _, m, a ->
        events += m.name + (a?.joinToString(prefix = " ") ?: "")
        // Only getEnteredCode answers with a value; 5678 is the code the API call must carry.
        if (m.name == "getEnteredCode") "5678" else null
    } as EmailAuthView

    @Before
    fun hooks() {
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        // Reset comes first because the RxAndroid 1 plugin throws if a second schedulers hook is
        // registered.
        RxAndroidPlugins.getInstance().reset()
        RxAndroidPlugins.getInstance().registerSchedulersHook(object : RxAndroidSchedulersHook() {
            override fun getMainThreadScheduler() = Schedulers.immediate()
        })
        // AndroidSchedulers caches its main-thread scheduler, so it is reset after the hook is
        // registered for the immediate scheduler to take effect.
        AndroidSchedulers.reset()
    }

    @After
    fun reset() {
        // Removes every hook, so later tests in the same JVM get the real schedulers.
        RxJavaHooks.reset()
        RxAndroidPlugins.getInstance().reset()
        AndroidSchedulers.reset()
    }

    @Test
    fun theCodeGoesWithTheTokenIdToTheMaskedEmail() {
        val credentials = AuthCredentials("79005550102", null)
        // Token id t1 with need_ecode and the mask form the SMS step's answer that the presenter
        // continues from.
        credentials.setTokenResponse(token("""{"token_id":"t1","need_ecode":"true","email_mask":"i***@example.com"}"""))
        val presenter = EmailAuthPresenter().apply { mAuthCredentials = credentials; mAuthApi = api }
        presenter.bindView(view)

        assertFalse(presenter.isEmailEmpty)
        assertEquals("i***@example.com", presenter.email)
        presenter.submitConfirmation()
        // Argument slots 1, 4 and 5 carry the login, the entered code and the SMS step's token id.
        assertEquals(listOf("authorizeWithEcode 79005550102 5678 t1"), calls)
        // Only the final view event is checked; earlier events are not pinned down.
        assertEquals("onAuthResult NEED_CREATE_PIN", events.last())
    }
}
