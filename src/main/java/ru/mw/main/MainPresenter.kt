/*
 * Drives the home screen as an MVI presenter. Tap handlers dispatch small action objects (Load,
 * LoadFavourites, LoadCredit, BillsClosed, BillRemoved, SystemBannerClosed, ErrorShown), and
 * bindActions turns them into per-section streams of ContentState. The reducer in merge splices
 * each section state into the single ContentState.All that starts from
 * storiesFeature.buildItems(). Bill payment, fast-pay lookup and the modal banner are side-effect
 * streams: they talk to the view directly and emit no state. onFirstViewBound starts with a cached
 * Load(false), and onRefresh resets the bill model and sends Load(true).
 */
package ru.mw.main

import app.analytics6.MainScreenAnalytics
import app.banner.BalanceMainEntity
import app.banner.BalanceMainList
import app.banner.BillEntity
import app.banner.FavouriteMainEntity
import app.banner.FavouritesList
import app.banner.HorizontalFavouriteMainEntity
import app.banner.ModalBannerEntity
import app.banner.Provider2
import app.banner.ProvidersList
import app.banner.SystemBannerEntity
import app.main.buttons.SearchButtonItem
import app.main.buttons.TypedTextItem
import app.main.buttons.UnreadFeedItem
import app.payments.data.TopProvidersModel
import app.qrscanner.QrScannerHandler
import app.state.merge.Merger
import billapi.BillPaymentApi
import billapi.BillsRepository
import billapi.PaymentCache
import billapi.ServicesApi
import com.valrilix.featuretoggle.FeatureManager
import dagger.Lazy
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import rootinfo.RootInfoSource
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.presenter.item.PlainTextDataMain
import ru.mw.common.fortune.wheel.ValvaTroBannerViewModel
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain
import ru.mw.credit.data.CreditStatusModel
import ru.mw.favourites.mvi.view.FavouriteBlockedDialog
import ru.mw.feed.model.FeedContract
import ru.mw.main.usecase.CreditStatusUseCase
import ru.mw.main.util.BillFastPayHelper
import ru.mw.mvi.MviPresenter
import ru.mw.objects.Bill
import ru.mw.stories.model.StoriesRepository
import ru.mw.common.rating.main.api.Rating
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable
import stories.feature.StoriesFeature
import ui.EvamInteractor

/**
 * The home screen (MainFragment): one list of sections in the order that the stories feature
 * lays out (StoriesFeature.buildItems), each section filled by its own model: the search row
 * (with the feed mark when the feed has unread items), stories, balances with the bills to pay,
 * the system banner, credit, favourites, top providers, promo banners and the useful buttons.
 * A pull to refresh loads every section again from the network. Taps on the rows are turned into
 * the screens that MainFragment opens. Written from MainFragment, MainView, the use cases in
 * ru.mw.main.usecase and MainPresenterFactory / MainPresenterMembersInjector, which fill the
 * fields below.
 */
class MainPresenter : MviPresenter<MainView, ContentState>() {

    /**
     * All lateinit fields must be injected before the presenter runs; initialState already reads
     * storiesFeature, so a missing injection fails there first.
     */
    lateinit var modelTop: TopProvidersModel
    lateinit var modelFav: ServicesApi
    lateinit var modelBalance: BillsRepository
    lateinit var modelBill: BillPaymentApi
    lateinit var evamModel: PaymentCache
    lateinit var analyticAggregator: MainScreenAnalytics
    lateinit var feedModel: FeedContract
    lateinit var creditModel: CreditStatusModel
    /**
     * Held as Lazy, so the repository and feature are created only on their first get().
     */
    lateinit var storiesModel: Lazy<StoriesRepository>
    lateinit var storiesFeature: Lazy<StoriesFeature>
    lateinit var userRatingViewModelMain: UserRatingViewModelMain
    lateinit var valvaTroBannerViewModel: ValvaTroBannerViewModel
    lateinit var sbpC2bFeature: QrScannerHandler
    lateinit var sendingRootInfoFeature: RootInfoSource
    lateinit var featureManager: FeatureManager
    lateinit var promoModalBannerFeature: EvamInteractor

