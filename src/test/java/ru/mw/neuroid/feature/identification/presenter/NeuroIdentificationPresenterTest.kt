/*
 * Runs NeuroIdentificationPresenter over a model whose NeuroIdentificationApi answers at once and
 * logs each call in asked, while the bound view logs hides, opens and states in events. send()
 * dispatches one action, pumps the main looper until the newest event is not a loading state, and
 * returns only the non-loading events that action added.
 */
package ru.mw.neuroid.feature.identification.presenter

import android.accounts.Account
import android.app.Application
import android.os.Looper
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationPersonDto
import ru.mw.identification.neuro.identification.model.*
import ru.mw.identification.neuro.identification.view.NeuroTalvoLix
import ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationAction.*

/** J70: confirm the identification data found for the wallet — the offer, the full name found, the birth date, then the identification's documents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeuroIdentificationPresenterTest {

    private val asked = mutableListOf<Any>()
    private val events = mutableListOf<Any>()

    // the identification server's edge
    private val api = object : NeuroIdentificationApi {
        // The log entry is added when the observable is built, before anything subscribes to it.
        override fun findPersonalData(id: String?) = Observable.just(SuggestedIdentificationDto(true, SupposedPersonalDataDto("Иванов Иван Иванович")))
                .also { asked += "find $id" }
        override fun confirmPersonalData(personId: String?, body: ConfirmationDataDto) = Observable.just(ObjectMapper().readValue(
                """{"type":"VERIFIED","passport":"4510123456","inn":"771234567890","snils":null}""", IdentificationPersonDto::class.java))
                .also { asked += "confirm $personId ${body.birthDate}" }
        override fun rejectSuggest(id: String?, body: RejectSuggestDto) = Observable.just(ResponseBody.create(null, ""))
                .also { asked += "reject $id ${body.reason}" }
    }

    private val presenter = NeuroIdentificationPresenter(NeuroIdentificationModel(api,
            AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) })).apply {
        bindView(object : NeuroTalvoLix {
            override fun hideKeyboard() { events += "hideKeyboard" }
            override fun openIdentification() { events += "openIdentification" }
            override fun accept(viewState: NeuroViewState) { events += viewState }
        })
    }

    private fun send(action: Any): List<Any> {
        // Marks where this action's events start, so events from earlier steps are not returned
        // again.
        val from = events.size
        presenter.dispatch(action)
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end && (events.last() as? NeuroViewState)?.isLoading != false)
        return events.drop(from).filter { it !is NeuroViewState || !it.isLoading }
    }

    @Test
    fun foundDataIsConfirmedWithTheBirthDate() {
        // Binding alone yields the IdCard state once the looper runs, and no request is made for
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(NeuroViewState.IdCard), events)
        assertEquals(listOf(NeuroViewState.Suggestion(SuggestedIdentificationDto(true, SupposedPersonalDataDto("Иванов Иван Иванович")))), send(AcceptIdCard()))
        assertEquals(listOf(NeuroViewState.BirthDate), send(ConfirmData()))
        // The keyboard is hidden before the documents show; snils is null in the reply and gets no
        // entry in the map.
        assertEquals(listOf("hideKeyboard", NeuroViewState.Documents(mapOf(DocumentType.PASSPORT to "4510123456", DocumentType.INN to "771234567890"))),
                send(SubmitBirthDate("31.05.1990")))
        // The birth date typed as 31.05.1990 is sent as 1990-05-31, with the account number
        // without its plus as the person id.
        assertEquals(listOf("find 79001234567", "confirm 79001234567 1990-05-31"), asked)
    }

    @Test
    fun dataThatIsNotMineIsRejectedAndTheUsualIdentificationOpens() {
        // Reaches the suggestion step first, so RejectData acts on found data.
        send(AcceptIdCard())
        assertEquals("openIdentification", send(RejectData()).first())
        // The rejection carries the reason INCORRECT_DATA for the same person id.
        assertEquals("reject 79001234567 INCORRECT_DATA", asked.last())
    }
}
