/*
 * Defines the contract between the personal data screen and its presenter: navigation calls the
 * presenter makes on the view, plus the intent classes the view dispatches. Each intent is an
 * EventSource whose stream emits once and completes, a Unit for plain actions or the tapped button
 * for carousel clicks.
 */
package ru.mw.mydata.view

import android.net.Uri
import app.single.EventSource
import io.reactivex.Observable
import ru.mw.mvi.MviPresenter
import ru.mw.mydata.presenter.PersonalDataScreenState
import personaldata.CarouselEvents.CarouselButton

interface MyDataView : MviPresenter.MviView<PersonalDataScreenState> {
    fun openEnterEmail()
    fun openEmailInfo()
    fun openNicknameInfo()
    fun openLink(uri: Uri)

    /**
     * The Unit intents carry no data and differ only in their type.
     */
    class BackIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class OpenSupportIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class ReloadIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class RefreshIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class CloseIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class EmailRetryIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    /**
     * Unlike the Unit intents, this one carries which carousel button was tapped and emits it as
     * its single event.
     */
    class ButtonClickIntent(val button: CarouselButton)
        : EventSource<CarouselButton> {
        override fun events(): Observable<CarouselButton> = Observable.just(button)
    }

    /**
     * A click on an item that opens a link; the presenter tracks its label and opens the link.
     */
    class ClickAction(private val analyticsLabel: String, private val link: Uri) {
        fun analyticsLabel(): String = analyticsLabel
        fun link(): Uri = link
    }

    /**
     * Dispatched by the retry row shown when the data download fails.
     */
    class RetryDownloadIntent : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }
}
