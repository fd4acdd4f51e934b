/*
 * Drives CardActivationModel with an ActivationApi whose card rules are 16, 19 and the prefixes
 * 4276 and 2200. The API records each activated number, and all work runs on an immediate
 * scheduler. Every emitted state is captured by one TestSubscriber created with the model, and
 * next() waits for one more state after each action. Construction waits for two states so that
 * numbers are typed only after the rules have loaded. A third test drives the final screen's view
 * model, whose dependencies are proxies that return null for every call.
 */
package ru.mw.cards.activation.model

import android.app.Application
import android.os.Looper
import cardscreen.MessageHolder
import cardscreen.ResultActionHolder
import cardscreen.ScreenConfig
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardAction
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardEffect
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewModel
import ru.mw.cards.activation.model.api.ActivationApi
import ru.mw.cards.activation.model.api.ActivationResponse
import ru.mw.cards.activation.model.api.CardPanRequest
import ru.mw.cards.activation.model.api.ValidationSettings
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.common.cards.api.CardListApi
import ru.mw.utils.Utils.ViewState
import rx.Observable
import rx.observers.TestSubscriber
import rx.schedulers.Schedulers

/** J53: activate a received card — the number is checked against the server's card rules first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardActivationModelTest {

    /**
     * An AuthenticatedApplication attached to the Robolectric application, giving both the model
     * and the test its string resources.
     */
    private val app = object : AuthenticatedApplication() {
        init { attachBaseContext(RuntimeEnvironment.getApplication()) }
    }
    private val activated = mutableListOf<String>()
    private val model = CardActivationModel(object : ActivationApi {
        override fun getValidationSettings() = Observable.just(listOf(ValidationSettings(16, 19, listOf("4276", "2200"))))
        override fun activate(request: CardPanRequest): Observable<ActivationResponse> {
            activated += request.pan
            return Observable.just(ActivationResponse())
        }
    }, app, Schedulers.immediate())
    private val states = TestSubscriber<Any>().also { model.state.subscribe(it) }

    /**
     * Counts states, runs action, then waits up to 5 s for one more state and returns the newest.
     * If none comes, the wait just times out and the earlier last state is returned.
     */
    private fun next(action: () -> Unit): Any {
        val count = states.onNextEvents.size
        action()
        states.awaitValueCount(count + 1, 5, TimeUnit.SECONDS)
        return states.onNextEvents.last()
    }

    /**
     * The cast throws if typing yields anything but a ScreenConfig.
     */
    private fun enter(number: String) = next { model.onCardNumberChanged(number) } as ScreenConfig

    /**
     * Runs after the property initializers above, so states is already subscribed when it waits.
     */
    init {
        states.awaitValueCount(2, 5, TimeUnit.SECONDS) // the server's card rules have loaded
    }

    @Test
    fun validNumberIsActivated() {
        assertEquals(ViewState.CONTENT, enter("4276 3800 0000 0005").secondButton)
        model.onActivateClick()
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s over a snapshot array, which toTypedArray takes before the scan.
        while (states.onNextEvents.toTypedArray().none { it is ResultActionHolder } && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf("4276380000000005"), activated) // sent without spaces
        assertEquals(ResultActionHolder.ResultAction.GOTO_RESULT_SCREEN,
                states.onNextEvents.filterIsInstance<ResultActionHolder>().single().action)
    }

    @Test
    fun wrongNumbersAreStoppedBeforeTheServer() {
        val wrong = app.getString(R.string.card_activation_verification_card_something_wrong)
        // A partial number disables the button but shows no message yet.
        val typing = enter("4276 38")
        assertEquals(ViewState.ERROR, typing.secondButton)
        assertEquals(null, typing.subtitle)
        // One number with an allowed prefix and one without must both get the wrong-number
        // message. Each number is passed as the assertion message so a failure shows which one it
        // was.
        listOf("4276 3800 0000 0006", "5469 3800 0000 0004").forEach {
            val config = enter(it)
            assertEquals(it, ViewState.ERROR, config.secondButton)
            assertEquals(it, wrong, config.subtitle)
        }
        // Twenty digits exceed the limit, and the message ends with a space and 19.
        assertEquals(app.getString(R.string.card_activation_verification_card_too_long) + " 19",
                enter("4276 3800 0000 0000 0006").subtitle)
        enter("")
        // Activating with an empty number yields a message instead of a request, and activate is
        // never called.
        assertTrue(next { model.onActivateClick() } is MessageHolder)
        assertTrue(activated.isEmpty())
    }

    @Test
    fun finalScreensBannerOpensTheBindingAndCloseGoesBackToTheCards() {
        // Makes a proxy of an interface whose every method returns null, for dependencies this
        // flow does not use.
        fun <T> unused(type: Class<T>) = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })
        // The Unconfined dispatcher makes each sent action be handled at once.
        val viewModel = FinalCardScreenViewModel(unused(LandaZaFeature::class.java), unused(CardListApi::class.java))
                .apply { setDispatcher(Dispatchers.Unconfined) }
        val effects = mutableListOf<FinalCardEffect>()
        // Collects destinations on the main dispatcher, which under Robolectric runs when the main
        // looper is idled.
        val screen = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.destinations.collect { effects += it } } }
        // the screen opens the card's binding for Closed and the cards for Dismissed
        viewModel.send(FinalCardAction.CardType("PLASTIC"))
        // After the PLASTIC card type is sent, Open is expected to yield Closed.
        viewModel.send(FinalCardAction.Open)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.send(FinalCardAction.Close)
        shadowOf(Looper.getMainLooper()).idle()
        // Cancels the collector so it does not outlive the test.
        screen.cancel()
        assertEquals(listOf(FinalCardEffect.Closed, FinalCardEffect.Dismissed), effects)
    }
}
