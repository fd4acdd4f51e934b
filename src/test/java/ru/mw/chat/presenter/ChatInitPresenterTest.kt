/*
 * Checks ChatInitPresenter with a real ChatTokenRepository over an inline ChatAuthApi, which
 * records the person id it is asked for and returns the reply field. The view is a reflective
 * ChatView proxy that returns the given prefilled message and records each accepted state. open()
 * polls until a state other than loading appears and returns it. A token yields an init state
 * carrying the prefilled text; a failing token request yields an error state with the exception's
 * message.
 */
package ru.mw.chat.presenter

import android.accounts.Account
import android.app.Application
import android.os.Looper
import app.chat.auth.ChatAuthApi
import app.chat.token.ChatTokenRepository
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.authentication.objects.AuthSession
import ru.mw.chat.models.ChatTokenData
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState
import ru.mw.chat.view.ChatView

/** J100: open the support chat — the chat token is fetched for the wallet and the chat opens with the prefilled message. */
@RunWith(RobolectricTestRunner::class) // states are rendered on the main looper
@Config(application = Application::class)
class ChatInitPresenterTest {

    private val asked = mutableListOf<String>()
    private var reply: Observable<ChatTokenData> = Observable.just(ChatTokenData("client-7", "data"))
    private val rendered = mutableListOf<ChatViewState>()

    /**
     * Each call builds a new presenter, but rendered is shared, so only the last rendered state
     * decides when to stop waiting.
     */
    private fun open(prefilled: String?): ChatViewState {
        val presenter = ChatInitPresenter(ChatTokenRepository(object : ChatAuthApi {
            override fun getChatToken(personId: String): Observable<ChatTokenData> {
                asked += personId
                return reply
            }
        }, AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) }))
        // ChatView calls other than the two handled here return null.
        presenter.bindView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatView::class.java)) { _, m, args ->
            when (m.name) {
                "getPrefilledMessage" -> prefilled
                "accept" -> { rendered += args[0] as ChatViewState; null }
                else -> null
            }
        } as ChatView)
        // Waits up to five seconds, idling the main looper and sleeping 10 ms each round, so work
        // finishing on another thread can post its state. On timeout the last state is returned
        // even if it is still loading. If nothing was rendered at all, last() throws.
        val end = System.currentTimeMillis() + 5000
        while ((rendered.lastOrNull() ?: ChatViewState.LoadingViewState) is ChatViewState.LoadingViewState && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return rendered.last()
    }

    @Test
    fun chatOpensWithTheTokenAndThePrefilledMessage() {
        assertEquals(ChatViewState.InitChatViewState(ChatTokenData("client-7", "data"), "Где мой платёж?"), open("Где мой платёж?"))
        // The repository asks with the account name stripped of its leading plus.
        assertEquals(listOf("79123456789"), asked)
    }

    @Test
    fun tokenFailureIsShown() {
        reply = Observable.error(IllegalStateException("no chat"))
        assertEquals("no chat", (open(null) as ChatViewState.ErrorViewState).error.message)
    }
}
