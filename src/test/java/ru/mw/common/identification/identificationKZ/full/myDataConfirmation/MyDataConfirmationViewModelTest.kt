/*
 * Checks that the KZ "check your data" screen shows an error with a retry button when loading
 * fails. It also checks that a retry after the service recovers shows the data. The identification
 * API and the logger are dynamic proxies. The API throws while `down` is true and otherwise
 * returns one person. The view model runs its work on Dispatchers.Unconfined, while the collector
 * of viewState runs on the main looper. Every assertion is therefore made after idle() has run the
 * queued main-thread work.
 */
package ru.mw.common.identification.identificationKZ.full.myDataConfirmation

import android.os.Looper
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.common.model.PersonalDataDto
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolderImpl
import ru.mw.qlogger.Logger2

/** J74: KZ full identification — the "check your data" screen loads the person's data, and a retry after a failed load shows it. */
@RunWith(RobolectricTestRunner::class) // the view model's actions run on the main thread
@Config(application = android.app.Application::class)
class MyDataConfirmationViewModelTest {

    /**
     * Read on each API call, so flipping it between load and retry changes the answer without
     * rebuilding the model.
     */
    private var down = true

    /**
     * Builds a proxy for any interface and passes the method name and arguments of each call to
     * `answer`; its result is returned as the call's result.
     */
    private fun <T> edge(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m.name, a) })
    /**
     * Any method of the API behaves the same, whatever its name: it throws while down, otherwise
     * it returns a single full-identification record.
     */
    private val ident = edge(CommonIdentificationApi::class.java) { _, _ ->
        if (down) throw RuntimeException("no service")
        listOf(PersonalDataDto("Иван", "Иванович", "Иванов", "QIWI", "FULL", passport = "4510123456", birthDate = "01.02.1990"))
    }
    private val login = object : ClaimTitled { override val title = "77001234567" }
    private val logger = edge(Logger2::class.java) { _, _ -> null }

    /**
     * The fifth argument is null; setDispatcher makes the model's work run in the caller's thread.
     */
    private val model = MyDataConfirmationViewModel(login, ident, EvviVanFinalReplicatedDataHolderImpl(logger), logger, null)
            .apply { setDispatcher(Dispatchers.Unconfined) }
    private val states = mutableListOf<MyDataConfirmationViewState>()
    /**
     * Collection is launched on the main dispatcher, so each new state is delivered only when the
     * main looper runs; cancelled after each test.
     */
    private val screen = CoroutineScope(Dispatchers.Main).apply {
        launch { model.viewState.collect { states += it } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After fun close() = screen.cancel()

    @Test
    fun retryAfterAFailedLoadShowsTheDataWithoutTheError() {
        // Runs the initial load (with the service down) and delivers its states.
        idle()
        assertEquals(true, states.last().isError)
        // The main button of the error state carries ClickRetry, the same action the test sends
        // next.
        assertEquals(MyDataConfirmationAction.LoadAction.ClickRetry, states.last().mainButton?.action)

        down = false
        model.send(MyDataConfirmationAction.LoadAction.ClickRetry)
        idle()
        assertEquals("Проверьте данные", states.last().title)
        // Compared with true because isError may be null.
        assertFalse(states.last().isError == true)
    }
}
