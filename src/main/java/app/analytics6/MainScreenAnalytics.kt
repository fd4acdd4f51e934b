/*
 * Turns main-screen user actions and visibility changes into analytics events. Every event passes
 * through sendAnalytics, which builds an ExpandedAnalyticsItem and hands it to the shared tracker
 * with the app context. Most track methods send at once. Provider, favourite and balance
 * visibility instead go through PublishSubjects that the init block debounces, so a burst of
 * scroll updates yields one event after a quiet period. Banner, story and credit events skip
 * repeats by remembering the last value sent, and a companion flag limits balance reporting.
 * Banner and promo events also go to evamAnalytic, and storiesFeature fills extra9, so both
 * injected fields must be set before those methods run.
 */
package app.analytics6

import android.annotation.SuppressLint
import app.balance2.BalanceMainEntityAnalytic
import app.banner.BalanceMainEntity
import app.banner.BillListItem
import app.banner.BillsList
import app.banner.FavouriteMainEntity
import app.banner.Provider2
import app.di2.Bindable
import dagger.Lazy
import app.main.buttons.TypedTextItem
import app.marker2.RuntimeMarkerB
import ru.mw.R
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.error.ErrorResolver
import ru.mw.main.entity.additional.QrTitle
import ru.mw.main.view.RecyclerFavouriteAnalyticInfo
import ru.mw.main.view.RecyclerProviderAnalyticInfo
import ru.mw.utils.AppHolder
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import stories.feature.StoriesFeature
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

@RuntimeMarkerB
open class MainScreenAnalytics @Bindable constructor() {
    /**
     * Must be injected before any banner, promo or system-banner method runs; reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    @Bindable
    internal lateinit var evamAnalytic: EvamEventSender

    /**
     * Because it is wrapped in Dagger's Lazy, the StoriesFeature is created only on the first
     * get(), which the banner and story methods make to fill extra9.
     */
    @Bindable
    internal lateinit var storiesFeature: Lazy<StoriesFeature>
    /**
     * -1 means no banner has been reported yet, so the first real id passes the check in
     * trackBannerView.
     */
    private var lastBannerId: Long = -1L
    /**
     * Stays null until the first trackCreditShown, so the first status is always sent.
     */
    private var lastCreditStatus: String? = null
    /**
     * Fed by onVisibleProvidersChanged and debounced in init; nothing reads it directly.
     */
    private val providerSubject = PublishSubject.create<RecyclerProviderAnalyticInfo>()
    private val favouritesSubject = PublishSubject.create<RecyclerFavouriteAnalyticInfo>()
    /**
     * Plays the same role as lastBannerId, for trackStoryView.
     */
    private var lastStoryId: Long = -1L
    private val balanceSubject = PublishSubject.create<BalanceMainEntityAnalytic>()
    /**
     * Holds the pending search timer. Only trackSearchFill assigns it, always to a non-null
     * subscription, and that decides which callback later timers use.
     */
    private var timerSubscription: Subscription? = null

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the subjects above
     * already exist here; moving this block above them would make these subscribe calls throw.
     */
    init {
        // throttleWithTimeout is RxJava 1's debounce: each new list restarts a 2000 ms wait, and
        // only the last list before a quiet 2 s is tracked. For example, lists at 0, 500 and 1200
        // ms give one event at about 3200 ms, carrying the 1200 ms list.
        providerSubject.throttleWithTimeout(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).subscribe { event ->
            trackProviderList(event)
        }
        favouritesSubject.throttleWithTimeout(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).subscribe { event ->
            trackFavouriteList(event)
        }

        // Balances use a shorter 200 ms quiet period, so only the last emitBalance in a quick run
        // is reported.
        balanceSubject.throttleWithTimeout(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).subscribe { event ->
            trackBalanceSummary(event)
        }
    }

    /**
     * Joins provider names with "; ", so names A, B and C give "A; B; C". An empty list sends an
     * empty eventValue.
     */
    private fun trackProviderList(event: RecyclerProviderAnalyticInfo) {
        var providers = ""
        for (provider in event.component1()) {
            if (providers.isEmpty()) {
                providers += provider.name
            } else {
                providers += "; " + provider.name
            }
        }

        val screen = AppHolder.getContext().getString(R.string.main_screen_provider_analytic)
        // The joined names go in eventValue and the event's second component, as text, goes in
        // eventLabel; trackFavouriteList places these differently.
        sendAnalytics(SA_CD = screen, SA_EA = "Show", SA_EC = "Categories", eventLabel = event.component2().toString(), eventValue = providers)
    }

