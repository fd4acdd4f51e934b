/*
 * Drives the final screen shown after ESIA identification by choosing what the screen does from
 * the stored result and by sending analytics for the page opening and for button clicks. Each
 * analytics send subscribes to the model's identification-type stream and tags the event with the
 * emitted value and the result's nav source and id; stream errors are logged. onEvent routes view
 * events: each handled kind first sends its analytics, then either updates the view from the
 * result or opens the request list. Unknown events go to the base presenter. A failure result
 * makes the view navigate back, which the fragment turns into finishing its activity.
 */
package ru.mw.identification.esiafinalscreen.presenter

import events.ApplicationRequestsEvent
import app.finalscreen.events.CloseEvent
import app.di2.Bindable
import app.marker2.RuntimeMarkerB
import app.finalscreen.events.CardOrderResultEvent
import app.text3.TextHolder
import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.ui.FinalScreenPresenter
import ru.mw.identification.esiafinalscreen.model.GalbeFenModel
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.model.EsiaResult
import ru.mw.identification.idrequest.list.view.IdRequestListActivity
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

@RuntimeMarkerB
class EsiaIdentificationFinalPresenter @Bindable constructor(
    private val esiaIdentificationResult: EsiaIdentificationResult,
    private val esiaIdentificationFinalModel: GalbeFenModel
): FinalScreenPresenter<GalbeFenModel>() {

    /**
     * The header shows the close-button string, resolved through the application wrapper's
     * context.
     */
    override fun getHeaderProvider(): TextHolder {
        val rootView = mAuthenticatedApplicationWrapper.context
        val text = rootView.getString(R.string.btClose)
       return TextHolder(text)
    }

       /**
        * Runs after the back click (CardOrderResultEvent) and reads the result injected into this
        * presenter's constructor.
        */
       private fun showStatusView(){
          val result = esiaIdentificationResult.esiaResult
           // PendingResult refreshes the content in place, while FailureResult leaves the screen
           // through the view's navigateBack.
           when(result) {
               is EsiaResult.PendingResult -> {
                   mView.refreshContent()
               }
               is EsiaResult.FailureResult -> {
                   mView.navigateBack()
               }
           }
        }

        /**
         * Runs after CloseEvent and branches on the result the same way as showStatusView.
         */
        private fun refreshStatusView(){
            val result = esiaIdentificationResult.esiaResult
            when(result) {
                is EsiaResult.PendingResult -> {
                    mView.refreshContent()
                }
                is EsiaResult.FailureResult -> {
                    mView.navigateBack()
                }
            }
        }


    override fun getModel(): GalbeFenModel {
      return esiaIdentificationFinalModel
    }


    override fun onFirstViewBound() {   //отправка события открытия страницы
        super.onFirstViewBound()
        // The open event is sent only once the identification-type stream emits a value; if the
        // stream fails, the error is logged instead.
        esiaIdentificationFinalModel.identificationStorage.identificationTypeAnalytic.subscribe({sendOpenEvent(it) }, {  logBindError(it)})
            // The model's result subscription starts here, on the first view binding, after the
            // open-event subscription is in place.
            esiaIdentificationFinalModel.subscribeToResults()
        }

    /**
     * The activity class name depends on the result: PendingResult gives "Esia ident succeed" and
     * FailureResult gives "Esia ident failed". The parameter is the identification type emitted by
     * the stream and is sent as the event value.
     */
    private fun sendOpenEvent(each: String) {
        mView.trackEvent(
            AnalyticsItem().setActivityClassName("Esia ident ${when(esiaIdentificationFinalModel.esiaIdentificationResult.esiaResult){
                is EsiaResult.PendingResult ->  "succeed"
                is EsiaResult.FailureResult -> "failed"
            }}"
            ).setEventAction("Open")
                .setEventCategory("Page")
                .setEventValue(each)
                .setNavSource(esiaIdentificationFinalModel.esiaIdentificationResult.navSource)
                .setResultId(esiaIdentificationFinalModel.esiaIdentificationResult.id)
        )
    }

    private fun logBindError(e: Throwable) {       //логирование ошибки события открытия
        Utils.logThrowable(e)
    }

    override fun onEvent(event: MessageEvent?) {        //перехват дополнительных событий
        // Close button: the click analytics go out with the close label, then the result is
        // applied through refreshStatusView.
        if (event is CloseEvent){
            esiaIdentificationFinalModel.identificationStorage.identificationTypeAnalytic.subscribe({sendCloseEvent(it) }, {  logCloseError(it)})
            refreshStatusView()
        }else if (event is CardOrderResultEvent){
            // The fragment's onBackClick sends CardOrderResultEvent, so this branch is the back
            // path: back analytics first, then showStatusView.
            esiaIdentificationFinalModel.identificationStorage.identificationTypeAnalytic.subscribe({sendBackEvent(it) }, {  logBackError(it)})
            showStatusView()
        }else if (event is ApplicationRequestsEvent) {
            esiaIdentificationFinalModel.identificationStorage.identificationTypeAnalytic.subscribe({sendRequestsEvent(it) },{ logRequestsError(it) })
            // The request list is started from the application object rather than from the view's
            // context.
            IdRequestListActivity.startFromContext(AppHolder.getApplication())
        }else{
            // Any other event, including null, is passed to the base presenter.
            super.onEvent(event)
        }
    }

    /**
     * Same shape as the open event, but recorded as a Button/Click with the close label.
     */
    private fun sendCloseEvent(each: String) {
        mView.trackEvent(
            AnalyticsItem().setActivityClassName("Esia ident ${when(esiaIdentificationFinalModel.esiaIdentificationResult.esiaResult){
                is EsiaResult.PendingResult ->  "succeed"
                is EsiaResult.FailureResult -> "failed"
            }}"
            ).setEventAction("Click")
                .setEventCategory("Button")
                .setEventLabel("Закрыть")
                .setEventValue(each)
                .setNavSource(esiaIdentificationFinalModel.esiaIdentificationResult.navSource)
                .setResultId(esiaIdentificationFinalModel.esiaIdentificationResult.id)
        )
    }

    private fun logCloseError(e: Throwable) {      //логирование ошибки события закрытия
        Utils.logThrowable(e)
    }

    /**
     * Back-click event, sent from the stream subscription, while showStatusView runs right after
     * the subscription is placed.
     */
    private fun sendBackEvent(each: String) {
        mView.trackEvent(
            AnalyticsItem().setActivityClassName("Esia ident ${when(esiaIdentificationFinalModel.esiaIdentificationResult.esiaResult){
                is EsiaResult.PendingResult ->  "succeed"
                is EsiaResult.FailureResult -> "failed"
            }}"
            ).setEventAction("Click")
                .setEventCategory("Button")
                .setEventLabel("Назад")
                .setEventValue(each)
                .setNavSource(esiaIdentificationFinalModel.esiaIdentificationResult.navSource)
                .setResultId(esiaIdentificationFinalModel.esiaIdentificationResult.id)
        )
    }

    private fun logBackError(e: Throwable) {      //логирование ошибки события назад
        Utils.logThrowable(e)
    }

    /**
     * Unlike the other events, the class name here is fixed and does not depend on the ESIA
     * result.
     */
    private fun sendRequestsEvent(each: String) {
        mView.trackEvent(
            AnalyticsItem().setActivityClassName("Данные на проверке"
            ).setEventAction("Click")
                .setEventCategory("Button")
                .setEventLabel("Заявки на идентификацию")
                .setEventValue(each)
                .setNavSource(esiaIdentificationFinalModel.esiaIdentificationResult.navSource)
                .setResultId(esiaIdentificationFinalModel.esiaIdentificationResult.id)
        )
    }

    private fun logRequestsError(e: Throwable) {      //логирование ошибки события заявки
        Utils.logThrowable(e)
    }


}
