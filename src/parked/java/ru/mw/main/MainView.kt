package ru.mw.main

import app.banner.BillsList
import app.banner.ModalBannerEntity
import app.single.EventSource
import app.single.UnitSingleProvider
import io.reactivex.Observable
import ru.mw.error.ErrorResolver
import ru.mw.favourites.mvi.view.FavouriteBlockedDialog
import ru.mw.main.util.BillFastPayHelper
import ru.mw.mvi.MviPresenter
import ru.mw.objects.Bill

/**
 * View contract for the main screen. It receives ContentState through MviView and exposes
 * navigation and dialog callbacks.
 */
interface MainView: MviPresenter.MviView<ContentState> {

    val errorResolver: ErrorResolver

    fun openBillsList()

    fun showBill(bill: Bill)

    fun openHistory()

    fun openProvider(providerId: Long)

    fun openQrScanner()

    fun openFavourite(favouriteId: Long)

    fun showFavouriteBlocked(favourite: FavouriteBlockedDialog.FavouriteBlocked)

    fun payBill(bill: Bill, paymentInfo: BillFastPayHelper.PaymentInfo)

    fun openIdentification()

    fun rejectBill(bill: Bill)

    fun openSettings()

    fun openProfile()

    fun showError(error: Throwable)

    fun openUri(uri: String)

    fun openTopUp()

    fun openPayment(paymentId: Long)

    fun openReplenishment(balanceToReplenish: String)

    fun openFavourites()

    fun showProgress(show: Boolean)

    fun scrollToTop()

    fun showModalBanner(banner: ModalBannerEntity)

    /**
     * The private constructor and sealed modifier mean none of the nested classes extend this
     * type. It only groups them under one name, and ActionSources itself is never instantiated.
     */
    sealed abstract class ActionSources private constructor() {
        // The getter runs on every read of single, so each read calls Observable.n3 again. The value
        // passed in is fixed at construction because forceNetwork is a val.
        class ForceNetworkSourceD(private val forceNetwork: Boolean) : EventSource<Boolean> {
            override val single: Observable<Boolean>
                get() = Observable.just(forceNetwork)

        }

        // Unlike IdSource, id here is public, so consumers can read it without subscribing to
        // single.
        class IdSourceB(val id: Long) : EventSource<Long> {
            override val single: Observable<Long>
                get() = Observable.just(id)

        }

        class BillSourceB(val bill: Bill) : EventSource<Bill> {
            override val single: Observable<Bill>
                get() = Observable.just(bill)

        }

        class BillsListSource(private val billsList: BillsList) : EventSource<BillsList> {
            override val single: Observable<BillsList>
                get() = Observable.just(billsList)

        }

        // BillSourceB, BillSource and BillSourceC have identical bodies and the same payload type.
        // Only the class tells them apart, so merging them would merge anything keyed on that
        // type.
        class BillSource(val bill: Bill) : EventSource<Bill> {
            override val single: Observable<Bill>
                get() = Observable.just(bill)

        }

        class BillSourceC(val bill: Bill) : EventSource<Bill> {
            override val single: Observable<Bill>
                get() = Observable.just(bill)

        }

        // UnitSourceE and UnitSourceF carry no data. The class is the whole signal, so each one
        // must stay a distinct type.
        class UnitSourceE : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceF : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }
    }

    /**
     * Like ActionSources, this is a grouping only. Its private constructor leaves it without
     * instances or subclasses.
     */
    sealed abstract class UnitSourcesJ private constructor() {

        class UnitSourceP : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceQ : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }
    }

    sealed abstract class UnitSourcesQ private constructor() {
        class UnitSourceG : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceH : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceI : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceJ : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }
    }

    sealed abstract class UnitSourcesA private constructor() {

        class UnitSourceK : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceL : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceM : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }

        class UnitSourceN : EventSource<Unit> {
            override val single: Observable<Unit>
                get() = Observable.just(Unit)

        }
    }

    /**
     * Inherits its behaviour from UnitSingleProvider rather than implementing single itself.
     */
    class DefaultSource : UnitSingleProvider()


    /**
     * ForceNetworkSourceA, B and C match ForceNetworkSourceD. The flag is passed through unchanged
     * on each read.
     */
    class ForceNetworkSourceA(private val forceNetwork: Boolean) : EventSource<Boolean> {
        override val single: Observable<Boolean>
            get() = Observable.just(forceNetwork)

    }

    class ForceNetworkSourceB(private val forceNetwork: Boolean) : EventSource<Boolean> {
        override val single: Observable<Boolean>
            get() = Observable.just(forceNetwork)

    }

    class ForceNetworkSourceC(private val forceNetwork: Boolean) : EventSource<Boolean> {
        override val single: Observable<Boolean>
            get() = Observable.just(forceNetwork)

    }

    class IdSource(private val id: Long) : EventSource<Long> {
        override val single: Observable<Long>
            get() = Observable.just(id)

    }

    class UnitSourceA : EventSource<Unit> {
        override val single: Observable<Unit>
            get() = Observable.just(Unit)

    }

    class UnitSourceB : EventSource<Unit> {
        override val single: Observable<Unit>
            get() = Observable.just(Unit)

    }

    class UnitSourceC : EventSource<Unit> {
        override val single: Observable<Unit>
            get() = Observable.just(Unit)

    }

    class UnitSourceD : EventSource<Unit> {
        override val single: Observable<Unit>
            get() = Observable.just(Unit)

    }

    /**
     * The Pair is forwarded as given; neither element is checked or transformed.
     */
    class ProviderSource(private val provider: Pair<Long, Boolean>) : EventSource<Pair<Long, Boolean>> {
        override val single: Observable<Pair<Long, Boolean>>
            get() = Observable.just(provider)

    }

    class FavouriteSource(private val favourite: FavouriteBlockedDialog.FavouriteBlocked) : EventSource<FavouriteBlockedDialog.FavouriteBlocked> {
        override val single: Observable<FavouriteBlockedDialog.FavouriteBlocked>
            get() = Observable.just(favourite)

    }

    /**
     * The string goes through unparsed, so an empty or malformed value reaches the consumer as is.
     */
    class BalanceSource(private val balanceToReplenish: String) : EventSource<String> {
        override val single: Observable<String>
            get() = Observable.just(balanceToReplenish)

    }

    class UriSource(val uri: String) : EventSource<String> {
        override val single: Observable<String>
            get() = Observable.just(uri)

    }

    class UnitSourceO : EventSource<Unit> {
        override val single: Observable<Unit>
            get() = Observable.just(Unit)

    }
}
