/*
 * Drives the ESIA identification screen. On attach it records the identification type for
 * analytics and fires RetryAction. bindActions maps RetryAction to EsiaRedirectAction over the
 * redirect source and ErrorEvent to ErrorAction, and both results merge into the rendered state.
 * URL events from the view are parsed into a final result, which is tracked and shown outside that
 * state.
 */
package ru.mw.identification.esia.presenter

import android.net.Uri
import app.di2.Bindable
import app.esia.EsiaRedirectSource
import app.marker2.RuntimeMarkerB
import io.reactivex.Observable
import actions.EsiaRedirectAction
import actions.ErrorAction
import ru.mw.identification.esia.view.EsiaTalvoLix
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.model.EsiaResult
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.utils.Utils
import util.subscribeOnNext
import analytics4.IdentificationAnalyticsImpl

@RuntimeMarkerB
class EsiaIdentificationPresenter
@Bindable
constructor(
        val model: EsiaRedirectSource,
        val identificationStorage: IdentificationRepository) : MviPresenter<EsiaTalvoLix, EsiaIdentificationPresenter.EsiaTalvoLixState>() {

    // Shared by onStatusChanged and the final-screen tracking in bindActions.
    private val statusTracker = IdentificationAnalyticsImpl()

    sealed class NavigationEvent {
        data class OpenUrl(val url: String) : NavigationEvent()
    }

    // Render state, where data carries an optional navigation event such as opening a URL.
    data class EsiaTalvoLixState(
            val data: NavigationEvent?,
            override val isLoading: Boolean,
            override val error: Throwable?
    ) : LoadState(isLoading, error)

    private fun onStatusChanged(status: String) {
        /**
         * Status and label are set before trackOpenGosuslugiPage so that event is sent with them.
         */
        statusTracker.also {
            it.setIdentificationStatus(status)
            it.setExtraLabel(mView.getNavSource())
            it.trackOpenGosuslugiPage()
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        identificationStorage
                .identificationTypeAnalytic
                .subscribe(this::onStatusChanged, Utils::logThrowable)

        // Starts the first redirect request without waiting for user input.
        sendAction(EsiaTalvoLix.RetryAction())
    }

    override fun bindActions() {
        val retryAction = bindAction(EsiaTalvoLix.RetryAction::class.java,
                EsiaRedirectAction(model))
        val errorAction = bindAction(EsiaTalvoLix.ErrorEvent::class.java, ErrorAction())
        // concatMap finishes each UrlEvent's inner stream before starting the next, so URLs are
        // handled in order.
        val urlEvent = bindAction(EsiaTalvoLix.UrlEvent::class.java).concatMap { it.events() }

        urlEvent.subscribeOnNext { url ->
            parseResult(Uri.parse(url), mView.getNavSource())
                    .also { statusTracker.trackFinalScreen(it) }
                    .also(mView::showFinalResult)
        }


        // Only retry and error results reach the state, while URL events act through the
        // subscription above.
        mergeActions(Observable.merge(retryAction, errorAction))
    }

    // Builds the final screen result from the query parameters of the redirect URL.
    fun parseResult(
            uri: Uri,
            navSource: String?
    ): EsiaIdentificationResult {
        // For example, ?result=accepted&id=7 gives PendingResult with id 7. A missing or any other
        // result value gives FailureResult, and a missing msg or id stays null.
        val result = when (uri.getQueryParameter("result")) {
            "accepted" -> EsiaResult.PendingResult
            else -> EsiaResult.FailureResult
        }

        return EsiaIdentificationResult(
                esiaResult = result,
                esiaErrorMsg = uri.getQueryParameter("msg"),
                navSource = navSource,
                id = uri.getQueryParameter("id")
        )
    }

    override fun getMviView(): MviPresenter.Renderer<EsiaTalvoLixState> = mView
}
