/*
 * Tests how identification applications are listed. A proxy API records each getApplications call
 * and answers with the reply field, which a test can replace with an error. A TestSubscriber
 * attached at construction collects every state the model emits, and next waits for the n-th of
 * them. Further tests read the API's parameter type by reflection and check that
 * ConfirmationPresenter stores a successful result and opens the final screen.
 */
package ru.mw.identification.idrequest.model

import app.identification.RequestItem
import app.identification2.IdentificationPresenter
import events.SuccessResult
import identification.api.IdentificationApi2
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.R
import ru.mw.identification.api.applications.models.AgentDto
import ru.mw.identification.api.applications.models.FullApplicationStatusAwaitingPassport
import ru.mw.identification.api.applications.models.FullIdentificationApplicationBaseResponseDto
import ru.mw.identification.api.applications.models.IdentificationType
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusFail
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusUnknown
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto
import ru.mw.identification.api.applications.models.UnknownFullIdentificationApplicationStatusResponseDto
import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer
import ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter
import ru.mw.identification.idrequest.confirmation.view.IdConfirmationPassportView
import ru.mw.identification.idrequest.result.model.IdRequestResultModule
import rx.observers.TestSubscriber

/** J71: track identification applications — each known application shows its kind, office and what to do next. */
@RunWith(RobolectricTestRunner::class)
class IdentificationListModelTest {

    /**
     * Each entry is the method name followed by its first two arguments.
     */
    private val asked = mutableListOf<String>()
    /**
     * Four applications: a simplified one that failed, a full one awaiting the passport at an
     * office, a simplified one with an unknown status, and a full one of unknown status.
     */
    private var reply: Observable<*> = Observable.just(listOf(
            SimplifiedIdentificationApplicationResponseDto("s1", applicationStatus = SimplifiedApplicationStatusFail(" ")),
            FullIdentificationApplicationBaseResponseDto("f1", AgentDto("Офис на Тверской", null), null, FullApplicationStatusAwaitingPassport()),
            SimplifiedIdentificationApplicationResponseDto("s2", applicationStatus = SimplifiedApplicationStatusUnknown()),
            UnknownFullIdentificationApplicationStatusResponseDto()))
    /**
     * Every call to the API returns reply, whatever the method is.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IdentificationApi2::class.java)) { _, m, args ->
        asked += "${m.name} ${args[0]} ${args[1]}"
        reply
    } as IdentificationApi2
    /**
     * The model's other dependencies are null.
     */
    private val model = IdentificationListModel(null, null, api, null)
    /**
     * Subscribing here means no state is missed before a test acts.
     */
    private val states = TestSubscriber<IdentificationPresenter.ErrorableList>().also { model.state.subscribe(it) }

    /**
     * Waits up to 5 seconds for count states and returns the count-th, counting from 1.
     */
    private fun next(count: Int): IdentificationPresenter.ErrorableList {
        states.awaitValueCount(count, 5, TimeUnit.SECONDS)
        return states.onNextEvents[count - 1]
    }

    @Test
    fun knownApplicationsAreListedWithWhatToDoNext() {
        // The formatted phone must reach the API as digits only, asking for both kinds of
        // application.
        model.showNotice("+7 912 345-67-89")
        val list = next(1).map { it as RequestItem }
        assertEquals(listOf("getApplications 79123456789 [FULL, SIMPLE]"), asked)
        assertEquals(listOf("s1", "f1"), list.map { it.requestIdentificator }) // unknown kinds and statuses are left out
        val fail = RuntimeEnvironment.getApplication().getString(R.string.identification_fail)
        // With a blank message in its failed status, the simplified application's second line is
        // the app's fail text.
        assertEquals(listOf("Заявка на онлайн-идентификацию", fail), list[0].requestDetails)
        // The full application shows its title, the office name and the next step for the
        // passport.
        assertEquals(listOf("Заявка на очную идентификацию", "Офис на Тверской", "Введите последние 4 символа вашего паспорта и код из SMS"), list[1].requestDetails)
    }

    @Test
    fun failedLoadGivesAnEmptyListWithTheError() {
        reply = Observable.error<Any>(RuntimeException("down"))
        // This call asks for simplified applications only.
        model.showMessage("79123456789")
        val state = next(1)
        assertEquals(listOf("getApplications 79123456789 [SIMPLE]"), asked)
        // A failed load yields an empty list carrying the error.
        assertEquals(0, state.size)
        assertEquals("down", state.error.message)
    }

    @Test
    fun applicationsCallTakesAPlainListThatRetrofitAccepts() { // a List<? extends IdentificationType> made Retrofit reject the call
        // Reads the generic type of getApplications' second parameter. A wildcard would show up as
        // a WildcardType and fail the equality check.
        val type = IdentificationApi2::class.java.methods.first { it.name == "getApplications" }.genericParameterTypes[1] as java.lang.reflect.ParameterizedType
        assertEquals(IdentificationType::class.java, type.actualTypeArguments[0])
    }

    @Test
    fun confirmedApplicationIsStoredAsSuccessAndOpensTheResult() {
        var stored: IdRequestResultModule.ResultInfo? = null
        // The result module is replaced so that the stored result can be read back.
        val presenter = ConfirmationPresenter(CountdownTimer(), null, object : IdRequestResultModule() {
            override fun setResult(result: ResultInfo) { stored = result }
        })
        val calls = mutableListOf<String>()
        // The view proxy records the name of each method the presenter calls.
        presenter.mView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IdConfirmationPassportView::class.java)) { _, m, _ -> calls += m.name; null } as IdConfirmationPassportView
        presenter.handleAction(SuccessResult()) // what a passport or SMS confirmation answered SUCCESS becomes
        assertEquals(IdRequestResultModule.ResultStatus.OK, stored?.status)
        // The view gets exactly one call, and that call opens the final screen.
        assertEquals(listOf("openFinalScreen"), calls)
    }
}
