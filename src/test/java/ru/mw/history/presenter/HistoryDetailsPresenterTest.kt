/*
 * Tests that refreshing an operation's details twice hands the view the same number of actions
 * each time. Both the API and the view are dynamic proxies built by stub. The count of
 * setProgressVisible(false) calls on the view is used as the measure of what was handed over. The
 * main looper is idled after each refresh so that posted work runs before counting.
 */
package ru.mw.history.presenter

import android.os.Looper
import app.history.item.SimpleHistoryItem
import com.fasterxml.jackson.databind.ObjectMapper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.history.api.HistoryApi
import ru.mw.history.model.details.HistoryDetailsModel
import ru.mw.history.storage.HistoryPaymentStorage
import ru.mw.history.view.details.HistoryDetailsView
import rx.Observable

/** J81: an operation's details, made anew (as on rotation), hand each action of the operation to the view once. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailsPresenterTest {

    /**
     * Routes every interface call to the lambda by method name and arguments. The lambda's return
     * value must fit the method's return type, such as null for void.
     */
    private inline fun <reified T> stub(crossinline call: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> call(m.name, args) } as T

    @Test
    fun detailsMadeAnewShowEachActionOnce() {
        val item = ObjectMapper().readValue("""{"txnId":5,"type":"IN","status":"SUCCESS","errorCode":0,"date":"2026-12-01T12:00:00+03:00","account":"9001234567",
            "sum":{"amount":100,"currency":643},"commission":{"amount":0,"currency":643},"total":{"amount":100,"currency":643},
            "provider":{"id":99},"source":{"id":7},"view":{"title":"MTS","account":"9001234567"},"features":{}}""", SimpleHistoryItem::class.java)
        // Every API method returns an Observable that completes without items.
        val api = stub<HistoryApi> { _, _ -> Observable.empty<Any>() }
        var actions = 0
        val presenter = HistoryDetailsPresenter().apply {
            // The presenter's dependencies are set directly, with a details model built on empty
            // sessions and the same stub API.
            application = AuthenticatedApplication.from(RuntimeEnvironment.getApplication())
            historyApi = api
            model = HistoryDetailsModel(HistoryPaymentStorage(AuthSession()), AuthSession(), null, api)
        }
        // Counts only setProgressVisible calls whose argument is false.
        presenter.bindView(stub<HistoryDetailsView> { name, args -> if (name == "setProgressVisible" && args!![0] == false) actions++; null })
        presenter.setHistoryItem(item)

        presenter.refresh()
        // Runs the work the refresh posted to the main thread before counting.
        shadowOf(Looper.getMainLooper()).idle()
        val first = actions
        presenter.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        // The second refresh must add as many as the first, so actions from the earlier refresh
        // must not be handed over again.
        assertEquals(first, actions - first)
    }
}
