/*
 * Builds the replenishment options by combining three loads run on the IO scheduler: the static
 * default items, the payment terms sources, and the PelneLin feature items. The merged list goes
 * through the deeplink handler's filter and then loses mobile and bank card entries that the
 * user's payment methods do not support. The first result is cached, so later calls skip loading
 * and only reapply the currency filter.
 */
package ru.mw.replenishment.model

import app.payments.PaymentMethod2
import billapi.PaymentCache
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import replenish.deeplink.DeeplinkHandler
import replenishment.ReplenishmentEndpoints
import replenishment.ReplenishmentService
import replenishment.TermsService
import ru.mw.objects.UserBalances
import ru.mw.repositories.replenishment.ReplenishmentItem
import ru.mw.jalvanex.TermsSources
import ru.mw.pelnelin.featureflag.PelneLinFeature
import ru.mw.utils.AppContext
import ru.mw.utils.AppHolder

class ReplenishmentModel(private val staticApi: ReplenishmentEndpoints,
                         private val termsSources: TermsService,
                         private val evamModel: PaymentCache,
                         private val pelneLinFeature: PelneLinFeature,
                         private val sbpFeature: DeeplinkHandler) : ReplenishmentService {

    /**
     * Stays null until the first combined result arrives, and holds the list as it was before the
     * currency filter.
     */
    private var cachedItems: List<ReplenishmentItem>? = null

    private fun insertMicrocreditItem(replenishmentItemList: List<ReplenishmentItem>): List<ReplenishmentItem> {
        return if (replenishmentItemList.any { it.type == ReplenishmentItem.ItemType.BANKS }) {
            replenishmentItemList.flatMap {
                when (it.type) {
                    ReplenishmentItem.ItemType.BANKS -> listOf(createMicrocreditItem(), it)
                    else -> listOf(it)
                }
            }
        } else {
            replenishmentItemList + createMicrocreditItem()
        }
    }

    private fun createMicrocreditItem() = ReplenishmentItem(
            ReplenishmentItem.ItemType.EXTERNAL_LINK,
            "https://static.wallet.example/mobile/replenishment/android/v3/icons/microcredit.png",
            "Займом онлайн",
            ""
    )

    /**
     * Only SBP_ME_2_ME items depend on balanceTo: they are kept only when it is exactly "RUB". For
     * example, "USD" or null drops them and leaves every other item in order.
     */
    private fun filterByCurrency(items: List<ReplenishmentItem>, balanceTo: String?): List<ReplenishmentItem> = items.filter {
        return@filter if (it.type == ReplenishmentItem.ItemType.SBP_ME_2_ME) {
            balanceTo == "RUB"
        } else {
            true
        }
    }

    /**
     * On a cache miss, combineLatest waits for each load to emit once and rebuilds the list
     * whenever any load emits again.
     */
    override fun getReplenishmentItems(balanceTo: String?): Observable<List<ReplenishmentItem>> = if (cachedItems == null) {
        Observable.combineLatest(loadStaticItems(),
                loadTermsSources(),
                loadPelneLinItems()) { replenishmentItems, sources, pelneLinReplenishmentItems ->
            val paymentMethods = sources.getSources(userBalances)
            mutableListOf<ReplenishmentItem>().apply {
                addAll(replenishmentItems.items)
                // Both calls edit the same mutable list in this order, and the type filter below
                // sees the result.
                pelneLinFeature.mergeItems(this, pelneLinReplenishmentItems)
                sbpFeature.filterReplenishItems(this)
            }
                    .filter {
                        // A MOBILE item needs a MOBILE_COMMERCE method and a BANKCARD item needs a
                        // BANK_CARD method. With an empty method list, both are dropped and every
                        // other type passes.
                        when {
                            it.type === ReplenishmentItem.ItemType.MOBILE && paymentMethods
                                    .none { method -> PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE == method.paymentMethodType } -> false
                            it.type === ReplenishmentItem.ItemType.BANKCARD && paymentMethods
                                    .none { method -> PaymentMethod2.PaymentMethodType.BANK_CARD == method.paymentMethodType } -> false
                            else -> true
                        }
                    }
        }
                .doOnNext {
                    // The cache is written before filterByCurrency runs, so a later call with a
                    // different balance gets its own filtering.
                    cachedItems = it
                }
                .map { filterByCurrency(it, balanceTo) }
    } else {
        // On a cache hit, the stored list is emitted once and only this call's currency filter is
        // applied.
        Observable.just(cachedItems)
                .map { cachedItems ->
                    filterByCurrency(cachedItems!!, balanceTo)
                }
    }


    protected val userBalances: UserBalances
        get() = UserBalances.getInstance(AppHolder.getApplication())

    private fun loadTermsSources(): Observable<TermsSources> = termsSources.getTerms()
            .subscribeOn(Schedulers.io())

    private fun loadPelneLinItems(): Observable<List<ReplenishmentItem>> = pelneLinFeature.loadItems(evamModel, staticApi)
            .subscribeOn(Schedulers.io())

    /**
     * The static endpoint returns an RxJava 1 observable, which is converted here so it can join
     * the RxJava 2 combineLatest.
     */
    private fun loadStaticItems(): Observable<ReplenishmentItem> = RxJavaInterop.toV2Observable(staticApi.getReplenishmentDefault())
            .subscribeOn(Schedulers.io())
}