    /** Load every section; from the network when forceNetwork. */
    private class Load(val forceNetwork: Boolean)

    /**
     * Reloads only the favourites section, without triggering the other Load-driven streams.
     */
    private class LoadFavourites(val forceNetwork: Boolean)

    /**
     * Re-runs only the credit use case; dispatched when the credit screen returns a result.
     */
    private object LoadCredit

    private object ErrorShown

    private object BillsClosed

    private object SystemBannerClosed

    /**
     * Hides one bill by id; the hidden set is cleared by the next Load in balanceSection.
     */
    private class BillRemoved(val billId: Long)

    /**
     * Starts as the full section layout from the stories feature, with the flag set to true and no
     * error, so every section already has a slot for merge to replace.
     */
    override fun initialState(): ContentState =
        ContentState.All(storiesFeature.get().buildItems(), true, null)

    override fun getReducer(): Merger<ContentState> = Merger { previous, latest -> merge(previous, latest) }

    override fun bindActions() {
        // Every stream is merged into one state stream. Most sections restart on each Load through
        // switchMap, so a refresh cancels the fetches that are still running.
        mergeActions(
            searchSection(),
            balanceSection(),
            favouritesSection(),
            providersSection(),
            otherSection(),
            systemBannerSection(),
            creditSection(),
            storiesFeature.get().createStoriesUseCase(storiesModel.get(), ::logError)
                .execute(bindAction(Load::class.java).map { }),
            storiesFeature.get().createEvamUseCase(evamModel, ::logError)
                .execute(bindAction(Load::class.java).map { }),
            bindAction(Load::class.java).switchMap { sendingRootInfoFeature.fetchRootInfo().onErrorResumeNext(Observable.empty<ContentState>()) },
            bindAction(ErrorShown::class.java).flatMap { stateWithoutError() },
            modalBanner()
        )
    }

    override fun onFirstViewBound() {
        // The first load may use cached data; only onRefresh and payBill force the network.
        dispatch(Load(false))
    }

    // --- what the rows of MainFragment call ---

    fun onRefresh() {
        // Reset runs before Load(true) is dispatched, so the forced fetchBillsPage starts on a
        // reset bill model.
        modelBill.reset()
        dispatch(Load(true))
    }

    fun setFavouritesRefresh(isRefresh: Boolean) {
        // False is ignored; only a true value reloads favourites from the network.
        if (isRefresh) {
            dispatch(LoadFavourites(true))
        }
    }

    fun onCreditActivityResult() {
        dispatch(LoadCredit)
    }

    fun onErrorShown() {
        dispatch(ErrorShown)
    }

    /** The titles' "all" links: every favourite, or the payments catalog. */
    fun onFavouriteTypeSelected(type: Utils.ListItemType) {
        when (type) {
            Utils.ListItemType.FAVOURITE -> view()?.showNoNetwork()
            Utils.ListItemType.PROVIDER -> {
                analyticAggregator.trackAllCategoriesClick()
                view()?.hideProgress()
            }
            else -> Unit
        }
    }

    /** The mark on the search row: the feed. */
    fun onSearchIconClicked() {
        view()?.hideRetry()
    }

    fun onBillsListClicked(billsList: app.banner.BillsList) {
        analyticAggregator.trackBillsList(billsList)
        view()?.showContent()
    }

    /** A bill's row: its payment form. */
    fun onBillClicked(bill: Bill) {
        view()?.showBill(bill)
    }

