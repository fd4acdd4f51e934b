/*
 * Creates a favourite from the current postpay payment and reports progress as favourite-action
 * view states. Each request starts its own pipeline. The API call runs on the IO scheduler and the
 * success callback receives the returned payment. The storage then takes that payment and
 * favourites are requested again. The action ends disabled with a success title. A loading state
 * comes first, and any failure becomes an error state instead of an error.
 */
package ru.mw.postpay.mvi.presenter.usecase

import ru.mw.utils.AppContextHolder

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.R
import ru.mw.exchange.usecase.UseCase
import ru.mw.favourites.api.FavouritesApi
import ru.mw.favourites.api.request.FavouriteRequest
import ru.mw.favourites.model.FavouritePayment
import ru.mw.postpay.mvi.presenter.ActionItems
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

internal class AddFavouriteUseCase(
    private val api: FavouritesApi,
    private val storage: PostpayPaymentStorage,
    private val success: (FavouritePayment) -> Unit
) : UseCase<FavouriteRequest, ViewState>() {

    override fun execute(input: Observable<FavouriteRequest>): Observable<ViewState> {
        // switchMap drops an earlier request's pipeline when a new request arrives, so only the
        // latest request's states reach the view.
        return input.switchMap(this::createFavouritePipeline)
    }

    private fun createFavouritePipeline(
        request: FavouriteRequest
    ): Observable<ViewState> {
        // The request carries the stored account name after Utils.digitsOnly and the stored amount
        // as a string.
        return RxJavaInterop.toV2Observable(api.createFavouriteFromPayment(
            Utils.digitsOnly(storage.accountName),
            storage.getAmountValue().toString(),
            request
        ))
            .subscribeOn(Schedulers.io())
            .doOnNext(this::notifySuccess)
            .flatMap(this::saveAndRefresh)
            .map(this::toSuccessState)
            .startWith(ActionItems.favouriteAction().copy(
                innerLoading = true
            ))
            .onErrorReturn(this::toErrorState)
    }

    private fun notifySuccess(
        payment: FavouritePayment
    ) {
        // This runs before the storage holds the new payment, so the callback has already fired
        // even if the later refresh fails.
        success(payment)
    }

    private fun saveAndRefresh(
        favourite: FavouritePayment
    ): Observable<FavouritePayment> {
        storage.payment = favourite
        // The refreshed favourites are discarded, and mapping back to the created favourite passes
        // it on to the success state.
        return RxJavaInterop.toV2Observable(storage.createRequest(true).favourites).map { favourite }
    }

    private fun toSuccessState(
        result: FavouritePayment
    ): ViewState {
        return ActionItems.favouriteAction().copy(
            title = AppContextHolder.getContext().getString(R.string.history_action_success_text_favourite),
            enabled = false
        )
    }

    private fun toErrorState(
        error: Throwable
    ): ViewState {
        return ActionItems.favouriteAction().copy(
            error = error
        )
    }
}
