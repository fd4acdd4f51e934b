/*
 * Builds the linked-cards screen as an MVI state stream. Card loads from the model, card
 * deletions, retryable model errors and Masterpass text loads each become a partial ViewState.
 * These are merged and folded by scan through reduceViewState, starting from a placeholder list.
 * The send methods push actions that bindActions listens to, and onViewAttached fires a reload and
 * a Masterpass load after the parent's attach step. Reload and retry actions only cause side
 * effects and feed nothing into the state stream directly.
 */
package ru.mw.cards.newlist.presenter

import hu.akarnokd.rxjava.interop.RxJavaInterop
import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.text4.MasterpassInfo
import ru.mw.cards.analytics.LinkedCardsAnalytics
import ru.mw.cards.list.model.CardListModel
import ru.mw.cards.list.presenter.interactor.CardItemMapper
import ru.mw.cards.list.presenter.interactor.CardListHelper
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.DividerItem
import ru.mw.cards.list.presenter.item.MasterpassItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SeparatorItem.SeparatorHeight
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.newlist.view.CardsMenuView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.jalvanex.acquiring.LinkedCard
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable
import scope.PresenterScope
import app.config.api.WalletConfigApi

@PresenterScope
class NewListPresenter @Bindable constructor(
    private val model: CardListModel,
    private val staticDataApi: WalletConfigApi) : MviPresenter<CardsMenuView, NewListPresenter.ViewState>() {

    /**
     * Read by canRetryError for every model error. It starts false, so model errors are dropped
     * until setCanRetry(true) is called.
     */
    private var canRetry = false
    private val analytics = LinkedCardsAnalytics()
    /**
     * Header and footer items take their keys from these strings, so placeholder sections and
     * content sections carry different keys.
     */
    private enum class ListType(val headerDiffIdContent: String, val footerDiffIdContent: String) {
        CONTENT("header_content", "footer_content"),
        PLACEHOLDER("header_placeholder", "footer_placeholder")
    }
    /**
     * In a partial state, a null data or masterpassInfo means "keep the previous value" when
     * reduceViewState merges it.
     */
    data class ViewState(
        private val data: List<Diffable<*>>?,
        private val masterpassInfo: MasterpassInfo?,
        override val isLoading: Boolean,
        override val error: Throwable?) : LoadState(isLoading, error) {

        val dataList: List<Diffable<*>>?
            get() = data

        val masterpassData: MasterpassInfo?
            get() = masterpassInfo
    }


    override fun getMviView(): MviPresenter.MviView<ViewState> {
        return mView as MviPresenter.MviView<ViewState>
    }

    override fun onViewAttached() {
        super.onViewAttached()
        sendReloadEvent()
        sendMasterpassEvent()
    }

    override fun bindActions() {
        val loadCards = RxJavaInterop.toV2Observable(model.linkedCards)
        // Each emission of the linked cards becomes a full item list. An error becomes an error
        // state through onErrorReturn, which also completes this source.
        val cardsLoading = analytics.trackLoadedOnce(loadCards).map { buildViewItems(it.linkedCards) }.map { this.toLoadedState(it) }.onErrorReturn { this.toLoadErrorState(it) }.observeOn(AndroidSchedulers.mainThread())

        // switchMap drops an in-flight Masterpass fetch when a newer footer action arrives.
        val masterpassLoad = bindAction(CardsMenuView.FooterAction::class.java).concatMap { it.events() }.switchMap { this.loadMasterpassInfo(it) }

        val removeCardAction = bindAction(CardsMenuView.CardIdAction::class.java).concatMap { it.events() }.map { this.deleteCard(it) }

        // Model errors reach the view only while canRetry is true, and they keep the current list
        // because their data is null.
        val filterErrors = RxJavaInterop.toV2Observable(model.errors).filter { this.canRetryError(it) }.map { this.toDataErrorState(it) }
        // These two subscriptions sit outside the state stream. A refresh shows up later as a new
        // linkedCards emission.
        bindAction(CardsMenuView.MenuItemAction::class.java).concatMap { it.events() }.subscribe { this.reloadCards(it) }

        bindAction(CardsMenuView.HeaderAction::class.java).concatMap { it.events() }.subscribe { this.refreshView(it) }

        // The seed is the placeholder state, so the view gets placeholders before any load result.
        val listEvents = Observable.merge(listOf(cardsLoading, removeCardAction, filterErrors, masterpassLoad))
                .scan(buildInitialState()) { previousState, partialState -> reduceViewState(previousState, partialState) }

        mergeActions(listEvents)
    }

    fun buildInitialState(): ViewState {
        return ViewState(buildPlaceholderItems(), null, false, null)
    }

    fun setCanRetry(canRetry: Boolean) {
        this.canRetry = canRetry
    }

    fun sendReloadEvent() {
        sendAction(CardsMenuView.MenuItemAction())
    }

    fun sendMasterpassEvent() {
        sendAction(CardsMenuView.FooterAction())
    }

    fun sendRetryEvent() {
        sendAction(CardsMenuView.HeaderAction())
    }

    fun sendRemoveCardEvent(id: Long) {
        sendAction(CardsMenuView.CardIdAction(id))
    }

    /**
     * Produces [H20, header, divider, footer, H8, header, divider, footer]. Both blocks reuse the
     * same placeholder keys.
     */
    private fun buildPlaceholderItems(): List<Diffable<*>> {
        val items = ArrayList<Diffable<*>>()
        val placeholderCards = ArrayList<Diffable<*>>()
        placeholderCards.add(DividerItem())
        items.add(SeparatorItem(SeparatorHeight.H20))
        items.addAll(wrapWithHeaderFooter(placeholderCards, false, ListType.PLACEHOLDER))

        items.add(SeparatorItem(SeparatorHeight.H8))
        items.addAll(wrapWithHeaderFooter(placeholderCards, false, ListType.PLACEHOLDER))

        return items
    }

    /**
     * Returns an empty list for no cards. For three cards it gives header, c1, spacer, c2, spacer,
     * c3, footer.
     */
    private fun buildCardItems(cards: List<LinkedCard>, listType: ListType): List<Diffable<*>> {
        val items = ArrayList<Diffable<*>>()
        val mapper = CardItemMapper()
        if (!cards.isEmpty()) {
            items.add(StringKeyItem(listType.headerDiffIdContent))
            items.addAll(addSeparators(CardListHelper.toCardItems(cards)))
            items.add(StringIdItem(listType.footerDiffIdContent))
        }
        return items
    }

    /**
     * With addShortSeparator true, n items gain n-1 spacers. Every call in this class passes
     * false.
     */
    private fun wrapWithHeaderFooter(cards: List<Diffable<*>>, addShortSeparator: Boolean, listType: ListType): List<Diffable<*>> {
        val items = ArrayList<Diffable<*>>()
        items.add(StringKeyItem(listType.headerDiffIdContent))
        items.addAll(if (addShortSeparator) addSeparators(cards) else cards)
        items.add(StringIdItem(listType.footerDiffIdContent))
        return items
    }

    /**
     * With no cards the result is [H20, header, add-card action, footer, Masterpass, H36]. With
     * cards, the card block and an H8 come before the add-card block, and both blocks use the
     * CONTENT keys.
     */
    fun buildViewItems(linkedCards: List<LinkedCard>): List<Diffable<*>> {
        val items = ArrayList<Diffable<*>>()
        items.add(SeparatorItem(SeparatorHeight.H20))
        if (!linkedCards.isEmpty()) {
            items.addAll(buildCardItems(linkedCards, ListType.CONTENT))
            items.add(SeparatorItem(SeparatorHeight.H8))
        }
        val linkCardItems = ArrayList<Diffable<*>>()
        linkCardItems.add(CardActionItem(ru.mw.cards.list.presenter.item.CardActionItem.CardAction.ADD_LINKED_CARD, ""))
        items.addAll(wrapWithHeaderFooter(linkCardItems, false, ListType.CONTENT))
        items.add(MasterpassItem())
        items.add(SeparatorItem(SeparatorHeight.H36))
        return items
    }

    /**
     * For example, take a previous state with list D and loading false, then a Masterpass partial
     * (null, M, false). The result is (D, M, previous loading). A delete partial (null, null,
     * true) keeps D and sets loading. The error always comes from the partial, so any new partial
     * clears an earlier error.
     */
    private fun reduceViewState(previousState: ViewState, partialState: ViewState): ViewState {
        val data = if (partialState.dataList == null) previousState.dataList else partialState.dataList
        val masterpass = if (partialState.masterpassData == null) previousState.masterpassData else partialState.masterpassData
        // a masterpass update keeps the previous loading flag
        val isLoading = if (partialState.masterpassData == null) partialState.isLoading else previousState.isLoading
        return ViewState(data, masterpass, isLoading, partialState.error)
    }

    /**
     * n items become 2n-1: one item stays one, and an empty list stays empty.
     */
    private fun addSeparators(items: List<Diffable<*>>): List<Diffable<*>> {
        val mappedCards = ArrayList<Diffable<*>>()
        for (i in items.indices) {
            mappedCards.add(items[i])
            if (i != items.size - 1) {
                mappedCards.add(SpacerLargeItem()) // margin between items
            }
        }
        return mappedCards
    }

    /**
     * Has the same shape as toLoadErrorState. Only the source differs: this one is for the model's
     * error stream.
     */
    private fun toDataErrorState(throwable: Throwable): ViewState {
        return ViewState(null, null, false, throwable)
    }

    private fun toLoadedState(items: List<Diffable<*>>): ViewState {
        return ViewState(items, null, false, null)
    }

    private fun toLoadErrorState(throwable: Throwable): ViewState {
        return ViewState(null, null, false, throwable)
    }

    /**
     * The throwable is not inspected; only the flag decides.
     */
    private fun canRetryError(throwable: Throwable): Boolean {
        return canRetry
    }

    private fun reloadCards(view: Unit) {
        model.requestRefresh()
    }

    private fun refreshView(view: Unit) {
        mView.onRetry()
    }

    /**
     * Asks the model to handle the card id and returns a loading partial. The list itself changes
     * only when the model emits new linked cards.
     */
    private fun deleteCard(id: Long): ViewState {
        model.requestCardId(id)
        return ViewState(null, null, true, null)
    }


    /**
     * Fetches the texts on the io scheduler. Errors are logged and turned into an empty stream, so
     * a failed fetch emits nothing and does not end the merged state stream. The result is
     * delivered on the main thread.
     */
    private fun loadMasterpassInfo(view: Unit): Observable<ViewState> {
        return RxJavaInterop.toV2Observable(staticDataApi.fetchMasterpassTexts())
                .subscribeOn(Schedulers.io())
                .map { this.toMasterpassState(it) }
                .doOnError { this.logError(it) }
                .onErrorResumeNext(Observable.empty())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Carries only the Masterpass info. reduceViewState keeps the previous list and loading flag
     * for it.
     */
    private fun toMasterpassState(masterpassInfo: MasterpassInfo): ViewState {
        return ViewState(null, masterpassInfo, false, null)
    }

    /**
     * Used only by loadMasterpassInfo, before the error is swallowed.
     */
    private fun logError(error: Throwable) {
        Utils.logThrowable(error)
    }
}