    /** A bill's pay button: pay at once, with a card, after a top-up, or on the payment form. */
    fun onBillActionClicked(bill: Bill) {
        val application = AppHolder.getApplication() as AuthenticatedApplication
        // If no account can be found, the tap does nothing and no fast-pay lookup starts.
        val account = accountProvider?.account ?: application.account ?: return
        // The variant lookup runs on the io scheduler, and its result or error is shown on the
        // view. Errors are then swallowed and elements ignored, so this adds no state and cannot
        // end the merged stream.
        mergeActions(
            BillFastPayHelper.getFastPayVariant(application, account, bill)
                .subscribeOn(Schedulers.io())
                .observeOn(lifecycle)
                .doOnNext { view()?.showBillWithAction(bill, it) }
                .doOnError { view()?.showThrowable(it) }
                .onErrorResumeNext(Observable.empty<BillFastPayHelper.FastPayVariant>())
                .ignoreElements()
                .toObservable<ContentState>()
        )
    }

    /** A bill swiped away: it leaves the list until the next load. */
    fun onBillIdSelected(billId: Long) {
        // Routed through BillRemoved so the removal also lowers the bills count shown in
        // balanceSection.
        dispatch(BillRemoved(billId))
    }

    /** The bills block's "all" button. */
    fun onBillsActionClicked() {
        analyticAggregator.trackAllBillsClick()
        view()?.showEmptyState()
    }

    fun onBillsClosed() {
        dispatch(BillsClosed)
    }

    fun onSystemBannerClosed() {
        dispatch(SystemBannerClosed)
    }

