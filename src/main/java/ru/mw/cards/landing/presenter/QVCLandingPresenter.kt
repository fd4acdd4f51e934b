/*
 * Turns the card package fetch into landing states for the view. bindActions feeds one seed state
 * into streamState. streamState bridges the repository's RxJava 1 stream to RxJava 2 and maps each
 * distinct OffersState to a ViewState. A failure becomes an error state instead of an error
 * signal.
 */
package ru.mw.cards.landing.presenter

import android.net.Uri
import app.di2.Bindable
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.mw.authentication.di.scopes.ActivityScope
import premium.PackageRepository
import ru.mw.cards.landing.view.QVCLandingView
import ru.mw.cards.showcase.model.misc.OffersState
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter

@ActivityScope
class QVCLandingPresenter @Bindable constructor() : MviPresenter<QVCLandingView, QVCLandingPresenter.ViewState>() {

    @Bindable
    lateinit var mShowcaseCardModel: PackageRepository

    override fun getMviView(): MviPresenter.MviView<ViewState> {
        return mView
    }

    override fun bindActions() {
        // The seed only triggers flatMap; streamState ignores it, so this loading state itself is
        // never emitted.
        mergeActions(Observable.just(ViewState(null, true, null)).flatMap { state -> streamState(state) })
    }

    private fun streamState(state: ViewState): ObservableSource<ViewState> {
        // distinct drops OffersState values equal to earlier ones. onErrorReturn ends the stream
        // with one error state.
        return RxJavaInterop.toV2Observable(mShowcaseCardModel.fetchPackages()).distinct().map { it.toViewState() }.onErrorReturn { it.toErrorState() }
    }

    private fun OffersState.toViewState(): ViewState {
        return ViewState(
            data = items?.let { it["qvc"] }?.landingUri,
            isLoading = false,
            error = error
        )
    }

    private fun Throwable.toErrorState(): ViewState = ViewState(null, isLoading = false, error = this)

    data class ViewState(val data: Uri?, override val isLoading: Boolean, override val error: Throwable?) : LoadState(isLoading, error)
}
