/*
 * Presenter for the screen shown after a nickname change. When its view is first bound, it fills
 * its own NicknameChangeResultModel with a success title, body and image, and sends an analytics
 * open event. On CloseEvent it sends a button-click analytics event and then passes the event to
 * the base class. Both analytics paths read the person status from the injected
 * NicknameChangeViewModel, so injection must finish before either runs.
 */
package ru.mw.nickname.changeok.presenter

import app.text3.TextHolder
import javax.inject.Inject
import ru.mw.R
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.ordering.result.model.actors.CardOrderResultActor
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.ui.FinalScreenPresenter
import ru.mw.nickname.change.model.NicknameChangeViewModel
import ru.mw.nickname.changeok.model.NicknameChangeResultModel
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import app.finalscreen.events.CloseEvent

class NicknameChangeResultPresenter @Inject constructor() : FinalScreenPresenter<NicknameChangeResultModel>() {

    @Inject
    lateinit var mModelChange: NicknameChangeViewModel

    /**
     * This is built here, not injected; getModel returns this same instance, so the base class and
     * onFirstViewBound work on one model.
     */
    val resultModel: NicknameChangeResultModel = NicknameChangeResultModel()

    override fun onEvent(event: MessageEvent?) {
        if (event is CloseEvent) {
            // A click is tracked for each status that personStatusAnalytic emits; errors are only
            // logged, so a failed status lookup does not stop the close event.
            mModelChange.personStatusAnalytic.subscribe({ status -> trackButtonClick(status) }, { error -> error.logClickError() }
            )
        }
        super.onEvent(event)
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        mModelChange.personStatusAnalytic
                .subscribe({ status -> trackOpen(status) }, { error -> error.logOpenError() })
        // Only the title, body and image carry content here; the three trailing arguments are
        // empty strings.
        resultModel.showOrderResult(CardOrderResultActor.ResultParams(
                mView.getString(R.string.nickname_change_result_title),
                mView.getString(R.string.nickname_change_result_body),
                R.drawable.postpay_image_success,
                "", "", ""
        ))
    }

    private fun trackOpen(personStatus: String) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded()
                .activityClassName("Никнейм изменен")
                .eventAction("Open")
                .eventCategory("Page")
                .personStatus(personStatus)
                .extraInfo(mModelChange.nickname)
                .build())
    }

    private fun trackButtonClick(personStatus: String) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getApplication(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpanded()
                .activityClassName("Никнейм изменен")
                .eventAction("Click")
                .eventCategory("Button")
                .eventLabel("Перейти в профиль")
                .extraInfo(mModelChange.nickname)
                .personStatus(personStatus)
                .build())
    }

    private fun Throwable.logOpenError() {
        Utils.logThrowable(this)
    }

    private fun Throwable.logClickError() {
        Utils.logThrowable(this)
    }

    /**
     * The header text is the close-button string resource.
     */
    override fun getHeaderProvider() = TextHolder(mAuthenticatedApplicationWrapper.context.resources.getString(R.string.btClose))
    override fun getModel() = resultModel
}
