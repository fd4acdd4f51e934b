/*
 * Saves the current payment as a regular (favourite) payment. It updates the existing favourite
 * when storage has an id and creates a new one otherwise. After a save, onSuccess gets the
 * favourite, storage keeps it, and the favourites list is reloaded. The view then gets a disabled
 * regular action with a success title, after an inner-loading state first; any failure becomes an
 * error state.
 */
package ru.mw.postpay.mvi.presenter.usecase

import ru.mw.utils.AppContextHolder

import ru.mw.postpay.mvi.presenter.ActionItems
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import ru.mw.R
import ru.mw.exchange.usecase.UseCase
import ru.mw.favourites.api.FavouritesApi
import ru.mw.favourites.api.request.FavouriteRequest
import ru.mw.favourites.model.FavouritePayment
import ru.mw.favourites.model.FavouritePaymentRequest
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.utils.AppHolder

class FavouriteSaveUseCase(private val favouritesApi: FavouritesApi,
                           private val storage: PostpayPaymentStorage,
                           private val onSuccess: (FavouritePayment) -> Unit
) : UseCase<FavouriteRequest, ViewState>() {

    override fun execute(input: Observable<FavouriteRequest>): Observable<ViewState> {
        // switchMap drops a save that is still running when a new request arrives.
        return input.switchMap { executeRequest(it) }
    }

    private fun addFavourite(request: FavouriteRequest): Observable<FavouritePayment> {
        // The stored amount is sent as its string form, along with the account name.
        return RxJavaInterop.toV2Observable(favouritesApi.createFavouriteFromPayment(storage.accountName, storage.amountValue.toString(), request))
                .subscribeOn(Schedulers.io())
    }

    /**
     * Copies title, comment, schedule and sum from the user's request and the id from the stored
     * payment. The fields come from the server's current copy of the favourite.
     */
    private fun updateFavourite(request: FavouriteRequest): Observable<FavouritePayment> {
        val modifyRequest = FavouritePaymentRequest()
        modifyRequest.id = storage.payment.id
        modifyRequest.title = request.title
        modifyRequest.comment = request.comment
        modifyRequest.scheduleTask = request.scheduleTask
        modifyRequest.sum = request.sum
        // The update is sent only after this fetch emits, because it needs the fetched favourite's
        // fields.
        return RxJavaInterop.toV2Observable(favouritesApi.getFavourite(storage.accountName, storage.payment.id, true))
                .flatMap { favourite ->
                    modifyRequest.fields = favourite.fields
                    RxJavaInterop.toV2Observable(favouritesApi.updateFavourite(storage.accountName, storage.payment.id, modifyRequest))
                }
                .subscribeOn(Schedulers.io())
    }

    private fun executeRequest(request: FavouriteRequest): ObservableSource<out ViewState> {
        // Both branches emit the saved favourite. The states below are the same either way.
        return (if (storage.hasId()) updateFavourite(request) else addFavourite(request))
                .doAfterNext {
                    // onSuccess gets the saved favourite before the list reload starts.
                    onSuccess(it)
                }
                .flatMap {
                    // обновляем список избранных платежей
                    storage.payment = it
                    // Discards the reloaded list and passes the saved favourite on, so success is
                    // reported only once the reload has emitted.
                    val f: (List<FavouritePayment>) -> FavouritePayment = {
                        _ -> it
                    }

                    // If this reload fails, the chain ends in the error state, even though the
                    // save itself went through.
                    RxJavaInterop.toV2Observable(storage.createRequest(true).favourites).map (f)

                }
                .map {
                    // enabled = false keeps the regular button from being pressed again after a
                    // successful save.
                    ActionItems.regularAction().copy(title = AppContextHolder.getContext().getString(R.string.history_action_success_text_regular), enabled = false)
                }
                .startWith(ActionItems.regularAction().copy(innerLoading = true))
                .onErrorReturn { ActionItems.regularAction().copy(error = it) }
    }
}
