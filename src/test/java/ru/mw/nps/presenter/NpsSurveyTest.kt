/*
 * Runs NpsPresenter over a ScoresRequest whose fetchNps logs the score and scenario and answers
 * success, or an error when serverDown is set. The view is a reflective proxy that logs each
 * method with its arguments in calls. settle() pumps the main looper until showScore is called or
 * 5000 ms pass, because the send's result arrives on that looper.
 */
package ru.mw.nps.presenter

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.nps.NpsView
import java.lang.reflect.Proxy
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import rx.Observable
import scores.ScoresRequest

/** J94: the NPS survey — a high score is sent and thanked, a low one goes on to the comment steps; a failed send still moves on. */
@RunWith(RobolectricTestRunner::class) // RxJava 1 reads the Android version; results come on the main looper
@Config(application = Application::class)
class NpsSurveyTest {

    private val sent = mutableListOf<String>()
    private var serverDown = false
    // the survey store as the app keeps it; only the send to the server is replaced
    private val survey = object : ScoresRequest(AuthSession()) {
        override fun fetchNps(scenarioName: String): Observable<Response<ResponseBody>> {
            // score is read from the survey store, so the entry shows the value the presenter
            // stored before sending.
            sent += "score=$score scenario=$scenarioName"
            return if (serverDown) Observable.error(RuntimeException("down")) else Observable.just(Response.success(ResponseBody.create(null, "")))
        }
    }
    private val calls = mutableListOf<String>()
    private val presenter = NpsPresenter(survey).apply {
        bindView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NpsView::class.java)) { _, m, args ->
            calls += m.name + (args?.joinToString(",", "(", ")") ?: "")
            null
        } as NpsView)
    }

    private fun settle() {
        val end = System.currentTimeMillis() + 5000
        // Each sending path asserted here ends with showScore, so its arrival marks the end of the
        // send.
        while (calls.none { it.startsWith("showScore") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun highScoreIsSentAndShown() {
        presenter.onStepSelected(9)
        settle()
        assertEquals(listOf("score=9 scenario="), sent)
        assertEquals(listOf("showRetry", "showLoading", "showRatingStep(9)", "showScore(9)"), calls)
    }

    @Test
    fun lowScoreWaitsForTheCommentAndFailedSendStillMovesOn() {
        presenter.onStepSelected(2)
        // A score of 2 is not sent: it only hides loading and keeps the score in the store.
        assertEquals(listOf("hideLoading"), calls)
        assertEquals(emptyList<String>(), sent)
        assertEquals(2, survey.score)

        calls.clear()
        serverDown = true
        presenter.onStepSelected(10)
        settle()
        // When the send fails, the error is reported, and the rating step and the score are still
        // shown.
        assertEquals(listOf("showRetry", "onError(java.lang.RuntimeException: down)", "showLoading", "showRatingStep(10)", "showScore(10)"), calls)
    }

    @Test
    fun linkWithAnEmptyTxnIdOrNoLinkStillOpensTheSurvey() {
        // Neither an empty txnId in the link nor a null link may stop the later score from being
        // sent.
        presenter.handleUri(Uri.parse("qiwi://nps/vote?scenarioName=app_rating&requestId=r1&txnId=&providerId=42"))
        presenter.handleUri(null)
        presenter.onStepSelected(9)
        settle()
        assertEquals(listOf("score=9 scenario="), sent)
    }
}
