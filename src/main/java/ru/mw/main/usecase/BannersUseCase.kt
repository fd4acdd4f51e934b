/*
 * Turns each trigger into a fresh load of promo banners from the payment cache and maps the result
 * to a PromoBannersState. execute switches to the newest load, so a new trigger drops any
 * unfinished earlier one. loadBanners fetches on the io scheduler, builds the items in
 * toBannerItems, wraps them in toBannerState and delivers on the main thread. Any failure is
 * passed to onError and replaced by a state with null data.
 */
package ru.mw.main.usecase

import app.banner.MainBanner
import app.banner.PromoBannerList
import app.banner.PromoItem
import billapi.PaymentCache
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.exchange.usecase.UseCase
import ru.mw.main.ContentState

class BannersUseCase(
    private val evamModel: PaymentCache,
    private val bannersOnTop: Boolean,
    private val onError: (Throwable) -> Unit
) : UseCase<Unit, ContentState.PromoBannersState>() {

    override fun execute(input: Observable<Unit>): Observable<ContentState.PromoBannersState> {
        return input.switchMap { loadBanners(it) }
    }

    private fun loadBanners(unit: Unit): Observable<ContentState.PromoBannersState> {
        // Errors are caught after observeOn, so onError runs on the main thread; the fallback
        // emits once and ends only this inner stream, leaving execute's switchMap ready for the
        // next trigger.
        return evamModel
            .getPaymentFields()
            .subscribeOn(Schedulers.io())
            .map { toBannerItems(it) }
            .map { toBannerState(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { onBannersError(it) }
    }

    private fun toBannerItems(it: List<MainBanner<PromoItem.ImagePromo>>): ContentState.PromoBannersState.PromoBannersList {
        val banners = ContentState.PromoBannersState.PromoBannersList()
        if (it.isNotEmpty()) {
            banners.add(PromoBannerList(it))
            // The negative-height separator follows the banner row only when banners are not on
            // top; an empty input adds nothing.
            if (!bannersOnTop) {
                banners.add(SeparatorItem(SeparatorItem.SeparatorHeight.NegativeH24))
            }
        }
        return banners
    }

    private fun toBannerState(it: ContentState.PromoBannersState.PromoBannersList): ContentState.PromoBannersState {
        // An empty item list becomes null data, so empty and failed loads both yield null data.
        return if (it.isNotEmpty())
            ContentState.PromoBannersState(
                data = it,
                false,
                null
            )
        else
            ContentState.PromoBannersState(
                data = null,
                false,
                null
            )
    }

    private fun onBannersError(error: Throwable): ContentState.PromoBannersState {
        onError.invoke(error)
        return ContentState.PromoBannersState(
            data = null,
            false,
            null
        )
    }

}