    /** Confirmed in the pay dialog: pay the bill from the balance. */
    fun payBill(bill: Bill) {
        // A successful payment shows the bill's details and reloads every section from the
        // network; a failure is shown and then swallowed, so no state is emitted either way.
        mergeActions(
            modelBill.payBill(bill.billId.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(lifecycle)
                .doOnNext {
                    view()?.showBillDetails(bill)
                    dispatch(Load(true))
                }
                .doOnError { view()?.showThrowable(it) }
                .onErrorResumeNext(Observable.empty<Any>())
                .ignoreElements()
                .toObservable<ContentState>()
        )
    }

    /** A useful button: QR payment, bills, exchange rates or the terminals map. */
    fun onImageButtonClicked(type: TypedTextItem.ItemType) {
        // Analytics is tracked for every button type before the branch.
        analyticAggregator.trackUsefulClick(type)
        when (type) {
            TypedTextItem.ItemType.QR_CODE_PAYMENT -> onQrClicked()
            TypedTextItem.ItemType.BILLS -> view()?.showContent()
            TypedTextItem.ItemType.EXCHANGE_RATE -> view()?.showRetry()
            TypedTextItem.ItemType.MAP -> view()?.hideBill()
        }
    }

    /** A balance: top it up. */
    fun onBalanceClicked(currencyCode: String) {
        view()?.showBalanceMessage(currencyCode)
    }

    fun onFavouriteBlocked(favourite: FavouriteBlockedDialog.FavouriteBlocked) {
        view()?.showFavouriteBlocked(favourite)
    }

    fun onFavouriteClicked(favouriteId: Long) {
        view()?.showBillById(favouriteId)
    }

    fun onQrClicked() {
        // Every QR tap hands the view the fixed QR_PAYMENT_URI.
        view()?.showMessage(QR_PAYMENT_URI)
    }

    fun onProviderUriClicked(uri: String) {
        view()?.showMessage(uri)
    }

    /** A top provider: its payment form; a category (a folder): its providers, by its id in the providers table. */
    fun onProviderClicked(provider: Provider2) {
        // A null isFolder counts as not a folder, so that provider goes down the onBillSelected
        // branch.
        if (provider.isFolder == true) {
            view()?.onRetry(modelTop.findProvider(provider).id.toLong())
        } else {
            view()?.onBillSelected(provider.id)
        }
    }

    /** The user's rating card: its details. */
    fun onRatingClicked(rating: Rating) {
        view()?.showLoading()
    }

    fun onValvaTroClicked() {
        view()?.hideBalanceMessage()
    }

    // --- sections ---

    private fun searchSection(): Observable<ContentState> =
        bindAction(Load::class.java).switchMap {
            // checkUnread is called once per Load before the unread info is observed.
            feedModel.checkUnread()
            // startWith shows the plain search row at once, and an error also falls back to it, so
            // the row is never missing while the feed is pending or failing.
            feedModel.getUnreadInfo()
                .map { info -> searchState(info.hasUnreadItems) }
                .onErrorReturn { searchState(false) }
                .startWith(searchState(false))
        }

    private fun searchState(hasUnread: Boolean): ContentState =
        ContentState.SearchState(ContentState.SearchState.SearchList().apply {
            // The list always holds exactly one item: the unread-feed mark or the plain search
            // button.
            add(if (hasUnread) UnreadFeedItem(true) else SearchButtonItem())
        })

    /** Balances, and under them the bills waiting to be paid. */
    private fun balanceSection(): Observable<ContentState> {
        // BillsClosed hides the bills until the next Load emits false. startWith gives
        // combineLatest a value before any action arrives.
        val closed = Observable.merge(
            bindAction(BillsClosed::class.java).map { true },
            bindAction(Load::class.java).map { false }
        ).startWith(false)
        // Removed ids accumulate, and Load's empty set resets them. For example, removing 5 and
        // then 7 gives {5, 7}, and the next Load gives {}. The scan seed is emitted first, so
        // combineLatest is not kept waiting.
        val removed = Observable.merge(
            bindAction(BillRemoved::class.java).map { setOf(it.billId) },
            bindAction(Load::class.java).map { emptySet<Long>() }
        ).scan(emptySet<Long>()) { all, next -> if (next.isEmpty()) next else all + next }
        // switchMap drops the previous load's fetches when a new Load arrives.
        return bindAction(Load::class.java).switchMap { load ->
            val balances = modelBalance.fetchBillTypes(load.forceNetwork)
                .subscribeOn(Schedulers.io())
            // A bills error becomes an empty page with count 0, so balances still show. A balances
            // error instead turns the whole section into an error state through the onErrorReturn
            // below.
            val bills = modelBill.fetchBillsPage(load.forceNetwork)
                .subscribeOn(Schedulers.io())
                .onErrorReturn { Pair(0, emptyList()) }
            // combineLatest recomputes on any change. For example, page (10, ten bills) with
            // removed {5, 7} gives count 8 and the list without ids 5 and 7. Once the bills are
            // closed, the page is (0, empty).
            Observable.combineLatest(balances, bills, closed, removed,
                Function4<List<BalanceMainEntity>, Pair<Int, List<BillEntity>>, Boolean, Set<Long>, ContentState> { b, page, isClosed, gone ->
                    balanceState(b, if (isClosed) Pair(0, emptyList()) else Pair(page.first - gone.size, page.second.filter { it.id !in gone }))
                })
                .onErrorReturn { ContentState.BalanceState(null, false, it) }
                .startWith(BillFastPayHelper.createStubState() as ContentState)
        }
    }

    private fun balanceState(balances: List<BalanceMainEntity>, bills: Pair<Int, List<BillEntity>>): ContentState {
        val list = ContentState.BalanceState.BalanceList()
        // Empty balances add no BalanceMainList, and the payment section is added only when
        // buildPaymentSection returns non-null.
        if (balances.isNotEmpty()) {
            list.add(BalanceMainList(balances))
        }
        BillFastPayHelper.buildPaymentSection(bills)?.let { list.add(it) }
        return ContentState.BalanceState(list, false, null)
    }

    /**
     * Both actions feed one switchMap, so a LoadFavourites during a Load cancels the earlier fetch
     * and only the newest result is shown.
     */
    private fun favouritesSection(): Observable<ContentState> =
        Observable.merge(
            bindAction(Load::class.java).map { it.forceNetwork },
            bindAction(LoadFavourites::class.java).map { it.forceNetwork }
        ).switchMap { forceNetwork ->
            modelFav.fetchServices(forceNetwork)
                .subscribeOn(Schedulers.io())
                .map<ContentState> { favouritesState(it) }
                .onErrorReturn { ContentState.FavouritesState(null, false, it) }
        }

    /** Two favourites or fewer show as wide rows (HorizontalFavouriteMainEntity), more as tiles. */
    private fun favouritesState(favourites: List<FavouriteMainEntity>): ContentState {
        val list = ContentState.FavouritesState.FavouritesList()
        // With no favourites, neither the title nor the list is added, and merge then clears the
        // section.
        if (favourites.isNotEmpty()) {
            list.add(PlainTextDataMain(FAVOURITES_TITLE, Utils.ListItemType.FAVOURITE))
            list.add(FavouritesList(if (favourites.size > 2) favourites else favourites.map { HorizontalFavouriteMainEntity(it) }))
        }
        return ContentState.FavouritesState(list, false, null)
    }

    /** Top providers, with the QR entry where the QR feature puts one among them. */
    private fun providersSection(): Observable<ContentState> =
        bindAction(Load::class.java).switchMap { load ->
            modelTop.loadTopProviders(load.forceNetwork)
                .subscribeOn(Schedulers.io())
                .map<ContentState> { providers ->
                    val all = ArrayList<Provider2>(providers)
                    // The server list is copied first because addProviders modifies the list it is
                    // given.
                    sbpC2bFeature.addProviders(all)
                    val list = ContentState.TransfersState.TransfersList()
                    list.add(PlainTextDataMain(PROVIDERS_TITLE, Utils.ListItemType.PROVIDER))
                    list.add(ProvidersList(all))
                    ContentState.TransfersState(list, false, null)
                }
                .onErrorReturn { ContentState.TransfersState(null, false, it) }
        }

    /** The useful buttons: QR payment (where the QR feature offers it), bills, exchange rates, map. */
    private fun otherSection(): Observable<ContentState> =
        bindAction(Load::class.java).map {
            val list = ContentState.OtherState.OtherList()
            // Scanner options are added before the three fixed buttons, so any QR entry comes
            // first.
            sbpC2bFeature.addScannerOptions(list)
            list.add(TypedTextItem(TypedTextItem.ItemType.BILLS, "Счета"))
            list.add(TypedTextItem(TypedTextItem.ItemType.EXCHANGE_RATE, "Курсы валют"))
            list.add(TypedTextItem(TypedTextItem.ItemType.MAP, "Карта терминалов"))
            ContentState.OtherState(list, false, null)
        }

    private fun systemBannerSection(): Observable<ContentState> =
        Observable.merge(
            bindAction(Load::class.java).switchMap {
                // An error yields an empty banner with no error, so the banner is simply hidden.
                // Closing it does the same until the next Load fetches it again.
                evamModel.getCommissions()
                    .subscribeOn(Schedulers.io())
                    .map<ContentState> { systemBannerState(it) }
                    .onErrorReturn { ContentState.SystemBannerState(null, false, null) }
            },
            bindAction(SystemBannerClosed::class.java).map { ContentState.SystemBannerState(null, false, null) }
        )

    private fun systemBannerState(banner: SystemBannerEntity): ContentState =
        ContentState.SystemBannerState(ContentState.SystemBannerState.SystemBannerList().apply { add(banner) }, false, null)

    /** Credit status, in the block of the user's financial products. */
    private fun creditSection(): Observable<ContentState> =
        CreditStatusUseCase(creditModel, analyticAggregator)
            .execute(Observable.merge(bindAction(Load::class.java).map { }, bindAction(LoadCredit::class.java).map { }))
            .map<ContentState> { credit ->
                val list = ContentState.CardsState.CardsList()
                // A null data gives an empty cards list, which clears the section.
                credit.data?.let { list.addAll(it) }
                ContentState.CardsState(list, false, null)
            }

    /** A promo banner that asks for a modal sheet over the home screen. */
    private fun modalBanner(): Observable<ContentState> =
        bindAction(Load::class.java).take(1).switchMap {
            promoModalBannerFeature.evaluate(evamModel)
                .subscribeOn(Schedulers.io())
                .observeOn(lifecycle)
                .doOnNext { view()?.showDialog(it) }
                .onErrorResumeNext(Observable.empty<ModalBannerEntity>())
                .ignoreElements()
                .toObservable<ContentState>()
        }

    private fun stateWithoutError(): Observable<ContentState> {
        // The error is cleared only when the current state is the whole list; otherwise nothing is
        // emitted.
        val state = currentState() as? ContentState.All ?: return Observable.empty()
        return Observable.just(state.copy(error = null))
    }

    private fun logError(throwable: Throwable) {
        Utils.logThrowable(throwable)
    }

    private fun view(): MainView? = getView() as MainView?

    /** Each section state replaces its own part of the whole list. */
    private fun merge(previous: ContentState, latest: ContentState): ContentState {
        // A new All replaces everything, and any state arriving before an All exists is taken as
        // it is. Otherwise the section list whose class matches replaces its slot, and a null list
        // empties it. For example, FavouritesState(null, false, e) clears the favourites and puts
        // e on the whole screen.
        if (latest is ContentState.All || previous !is ContentState.All) {
            return latest
        }
        val all = when (latest) {
            is ContentState.SearchState -> previous.replaceSection(latest.data ?: ContentState.SearchState.SearchList(), ContentState.SearchState.SearchList::class.java)
            is ContentState.StoriesState -> previous.replaceSection(latest.data ?: ContentState.StoriesState.StoriesList(), ContentState.StoriesState.StoriesList::class.java)
            is ContentState.BalanceState -> previous.replaceSection(latest.data ?: ContentState.BalanceState.BalanceList(), ContentState.BalanceState.BalanceList::class.java)
            is ContentState.SystemBannerState -> previous.replaceSection(latest.data ?: ContentState.SystemBannerState.SystemBannerList(), ContentState.SystemBannerState.SystemBannerList::class.java)
            is ContentState.CardsState -> previous.replaceSection(latest.data ?: ContentState.CardsState.CardsList(), ContentState.CardsState.CardsList::class.java)
            is ContentState.FavouritesState -> previous.replaceSection(latest.data ?: ContentState.FavouritesState.FavouritesList(), ContentState.FavouritesState.FavouritesList::class.java)
            is ContentState.FeedState -> previous.replaceSection(latest.data ?: ContentState.FeedState.FeedList(), ContentState.FeedState.FeedList::class.java)
            is ContentState.TransfersState -> previous.replaceSection(latest.data ?: ContentState.TransfersState.TransfersList(), ContentState.TransfersState.TransfersList::class.java)
            is ContentState.PromoBannersState -> previous.replaceSection(latest.data ?: ContentState.PromoBannersState.PromoBannersList(), ContentState.PromoBannersState.PromoBannersList::class.java)
            is ContentState.OtherState -> previous.replaceSection(latest.data ?: ContentState.OtherState.OtherList(), ContentState.OtherState.OtherList::class.java)
            is ContentState.UserRatingOnMainState -> previous.replaceSection(latest.data ?: ContentState.UserRatingOnMainState.UserRatingOnMainList(), ContentState.UserRatingOnMainState.UserRatingOnMainList::class.java)
            is ContentState.ValvaTroBannerState -> previous.replaceSection(latest.data ?: ContentState.ValvaTroBannerState.ValvaTroBannerList(), ContentState.ValvaTroBannerState.ValvaTroBannerList::class.java)
            else -> previous
        }
        // The flag and error come from the latest section only, so one section's error replaces
        // the screen-wide error until another state overwrites it.
        return all.copy(isLoading = latest.isLoading, error = latest.error)
    }

    companion object {
        /**
         * Public so that code outside the presenter can use the same URI that onQrClicked passes
         * to the view.
         */
        const val QR_PAYMENT_URI = "qiwi://qr/payment"
        private const val FAVOURITES_TITLE = "Избранное"
        private const val PROVIDERS_TITLE = "Платежи"
    }
}
