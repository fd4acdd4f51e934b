package ru.mw.main

import app.banner.BillsList
import app.banner.ModalBannerEntity
import app.single.EventSource
import app.single.UnitSingleProvider
import io.reactivex.Observable
import ru.mw.favourites.mvi.view.FavouriteBlockedDialog
import ru.mw.main.util.BillFastPayHelper
import ru.mw.mvi.MviPresenter
import ru.mw.objects.Bill

/**
 * View contract for the main screen (MainFragment). It receives ContentState through MviView and
 * opens the screens and dialogs that MainPresenter asks for; the names are the ones MainFragment
 * implements.
 */
interface MainView: MviPresenter.MviView<ContentState> {

    /** Opens the payment form of a favourite payment. */
    fun showBillById(billId: Long)

    /** Opens the payment form of a provider. */
    fun onBillSelected(billId: Long)

    /** Opens the payment form of a bill. */
    fun showBill(bill: Bill)

    /** Asks how to pay a bill at once (pay, with a card, after a top-up) or opens its form. */
    fun showBillWithAction(bill: Bill, payVariant: BillFastPayHelper.FastPayVariant)

    /** A bill was paid. */
    fun showBillDetails(bill: Bill)

    fun showThrowable(e: Throwable)

    /** Opens a link of the app. */
    fun showMessage(uri: String)

    /** Shows a promo banner in a sheet over the screen. */
    fun showDialog(data: ModalBannerEntity)

    fun setRefreshing(isRefreshing: Boolean)

    /** Opens the details of the user's rating. */
    fun showLoading()

    /** Opens the terminals map. */
    fun hideBill()

    /** Opens the bills menu. */
    fun showEmptyState()

    fun showFavouriteBlocked(favourite: FavouriteBlockedDialog.FavouriteBlocked)

    /** Opens the payments and transfers catalog. */
    fun hideProgress()

    /** Opens the exchange rates. */
    fun showRetry()

    /** Opens the feed. */
    fun hideRetry()

    /** Opens the favourites. */
    fun showNoNetwork()

    /** Opens the list of bills. */
    fun showContent()

    /** Opens the providers of a category. */
    fun onRetry(categoryId: Long)

    /** Opens the top-up of a balance. */
    fun showBalanceMessage(balanceToReplenish: String)

    /** Opens the fortune wheel. */
    fun hideBalanceMessage()

    /**
     * The private constructor and sealed modifier mean none of the nested classes extend this
     * type. It only groups them under one name, and ActionSources itself is never instantiated.
     */
    sealed abstract class ActionSources private constructor() {
        // Each call of events() builds a new Observable.just. The value passed in is fixed at
        // construction because forceNetwork is a val.
        class ForceNetworkSourceD(private val forceNetwork: Boolean) : EventSource<Boolean> {
            override fun events(): Observable<Boolean> =
                Observable.just(forceNetwork)

        }

        // Unlike IdSource, id here is public, so consumers can read it without subscribing to
        // events().
        class IdSourceB(val id: Long) : EventSource<Long> {
            override fun events(): Observable<Long> =
                Observable.just(id)

        }

        class BillSourceB(val bill: Bill) : EventSource<Bill> {
            override fun events(): Observable<Bill> =
                Observable.just(bill)

        }

        class BillsListSource(private val billsList: BillsList) : EventSource<BillsList> {
            override fun events(): Observable<BillsList> =
                Observable.just(billsList)

        }

        // BillSourceB, BillSource and BillSourceC have identical bodies and the same payload type.
        // Only the class tells them apart, so merging them would merge anything keyed on that
        // type.
        class BillSource(val bill: Bill) : EventSource<Bill> {
            override fun events(): Observable<Bill> =
                Observable.just(bill)

        }

        class BillSourceC(val bill: Bill) : EventSource<Bill> {
            override fun events(): Observable<Bill> =
                Observable.just(bill)

        }

        // UnitSourceE and UnitSourceF carry no data. The class is the whole signal, so each one
        // must stay a distinct type.
        class UnitSourceE : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceF : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }
    }

    /**
     * Like ActionSources, this is a grouping only. Its private constructor leaves it without
     * instances or subclasses.
     */
    sealed abstract class UnitSourcesJ private constructor() {

        class UnitSourceP : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceQ : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }
    }

    sealed abstract class UnitSourcesQ private constructor() {
        class UnitSourceG : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceH : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceI : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceJ : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }
    }

    sealed abstract class UnitSourcesA private constructor() {

        class UnitSourceK : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceL : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceM : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }

        class UnitSourceN : EventSource<Unit> {
            override fun events(): Observable<Unit> =
                Observable.just(Unit)

        }
    }

    /**
     * Inherits its behaviour from UnitSingleProvider rather than implementing events() itself.
     */
    class DefaultSource : UnitSingleProvider()


    /**
     * ForceNetworkSourceA, B and C match ForceNetworkSourceD. The flag is passed through unchanged
     * on each read.
     */
    class ForceNetworkSourceA(private val forceNetwork: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> =
            Observable.just(forceNetwork)

    }

    class ForceNetworkSourceB(private val forceNetwork: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> =
            Observable.just(forceNetwork)

    }

    class ForceNetworkSourceC(private val forceNetwork: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> =
            Observable.just(forceNetwork)

    }

    class IdSource(private val id: Long) : EventSource<Long> {
        override fun events(): Observable<Long> =
            Observable.just(id)

    }

    class UnitSourceA : EventSource<Unit> {
        override fun events(): Observable<Unit> =
            Observable.just(Unit)

    }

    class UnitSourceB : EventSource<Unit> {
        override fun events(): Observable<Unit> =
            Observable.just(Unit)

    }

    class UnitSourceC : EventSource<Unit> {
        override fun events(): Observable<Unit> =
            Observable.just(Unit)

    }

    class UnitSourceD : EventSource<Unit> {
        override fun events(): Observable<Unit> =
            Observable.just(Unit)

    }

    /**
     * The Pair is forwarded as given; neither element is checked or transformed.
     */
    class ProviderSource(private val provider: Pair<Long, Boolean>) : EventSource<Pair<Long, Boolean>> {
        override fun events(): Observable<Pair<Long, Boolean>> =
            Observable.just(provider)

    }

    class FavouriteSource(private val favourite: FavouriteBlockedDialog.FavouriteBlocked) : EventSource<FavouriteBlockedDialog.FavouriteBlocked> {
        override fun events(): Observable<FavouriteBlockedDialog.FavouriteBlocked> =
            Observable.just(favourite)

    }

    /**
     * The string goes through unparsed, so an empty or malformed value reaches the consumer as is.
     */
    class BalanceSource(private val balanceToReplenish: String) : EventSource<String> {
        override fun events(): Observable<String> =
            Observable.just(balanceToReplenish)

    }

    class UriSource(val uri: String) : EventSource<String> {
        override fun events(): Observable<String> =
            Observable.just(uri)

    }

    class UnitSourceO : EventSource<Unit> {
        override fun events(): Observable<Unit> =
            Observable.just(Unit)

    }
}