    /**
     * Builds the same "; "-separated string, here from favourite ids rather than names.
     */
    private fun trackFavouriteList(event: RecyclerFavouriteAnalyticInfo) {
        var favourites = ""
        for (favourite in event.component1()) {
            if (favourites.isEmpty()) {
                favourites += favourite.id
            } else {
                favourites += "; " + favourite.id
            }
        }

        val screen = AppHolder.getContext().getString(R.string.main_screen_favourite_analytic)
        // Here the second component goes to eventValue and the joined ids go to extra1.
        sendAnalytics(SA_CD = screen, SA_EA = "Show", SA_EC = "Favorites", eventValue = event.component2().toString(), extra1 = favourites)
    }

    /**
     * Only queues the snapshot; the debounced subscription in init sends the event later, not this
     * call.
     */
    fun onVisibleProvidersChanged(listVisibleRecyclersItem: List<Provider2>, categoryCount: Int, topCount: Int) {
        providerSubject.onNext(RecyclerProviderAnalyticInfo(listVisibleRecyclersItem, categoryCount, topCount))
    }

    /**
     * Sent immediately, with the default action and category from sendAnalytics.
     */
    fun trackProviderClick(providerMainEntity: Provider2, topCount: Int, gapCount: Int) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_provider_analytic)
        sendAnalytics(screen, eventValue = topCount.toString(), extra1 = gapCount.toString(), eventLabel = providerMainEntity.name)
    }

    @Suppress("CheckResult")
    fun onVisibleFavouritesChanged(listVisibleRecyclersItem: List<FavouriteMainEntity>, categoryCount: Int, topCount: Int) {
        favouritesSubject.onNext(RecyclerFavouriteAnalyticInfo(listVisibleRecyclersItem, categoryCount, topCount))
    }

    fun trackFavouritePayment(favouriteMainEntity: FavouriteMainEntity, topCount: Int, gapCount: Int) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_favourite_analytic)
        // Top and gap counts go to extra6 and extra7 here, not to eventValue and extra1 as in
        // trackProviderClick.
        sendAnalytics(screen, eventLabel = "Избранный платеж", extra1 = favouriteMainEntity.id.toString(), extra2 = favouriteMainEntity.providerId.toString(),
                extra3 = favouriteMainEntity.providerName, extra6 = topCount.toString(), extra7 = gapCount.toString())
    }

    fun trackAllCategoriesClick() {
        val screen = AppHolder.getContext().getString(R.string.main_screen_provider_analytic)
        sendAnalytics(screen, eventLabel = "Все категории")
    }

    fun trackAllButtonClick() {
        val screen = AppHolder.getContext().getString(R.string.main_screen_favourite_analytic)
        sendAnalytics(screen, eventLabel = AppHolder.getContext().getString(R.string.all_button))
    }

    private fun trackBalanceSummary(analyticObject: BalanceMainEntityAnalytic) {
        // balance must be non-null or the !! throws. Via emitBalance that happens inside the
        // debounced subscriber; via trackBalances it happens in the caller.
        val money = analyticObject.balanceMainEntity.balance!!

        // extra6 gets a leading space before the sum, so a sum printing as 100.50 is sent as "
        // 100.50".
        sendAnalytics(SA_CD = "Главный экран: балансы", SA_EA = "Show", SA_EC = "Balance", eventValue = analyticObject
                .position.toString(), extra1 = money.currency.toString(), extra6 = " ${money.sum}")
    }

    fun trackAccountList(countValue: Int) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Show", SA_EC = "List", eventLabel = "Cчета", eventValue = countValue.toString())
    }

    fun trackSwipeBills(countValue: Int) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Swipe", SA_EC = "Bills", eventLabel = "Left", eventValue = countValue.toString())
    }

    fun trackBillsList(billList: BillsList) {
        val billIds = ArrayList<String>()
        // Only BillItem entries add an id, so extra1 can hold fewer ids than billList.count.
        // Ids are joined with ";" and no space.
        for (billListItem in billList.list) {
            if (billListItem is BillListItem.Bill) {
                billIds.add(billListItem.id.toString())
            }
        }
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Show", SA_EC = "Bills", eventValue = billList.count.toString(), extra1 = billIds.joinToString(";"))
    }

    fun trackSwipeBill(paymentId: Long, position: Long, providerName: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Swipe", SA_EC = "Bill", eventLabel = "Left", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackShowAccountClick(countValue: Int) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Click", SA_EC = "Button", eventLabel = "Показать счета", eventValue = countValue.toString())
    }

    fun trackAllBillsClick() {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Click", SA_EC = "Button", eventLabel = "Все счета")
    }

    fun trackRejectAccount(paymentId: Long, position: Long, providerName: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Click", SA_EC = "Button", eventLabel = "Отклонить счет", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackPayByCard(paymentId: Long, position: Long, providerName: String) {
        // The screen name is the bills-payment string plus a fixed suffix, so this event differs
        // from trackPayClick in SA_CD as well as in the label.
        sendAnalytics(SA_CD = AppHolder.getContext().getString(R.string.main_screen_bills_payment_analytic) + " - оплатить картой или пополнить",
                SA_EA = "Click", SA_EC = "Button", eventLabel = "Оплатить картой", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackTopUpFromPopup(paymentId: Long, position: Long, providerName: String, from_Popup: String) {
        // from_Popup is appended with no separator, so the caller must supply any leading space or
        // dash itself.
        sendAnalytics(SA_CD = AppHolder.getContext().getString(R.string.main_screen_bills_payment_analytic) + from_Popup,
                SA_EA = "Click", SA_EC = "Button", eventLabel = "Пополнить", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackPayClick(paymentId: Long, position: Long, providerName: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_payment_analytic)
        sendAnalytics(screen, SA_EA = "Click", SA_EC = "Button", eventLabel = "Оплатить", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackAddAccountName(paymentId: Long, position: Long, providerName: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Click", SA_EC = "Button", eventLabel = "Выставленный счет: название", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackAddAccountSum(paymentId: Long, position: Long, providerName: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Click", SA_EC = "Button", eventLabel = "Выставленный счет: сумма", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }


    fun trackPayPopup(paymentId: Long, position: Long, providerName: String, payVariant: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Show", SA_EC = "Pop - up", eventLabel = payVariant,
                extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackPaymentSuccess(paymentId: Long, position: Long, providerName: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_payment_analytic)
        sendAnalytics(screen, SA_EA = "Pay", SA_EC = "Success", extra1 = paymentId.toString(), extra2 = position.toString(), extra3 = providerName)
    }

    fun trackPageOpen() {
        val screen = AppHolder.getContext().getString(R.string.main_screen_analytic)
        sendAnalytics(screen, SA_EA = "Open", SA_EC = "Page")
    }

    /**
     * Queues the position and entity for the 200 ms debounce; only the last one in a burst reaches
     * trackBalanceSummary.
     */
    fun emitBalance(position: Int, balanceMainEntity: BalanceMainEntity) {
        balanceSubject.onNext(BalanceMainEntityAnalytic(position, balanceMainEntity))
    }

    fun trackTopUpClick(positionNumber: Int, currency: String, amount: BigDecimal) {
        sendAnalytics(SA_CD = "Главный экран: балансы",
                eventLabel = "Пополнить кошелек", eventValue = positionNumber.toString(), extra6 = amount.toString(), extra1 = currency)
    }

    /**
     * Debounces search typing by restarting a 2 s timer on each non-empty text. An empty string is
     * ignored and leaves any pending timer running.
     */
    fun trackSearchFill(text: String) {
        if (text.isNotEmpty()) {
            // Only the first call ever schedules onSearchFillFired. The field stays non-null
            // afterwards, so every later call cancels the pending timer and schedules
            // onSearchResetFired instead. Typing "a" then "ab" within 2 s sends only "ab"; waiting
            // longer between them sends both.
            if (timerSubscription == null) {
                timerSubscription = Observable.timer(2, TimeUnit.SECONDS).subscribe {
                    onSearchFillFired(text, it)
                }
            } else {
                timerSubscription!!.unsubscribe()
                timerSubscription = Observable.timer(2, TimeUnit.SECONDS).subscribe {
                    onSearchResetFired(text, it)
                }
            }
        }
    }

    /**
     * Both timer callbacks send the same event and ignore the emitted tick value.
     */
    private fun onSearchFillFired(text: String, aLong: Long?) {
        sendAnalytics(SA_CD = "Главный экран: поиск", SA_EA = "Fill", SA_EC = "Field", eventLabel = text)
    }

    private fun onSearchResetFired(text: String, aLong: Long?) {
        sendAnalytics(SA_CD = "Главный экран: поиск", SA_EA = "Fill", SA_EC = "Field", eventLabel = text)
    }

    fun trackSearchChoose(name: String, position: Int, positionInSearchResults: Int, providerId: String) {
        // eventValue is 1-based, so position 0 is sent as "1", while positionInSearchResults goes
        // to extra1 unchanged. name is sent both as the label and as extra3.
        sendAnalytics(SA_CD = "Главный экран: поиск", SA_EC = "Element", SA_EA = "Choose", eventLabel = name, extra1 = positionInSearchResults.toString(), extra2 = providerId, extra3 = name, eventValue = (position + 1).toString())
    }

    fun trackSearchDelete() {
        sendAnalytics(SA_CD = "Главный экран: поиск", eventLabel = "Delete")
    }

    fun trackSearchQuery(text: String?) {
        // Keeps every default except the label, so the query text travels in extra9 under the
        // default screen, action and category.
        sendAnalytics(eventLabel = "Поиск", extra9 = text)
    }

    fun trackHideClick(positionNumber: Int) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_bills_analytic)
        sendAnalytics(screen, SA_EA = "Click", SA_EC = "Button", eventLabel = "Скрыть", eventValue = positionNumber.toString())
    }

    fun trackCreditShown(creditStatus: String, bannerTitle: String?) {
        // Sends only when the status differs from the last one sent: statuses A, A, B, A give
        // three events. A new bannerTitle with an unchanged status is not reported.
        if (lastCreditStatus != creditStatus) {
            sendAnalytics(SA_CD = "Главный экран: Займ", SA_EA = "Show", SA_EC = "Займ",
                    eventLabel = bannerTitle, eventValue = creditStatus)
            lastCreditStatus = creditStatus
        }
    }

    fun trackCreditClick(creditStatus: String, bannerTitle: String?) {
        sendAnalytics(SA_CD = "Главный экран: Займ", eventLabel = "Займ", eventValue = creditStatus, extra1 = bannerTitle)
    }

    fun trackUsefulClick(type: TypedTextItem.ItemType) {
        var label = ""
        // when is used as an expression here, so it must cover every ItemType, and a new type
        // needs its own label. The initial empty value is always overwritten.
        label = when (type) {
            TypedTextItem.ItemType.QR_CODE_PAYMENT -> {
                QrTitle.title
            }
            TypedTextItem.ItemType.BILLS -> "Счета к оплате"
            TypedTextItem.ItemType.EXCHANGE_RATE -> "Курсы валют"
            TypedTextItem.ItemType.MAP -> "Карта терминалов"
        }
        sendAnalytics(SA_CD = "Главный экран: полезное", eventLabel = label)
    }

    /**
     * Because it is open, subclasses can override it. The analytics event goes out before
     * evamAnalytic is told, and the first call builds storiesFeature.
     */
    open fun trackBannerClick(bannerId: Long) {
        sendAnalytics(SA_EC = "Banner", SA_EA = "Click", eventLabel = bannerId.toString(), extra9 = storiesFeature.get().getAnalyticsValue())
        evamAnalytic.sendEvent(bannerId, BannerEvent.CLICK)
    }

    /**
     * trackPromoClose and trackPromoClick send identical analytics and differ only in the
     * BannerEvent passed on.
     */
    fun trackPromoClose(bannerId: Long, buttonText: String) {
        sendAnalytics(SA_CD = "Главный экран: Promo Modal Banner", SA_EA = "Click",
                SA_EC = "Button", eventLabel = buttonText, eventValue = bannerId.toString())
        evamAnalytic.sendEvent(bannerId, BannerEvent.CLOSE)
    }

    fun trackPromoView(bannerId: Long, bannerTitle: String) {
        sendAnalytics(SA_CD = "Главный экран: Promo Modal Banner", SA_EA = "Show",
                SA_EC = "Promo Modal Banner", eventLabel = bannerTitle, eventValue = bannerId.toString())
        evamAnalytic.sendEvent(bannerId, BannerEvent.VIEW)
    }

    fun trackPromoClick(bannerId: Long, buttonText: String) {
        sendAnalytics(SA_CD = "Главный экран: Promo Modal Banner", SA_EA = "Click",
                SA_EC = "Button", eventLabel = buttonText, eventValue = bannerId.toString())
        evamAnalytic.sendEvent(bannerId, BannerEvent.CLICK)
    }

    /**
     * Unlike trackStoryView, this is sent on every call with no repeat check, using the default
     * action.
     */
    fun trackStoryClick(storyId: Long) {
        sendAnalytics(SA_EC = "Story", eventLabel = storyId.toString(), extra9 = storiesFeature.get().getAnalyticsValue())
    }

    fun trackStoryView(storyId: Long) {
        // Only a change of id is reported: ids 5, 5, 7, 5 give events for 5, 7 and 5.
        if (storyId != lastStoryId) {
            lastStoryId = storyId
            sendAnalytics(SA_EC = "Story", SA_EA = "Show", eventLabel = storyId.toString(), extra9 = storiesFeature.get().getAnalyticsValue())
        }
    }

    /**
     * System banner events carry the identification level in eventValue and reach evamAnalytic
     * just as regular banners do.
     */
    fun trackSystemBannerClick(bannerId: Long, identificationLevel: String) {
        sendAnalytics(SA_EC = "System Banner", eventLabel = bannerId.toString(), eventValue = identificationLevel)
        evamAnalytic.sendEvent(bannerId, BannerEvent.CLICK)
    }

    fun trackSystemBannerView(bannerId: Long, identificationLevel: String) {
        sendAnalytics(SA_EC = "System Banner", eventLabel = bannerId.toString(), eventValue = identificationLevel, SA_EA = "Show")
        evamAnalytic.sendEvent(bannerId, BannerEvent.VIEW)
    }

    fun trackSystemBannerClose(bannerId: Long, identificationLevel: String) {
        sendAnalytics(SA_EC = "System Banner", eventLabel = bannerId.toString(), eventValue = identificationLevel, SA_EA = "Close")
        evamAnalytic.sendEvent(bannerId, BannerEvent.CLOSE)
    }

    fun trackError(message: String, code: String) {
        val screen = AppHolder.getContext().getString(R.string.main_screen_analytic)
        // message is sent both as eventLabel and as extra4, and the code goes in eventValue.
        sendAnalytics(screen, SA_EA = "Error", SA_EC = "userError", eventLabel = message, eventValue = code, extra1 = "checkout-api", extra4 = message, extra5 = "")
    }

    fun trackBannerView(id: Long) {
        // Uses the same repeat check as trackStoryView, and here it also gates the evamAnalytic
        // VIEW event.
        if (id != lastBannerId) {
            lastBannerId = id
            sendAnalytics(SA_EC = "Banner", SA_EA = "Show", eventLabel = "" + id, extra9 = storiesFeature.get().getAnalyticsValue())
            evamAnalytic.sendEvent(id, BannerEvent.VIEW)
        }
    }

    @SuppressLint("CheckResult")
    fun trackBalances(
            count: Int, balanceList: String,
            positionBalance: Int, balanceMainEntity: BalanceMainEntity
    ) {
        // isEnabled lives in the companion, so every instance shares it. After one report, no
        // instance sends balances again until isEnabled is set back to true.
        if (isEnabled) {
            sendAnalytics(SA_CD = "Главный экран: балансы", SA_EA = "Show", SA_EC = "Balances", eventLabel = count.toString(), eventValue = balanceList)
            // Calls trackBalanceSummary directly, skipping the 200 ms debounce, so this summary
            // can be sent alongside one that came through emitBalance.
            trackBalanceSummary(BalanceMainEntityAnalytic(positionBalance, balanceMainEntity))
            isEnabled = false
        }
    }

    fun handleError(errorResolver: ErrorResolver, error: Throwable) {
        // Sets the action first, so the resolver already has it when it resolves and shows the
        // error.
        errorResolver.setAction("Главный экран")
        errorResolver.resolveAndShow(error, false)
    }

    /**
     * Every track method ends here. The defaults cover screen, action and category, so a call that
     * names only eventLabel reports a button click on the main screen. SA_CD is the first
     * positional parameter, which lets callers pass screen without naming it. Optional values left
     * null reach the item as null.
     */
    fun sendAnalytics(
            SA_CD: String = "Главный экран",
            SA_EA: String = "Click",
            SA_EC: String = "Button",
            eventLabel: String? = null,
            eventValue: String? = null,
            extra1: String? = null,
            extra2: String? = null,
            extra3: String? = null,
            extra4: String? = null,
            extra5: String? = null,
            extra6: String? = null,
            extra7: String? = null,
            extra8: String? = null,
            extra9: String? = null,
            extra10: String? = null
    ) {
        // the item takes extra2 and extra3 ahead of extra1
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.getContext(), ExpandedAnalyticsItem(SA_CD, SA_EA, SA_EC, eventLabel, eventValue,
                extra2, extra3, extra1, extra4, extra5, extra6, extra7, extra8, extra9, extra10))

    }

    companion object {
        // balances are reported only once while this flag is set
        var isEnabled = true
    }
}
