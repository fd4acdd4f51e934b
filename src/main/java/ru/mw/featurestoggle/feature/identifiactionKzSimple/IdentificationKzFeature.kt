/*
 * Builds the dialog that blocks a payment until the user completes identification, and wires up
 * its two buttons. The left button logs a click, dismisses the dialog and sends a ProgressEvent.
 * The right button logs a click and sends a CloseEvent. If the session has account digits, it then
 * requests a token and sends a GotoUriEvent to the identification URI with that token attached.
 * The caller owns both the feeder that receives these view events and the disposable that holds
 * the token request, so cancelling that request is up to the caller.
 */
package ru.mw.featurestoggle.feature.identifiactionKzSimple

import android.net.Uri
import alert.dialog.AlertDialogData
import alert.dialog.AlertDialogDataBuilder
import alert.dialog.AlertDialogListData
import identification.api.IdentificationApi2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationProvider
import ru.mw.sinaprender.hack.bydefault.BackEvent
import ru.mw.sinaprender.hack.bydefault.CloseEvent
import ru.mw.sinaprender.hack.bydefault.GotoUriEvent
import ru.mw.sinaprender.hack.bydefault.ProgressEvent
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import viewevents.ViewEvent
import rx.Observer

class IdentificationKzFeature {
    /**
     * Base address for each navigation. buildUpon copies it, so the jwt parameter added per
     * response never changes this field.
     */
    private val identificationUri: Uri = Uri.parse("https://simple-ident.example/")


    /**
     * The status goes into the provider id slot and the bank alias text into the AB config slot of
     * the event.
     */
    private fun logPostponed(status: String, bankAlias: IdentificationProvider) {
        AnalyticsHolder.getTracker().trackWithContext(
            AppHolder.getApplication(),
            ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
                .eventCategory("Форма оплаты - Вам недоступен этот перевод")
                .eventAction("Click")
                .eventLabel("Button")
                .eventValue("ПОЗЖЕ")
                .setProviderId(status)
                .setAbConfig(bankAlias.toString())
                .build()

        )
    }

    /**
     * Same event shape as logPostponed. Only eventValue differs, and that is what tells the two
     * buttons apart in analytics.
     */
    private fun logFill(status: String, bankAlias: IdentificationProvider) {
        AnalyticsHolder.getTracker().trackWithContext(
            AppHolder.getApplication(),
            ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
                .eventCategory("Форма оплаты - Вам недоступен этот перевод")
                .eventAction("Click")
                .eventLabel("Button")
                .eventValue("ЗАПОЛНИТЬ")
                .setProviderId(status)
                .setAbConfig(bankAlias.toString())
                .build()

        )
    }

    /**
     * Only builds a description of the dialog; nothing is logged or sent until a button callback
     * runs. The message set holds a single line.
     */
    fun buildScreen(
        feeder: Observer<ViewEvent>,
        subscriptionDisposable: CompositeDisposable,
        status: String,
        bankAlias: IdentificationProvider,
        accountStorage: AuthSession,
        identificationApplicationListApi: IdentificationApi2
    ): AlertDialogData? =
        AlertDialogDataBuilder().withTitle("Этот платеж для вас пока недоступен")
            .withListData(
                AlertDialogListData(
                    hashSetOf(
                        "Заполните анкету и приложите селфи с паспортом или документом, удостоверяющим личность. Требование закона РК №191-IV"
                    )
                )
            ).withLeftButtonTitle("Позже")
            .withLeftButtonCallback { _, dialogAsView ->
                logPostponed(status, bankAlias)
                // The dialog is dismissed before the ProgressEvent goes out, so the progress state
                // replaces a closed dialog.
                dialogAsView.dismiss()
                feeder.onNext(ProgressEvent())
            }.withRightButtonTitle("Заполнить анкету").withRightButtonCallback { _, _ ->
                logFill(status, bankAlias)
                // CloseEvent is sent even when no account digits exist, in which case nothing else
                // follows.
                feeder.onNext(CloseEvent())
                // A null result from getAccountDigits skips the request entirely, so neither
                // BackEvent nor GotoUriEvent is emitted.
                accountStorage.getAccountDigits()?.let {
                    // The provider argument is always the lowercased AKB name, not bankAlias.
                    // doFinally sends BackEvent after success, error or disposal. Errors are only
                    // logged and cause no navigation. No observeOn is applied, so the feeder may
                    // receive these events off the main thread.
                    subscriptionDisposable.add(
                        identificationApplicationListApi.createToken(
                            it,
                            IdentificationProvider.AKB.toString().toLowerCase()
                        )
                            .subscribeOn(Schedulers.io())
                            .doFinally { feeder.onNext(BackEvent()) }
                            .subscribe({ response ->
                                feeder.onNext(
                                    GotoUriEvent(
                                        identificationUri.buildUpon()
                                            .appendQueryParameter("jwt", response.token)
                                            .build(), forceClose = true
                                    )
                                )
                            }, Utils::logThrowable)
                    )
                }
            }.build()

}
