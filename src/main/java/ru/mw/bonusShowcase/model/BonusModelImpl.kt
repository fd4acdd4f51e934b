/*
 * Screens observe the offers through a BehaviorSubject, and categories are mapped from that same
 * stream. A load starts on a forced refresh, on a category change or for the next page. Each load
 * cancels the one in flight, emits Loading with the offers shown so far, then emits Success or
 * Error. A category change always reloads the first page, filtered by the category's name.
 */
package ru.mw.bonusShowcase.model

import bonus.api.BonusShowcaseApi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.mw.authentication.objects.AuthSession
import ru.mw.bonusShowcase.api.model.BonusCategoryDto
import ru.mw.bonusShowcase.api.model.BonusShowcaseResponseDto
import ru.mw.bonusShowcase.view.BonusShowcaseView

class BonusModelImpl(
    private val api: BonusShowcaseApi,
    private val accountStorage: AuthSession
) : BonusModel {

    private val offers = BehaviorSubject.create<OffersResult<BonusShowcaseResponseDto>>()

    private val selected = BehaviorSubject.createDefault(SelectedCategory())

    private val disposables = CompositeDisposable()

    private var loading: Disposable? = null

    override fun offers(): Observable<OffersResult<BonusShowcaseResponseDto>> = offers

    override fun categories(): Observable<OffersResult<List<BonusCategoryDto>>> =
        offers.map { result -> result.map { it.categories } }

    override fun selectedCategory(): Observable<SelectedCategory> = selected

    override fun selectCategory(category: BonusCategoryDto?) {
        selected.onNext(SelectedCategory(category))
        refreshOffers(true)
    }

    override fun refreshOffers(force: Boolean) {
        // Without force, a held Loading or Success result keeps the current offers, and only no
        // value or an Error starts a load.
        if (!force && offers.hasValue() && offers.value !is OffersResult.Error) return
        load(0, null)
    }

    override fun loadNext(offset: BonusShowcaseView.OffsetState) {
        val current = offers.value?.data()
        // Only the offset item's first emission starts a load, and that page is appended to the
        // offers held at this call.
        offset.events().take(1).subscribe { load(it, current) }
    }

    /** Loads one page; a page after the first is added to the offers loaded before. */
    private fun load(offset: Int, previous: BonusShowcaseResponseDto?) {
        // Disposing the previous request stops an older page from overwriting this one's result.
        loading?.dispose()
        val shown = offers.value?.data()
        offers.onNext(OffersResult.Loading(shown))
        val category = selected.value?.category?.name
        loading = api.loadStorefront(accountStorage.accountDigits.orEmpty(), offset, category)
            .subscribeOn(Schedulers.io())
            .map { page ->
                if (previous == null) page
                else page.copy(offers = previous.offers + page.offers)
            }
            .subscribe(
                { offers.onNext(OffersResult.Success(it)) },
                { offers.onNext(OffersResult.Error(it, shown)) }
            )
        loading?.let { disposables.add(it) }
    }

    override fun dispose() {
        // clear disposes the loads but lets the model add new ones afterwards.
        disposables.clear()
    }
}
