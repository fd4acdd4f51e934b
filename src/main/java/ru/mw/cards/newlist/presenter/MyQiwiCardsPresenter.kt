/*
 * Presenter for the card list screen that merges three streams into one view state stream. The
 * first is card items from CardListPresenter, tracked by analytics, with master package rows
 * spliced in. The second is card list errors, let through by a flag. The third is a premium flow
 * started by activate-card actions. Refresh actions clear the card adapter and reload the
 * subscription. Clicks on cards, showcase offers and the master button become view navigation plus
 * analytics.
 */
package ru.mw.cards.newlist.presenter

import android.net.Uri
import hu.akarnokd.rxjava.interop.RxJavaInterop
import app.di2.Bindable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import premium.PackageRepository
import ru.mw.R
import ru.mw.analytics.analytics.CardTypeAnalytics
import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.cards.analytics.CardListAnalytics
import ru.mw.cards.list.di.CardListQualifier
import ru.mw.cards.list.model.CardListModel
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.presenter.item.TextWithIconItem
import ru.mw.cards.newlist.view.MyQiwiCardsView
import ru.mw.cards.showcase.model.misc.ShowcaseOffer
import ru.mw.cards.showcase.view.CardLandingActivity
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.premium.PremiumPackageModel
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.vasSubscription.api.model.VasStatus
import ru.mw.vasSubscription.api.model.VasSubscriptionDto
import ru.mw.vasSubscription.model.webMasterPackage.PackageResult
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel
import util.subscribeOnNext

