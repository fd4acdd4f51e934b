package ru.mw.postpay.mvi.presenter.usecase

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.mw.error.ThrowableResolved
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.ActionItems
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState
import ru.mw.postpay.storage.PostpayDetails
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils

/**
 * Loads the gift image once and caches it in storage.details.bitmap, so later runs reuse the
 * cached bitmap without a network request.
 */
internal class LoadGiftImageUseCase(
    private val storage: PostpayPaymentStorage,
    private val success: (Bitmap) -> Unit
) : UseCase<Unit, ViewState>() {

    private val resultSubject = BehaviorSubject.create<Result>()

    /**
     * Kept as a field because Picasso holds targets only weakly; a local target could be collected
     * before the image arrives.
     */
    private val bitmapTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // A null bitmap is reported as an error and is not cached.
            if (bitmap != null) {
                storage.details.bitmap = bitmap
                resultSubject.onNext(Result.Success(bitmap))
            } else {
                resultSubject.onNext(Result.Error(ThrowableResolved("Не удалось получить картинку")))
            }
        }

        override fun onBitmapFailed(e: java.lang.Exception, errorDrawable: Drawable?) {
            resultSubject.onNext(Result.Error(e))
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
    }

    /**
     * Outcomes travel as items on the subject, so a failed load does not terminate the stream.
     */
    private sealed class Result {
        data class Success(
            val bitmap: Bitmap
        ) : Result()

        data class Error(
            val error: Throwable
        ) : Result()
    }


    override fun execute(input: Observable<Unit>): Observable<ViewState> {
        // Loading starts when the input emits (the gift card is asked for): the presenter executes its use cases
        // as it binds, and only a payment with a gift card has its details stored.
        // The subject replays the last result, so the loading state that follows sees it.
        return input.doOnNext { loadImage() }.switchMap(this::startLoading)
    }

    private fun loadImage() {
        val storageItem = storage.details
        // Load the image only if it has not been cached in the storage yet
        if (storageItem.bitmap == null) {
            loadBitmap(storage = storage, target = bitmapTarget)
        } else {
            emitCachedBitmap(storageItem)
        }
    }

    private fun startLoading(input: Unit?): Observable<ViewState> {
        // Starts with a full-screen loading state; the success callback runs only for
        // Result.Success. An error left from an earlier tap is not replayed while the new load runs.
        return (if (resultSubject.value is Result.Error) resultSubject.skip(1) else resultSubject)
            .doOnNext(this::notifySuccess)
            .map(this::toLoadingState)
            .startWith(getInitialState())
            .onErrorReturn(this::toErrorState)
    }

    private fun loadBitmap(storage: PostpayPaymentStorage, target: Target) {
        val clientFactory = NetworkClientFactory()
        // Requests with auth headers for "image/png"; the URL is built from the payment amount
        // value.
        ImageLoader
            .getPicassoWithHeaders(clientFactory.createAuthHeaders("image/png"))
            .load(Utils.getTransactionHistoryUrl(storage.getAmountValue().toString()))
            .into(target)
    }

    private fun emitCachedBitmap(storageItem: PostpayDetails) {
        val loadedBitmap = storageItem.bitmap
        resultSubject.onNext(Result.Success(
            bitmap = loadedBitmap
        ))
    }

    private fun toErrorState(
        error: Throwable
    ): ViewState {
        return ActionItems.giftCardAction().copy(
            error = error
        )
    }

    private fun toLoadingState(result: Result): ViewState {
        return if (result is Result.Error) toErrorState(result.error) else ActionItems.giftCardAction()
    }

    private fun notifySuccess(result: Result) {
        if (result is Result.Success) {
            success(result.bitmap)
        }
    }

    private fun getInitialState(): ViewState {
        return ActionItems.giftCardAction().copy(
            fullScreenLoading = true
        )
    }
}