@CardListQualifier
class MyQiwiCardsPresenter @Bindable constructor(cardListModel: CardListModel,
                                private val showcaseCardModel: PackageRepository,
                                private val masterPackageModel: WebMasterPackageModel) : MviPresenter<MyQiwiCardsView, MyQiwiCardsPresenter.MyQiwiCardsViewState>() {
    /**
     * Built in init from cardListModel and showcaseCardModel; its cards and allErrors streams feed
     * bindActions, and onCardsRefresh clears it.
     */
    private val cardsAdapter: CardListPresenter
    private val analytics: CardListAnalytics
    /**
     * Starts false, so errors from cardsAdapter.allErrors are dropped until
     * setErrorHandlingEnabled(true) is called.
     */
    private var errorHandlingEnabled: Boolean = false

    init {
        analytics = CardListAnalytics()
        cardsAdapter = CardListPresenter(cardListModel, showcaseCardModel)
    }

    // Loads the premium package and opens the screen matching its state
    private fun observeShowcaseCardUpdates(): Completable {
        // accountProvider and contextProvider are unwrapped with !!, so both must be set before an
        // activate-card action arrives, or this throws NullPointerException; emitted models are
        // handled on the main thread and then discarded, so the Completable only signals that the
        // fetch ended.
        return RxJavaInterop.toV2Observable(showcaseCardModel.fetchPremiumPackage(accountProvider!!.account, contextProvider!!.context))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { this.onPremiumModelReceived(it) }
                .ignoreElements()
    }

    private fun observeMasterPackageButton(): Observable<List<Diffable<Any>>> {
        // The empty startWith lets combineLatest in applyCardsTransform emit card states before
        // the first subscription result arrives.
        return masterPackageModel.subscriptionResults().map<List<Diffable<Any>>> { buildWebMasterButtons(it) }
                .startWith(mutableListOf<Diffable<Any>>())
    }

    private fun buildWebMasterButtons(it: PackageResult<VasSubscriptionDto>): List<Diffable<Any>> {
        // Rows appear when the subscription is ENABLED or has a wasEnabledTo value; a null value
        // or any other status yields an empty list, so nothing is inserted.
        if (it.value != null && (it.value.value == VasStatus.ENABLED || it.value.wasEnabledTo != null)) {
            val items = ArrayList<Diffable<Any>>()
            items.add(StringKeyItem("header_master"))
            items.add(TextWithIconItem("Пакет Nimbus Мастер", R.drawable.ic_qiwi_master))
            items.add(StringIdItem("footer_master"))
            items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H8))
            return items
        }
        return ArrayList()
    }

    private fun onPremiumModelReceived(model: PremiumPackageModel) {
        renderPremiumInfo(model)
    }

    private fun renderPremiumInfo(model: PremiumPackageModel) {
        // Not VIP opens premium info; VIP without a VIP card opens premium; VIP with a VIP card
        // opens the QV premium screen.
        if (!model.isVip) {
            mView.openPremiumInfo()
        } else if (model.isVip && !model.isVipCard) {
            mView.openPremium()
        } else {
            mView.openQvPremium()
        }
    }

    private fun addWebMasterButton(): ObservableTransformer<MyQiwiCardsViewState, MyQiwiCardsViewState> {
        return ObservableTransformer { this.applyCardsTransform(it) }
    }

    private fun applyCardsTransform(cards: Observable<MyQiwiCardsViewState>): ObservableSource<MyQiwiCardsViewState> {
        // combineLatest re-emits whenever either the card state or the master rows change, always
        // pairing the latest of each.
        return Observable.combineLatest(cards, observeMasterPackageButton(),
                BiFunction<MyQiwiCardsViewState, List<Diffable<Any>>, MyQiwiCardsViewState> { state, webmasterButton -> mergeWebMasterButton(state, webmasterButton) })
    }

    // The master package rows are placed right after the first card list item
    private fun mergeWebMasterButton(cardState: MyQiwiCardsViewState, webmasterButton: List<Diffable<Any>>): MyQiwiCardsViewState {
        // Example: data [A, B, C] with the four master rows gives [A, header, text, footer,
        // separator, B, C]; null data stays null so loading and error states pass through, and
        // data must hold at least one item because inserting at index 1 into an empty list throws
        // IndexOutOfBoundsException.
        val list: MutableList<Diffable<Any>>? = cardState.data?.let { data ->
            val items = ArrayList<Diffable<Any>>()
            items.addAll(data)
            items.addAll(1, webmasterButton)
            items
        }
        // Only the list changes; loading flags and error are copied as they are.
        return MyQiwiCardsViewState(list, cardState.fullScreenLoading, cardState.isLoading,
                cardState.error)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        refreshCards()
    }

    /**
     * The dispatched RefreshAction reaches onCardsRefresh through bindActions, which clears the
     * adapter before cards are loaded again.
     */
    fun refreshCards() {
        dispatch(MyQiwiCardsView.RefreshAction())
        masterPackageModel.loadSubscription(true)
    }

    override fun bindActions() {
        // concatMap handles each action's events one after another, in order.
        bindAction(MyQiwiCardsView.RefreshAction::class.java).concatMap { it.events() }.subscribe { onCardsRefresh(it) }
        bindAction(MyQiwiCardsView.AnalyticsEventAction::class.java).concatMap { it.events() }.subscribe { this.handleCardItemEvent(it) }
        bindAction(MyQiwiCardsView.ShowcaseCardAction::class.java).concatMap { it.events() }.subscribe { this.handleShowcaseClick(it) }
        val qiwiMasterClicks = bindAction(
                MyQiwiCardsView.QiwiMasterAction::class.java
        )
        qiwiMasterClicks.subscribeOnNext { mView.openWebMaster() }
        // Every tracked card list becomes a state with no loading and no error, then gets the
        // master rows merged in.
        val cards = analytics.trackCards(cardsAdapter.cards)
                .map { toCardsState(it) }
                .compose(addWebMasterButton())
        val errors = cardsAdapter.allErrors
                .filter { this.shouldRetryOnError(it) }
                .map { toCardsErrorState(it) }
        // switchMap drops a still-running retryLoad when a new activate-card event arrives.
        val premiumInfo = bindAction(
                MyQiwiCardsView.ActivateCardAction::class.java
        )
                .concatMap { it.events() }
                .switchMap { this.retryLoad(it) }
        // onErrorReturn turns the first upstream error into an error state and then completes the
        // merged stream, so later states are no longer delivered to the view.
        val merged = Observable.merge(cards, premiumInfo, errors)
                .onErrorReturn { toPremiumErrorState(it) }
                .observeOn(AndroidSchedulers.mainThread())
        mergeActions(merged)
    }

    private fun onCardsRefresh(it: Unit) {
        cardsAdapter.clear()
    }

    private fun toCardsState(items: List<Diffable<Any>>): MyQiwiCardsViewState {
        return MyQiwiCardsViewState(items, false, false, null)
    }

    /**
     * Emits a full-screen loading state first, then, once the premium fetch completes, a state
     * with every flag cleared and no data.
     */
    private fun retryLoad(it: Unit): Observable<MyQiwiCardsViewState> {
        return observeShowcaseCardUpdates()
                .andThen(Observable.just(MyQiwiCardsViewState(null, false, false, null)))
                .startWith(MyQiwiCardsViewState(null, true, false, null))
    }

    // Card list errors reach the view only while error handling is enabled
    private fun shouldRetryOnError(error: Throwable): Boolean {
        return errorHandlingEnabled
    }

    private fun toCardsErrorState(error: Throwable): MyQiwiCardsViewState {
        return MyQiwiCardsViewState(null, false, false, error)
    }

    private fun toPremiumErrorState(error: Throwable): MyQiwiCardsViewState {
        return MyQiwiCardsViewState(null, false, false, error)
    }

    private fun handleCardItemEvent(item: AnalyticsParamsSource) {
        // Only ACTIVATE_CARD navigates; other card actions just send the click analytics below.
        if (item is CardActionItem) {
            if (item.action == CardActionItem.CardAction.ACTIVATE_CARD) {
                mView.openCardActivation()
            }
        } else if (item is CardListItem) {
            mView.openCardDetail(item.cardId, item.displayName)
        }
        analytics.sendClick(item)
    }

    private fun handleShowcaseClick(data: ShowcaseOffer) {
        // The "qvp-premium" alias re-enters the premium flow through ActivateCardAction; an offer
        // with neither that alias nor a landingUri only sends the opened-card analytics.
        if (data.alias == "qvp-premium") {
            dispatch(MyQiwiCardsView.ActivateCardAction())
        } else if (data.landingUri != null) {
            // The offer alias is added to the landing URI as a query parameter named by
            // CardLandingActivity.aliasParameterName.
            val uri = Uri.parse(data.landingUri.toString())
                    .buildUpon()
                    .appendQueryParameter(CardLandingActivity.aliasParameterName, data.alias)
                    .build()
            // Each CardTypeAnalytics event emitted by the tracker is given this offer's alias as
            // its card type.
            AnalyticsHolder.getTracker().observeEvents(CardTypeAnalytics::class.java)
                    .subscribe { cardTypeAnalytics -> logShowcaseClick(data, cardTypeAnalytics) }
            mView.openDeeplink(uri.toString())
        }
        analytics.sendCardOpened(data)
    }

    private fun logShowcaseClick(data: ShowcaseOffer, cardTypeAnalytics: CardTypeAnalytics) {
        cardTypeAnalytics.setCardType(data.alias)
    }

    override fun getMviView(): MviPresenter.MviView<MyQiwiCardsViewState> {
        return mView
    }

    /**
     * Controls whether shouldRetryOnError lets card list errors through to the view.
     */
    fun setErrorHandlingEnabled(errorHandlingEnabled: Boolean) {
        this.errorHandlingEnabled = errorHandlingEnabled
    }

    /**
     * A null data means the state carries no list; fullScreenLoading is set only by the first
     * state of retryLoad.
     */
    data class MyQiwiCardsViewState(val data: List<Diffable<Any>>?,
                                    val fullScreenLoading: Boolean,
                                    override val isLoading: Boolean,
                                    override val error: Throwable?) : LoadState(isLoading, error)
}
