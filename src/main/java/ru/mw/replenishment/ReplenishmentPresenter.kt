/*
 * Builds the list of top-up options for a replenishment screen and turns each option into an
 * action that opens the matching flow. On the first view binding, a load action is dispatched.
 * bindActions maps that action to a service call, whose items createItem converts into list items;
 * these are wrapped in view states and delivered on the main thread, after a loading state of
 * placeholders. Later, each list item yields a Launcher from createViewHolder when given a
 * Context. Bank card, mobile and Qiwi items keep the presenter, so their launchers read the
 * current balance and, for the first two, the account at that moment. A launcher either starts an
 * activity from its own createIntent or calls another entry point.
 */
package ru.mw.replenishment

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.marker.RuntimeMarker
import app.payments.PaymentMethod2
import replenishment.ReplenishmentService
import app.replenish.model.ReplenishListItem
import app.replenish.model.ReplenishStaticItem
import app.replenish.model.ReplenishViewState
import ru.mw.PaymentActivity
import ru.mw.R
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.borrowMoney.view.BorrowMoneyActivity
import ru.mw.fragments.replenishment.view.IxmeLorReplenishmentActivity
import ru.mw.mvi.MviPresenter
import ru.mw.repositories.replenishment.ReplenishmentItem
import ru.mw.sbp.metomepull.kzSbpReplenish.view.KzSbpReplenishActivity
import ru.mw.sbp.metomepull.replenish.view.SbpMe2MeReplenishActivity
import ru.mw.pelnelin.featureflag.PelneLinFeature
import ru.mw.utils.AppHolder
import ru.mw.utils.GeoUtils

@RuntimeMarker
class ReplenishmentPresenter @Bindable constructor() : MviPresenter<ReplenishView, ReplenishViewState>() {

    /**
     * Injected. It is first read when a load action reaches the switchMap, so it must be set
     * before a load is processed, or reading the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    @Bindable
    internal lateinit var replenishmentModel: ReplenishmentService
    /**
     * Nothing in this class assigns balance. Whatever it holds, null included, goes to the service
     * on each load and to the bank card, mobile and Qiwi launchers when they are created.
     */
    internal var balance: String? = null

    /**
     * The current account, read from the account graph whenever a card or mobile launcher is made.
     */
    internal val account: Account
        get() = AppHolder.getApplication().accountScopeHolder.authCredentialsHolder().account

    /**
     * Emits the action that bindActions listens for; each call starts a new load.
     */
    fun loadReplenishment() {
        dispatch(ReplenishView.UnitProvider())
    }

    /**
     * For each load the view first gets a loading state with five placeholders and no error. It
     * then gets either the finished list with loading false or, if the service or the item mapping
     * fails, a state with null items and the error. onErrorReturn sits inside switchMap, so a
     * failed load ends only that inner stream and later loadReplenishment calls still work.
     */
    protected override fun bindActions() {
        // switchMap drops a previous load still in flight when a new action arrives, so only the
        // latest request reaches the view. Each emitted list is flattened and each element becomes
        // a list item. collect then gathers them into one list, so the view gets one complete
        // state rather than one per item, and toList copies that ArrayList into a read-only list.
        val d = bindAction(ReplenishView.UnitProvider::class.java)
                .switchMap { replenishmentModel.getReplenishmentItems(balance)
                        .concatMap { Observable.fromIterable<ReplenishmentItem>(it) }
                        .map { createItem(it) }
                        .collect({ ArrayList<ReplenishListItem>() }, { list, listItem -> list.add(listItem) })
                        .map { it.toList() }
                        .map { ReplenishViewState(it, false, null) }
                        .toObservable().startWith(ReplenishViewState(createPlaceholders().filterNotNull(), true, null))
                        .onErrorReturn { ReplenishViewState(null, false, it!!) }
                        .observeOn(AndroidSchedulers.mainThread()) }

        mergeActions(d)
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // Starts the first load as soon as a view is bound, so the screen fills without an
        // explicit request.
        loadReplenishment()
    }

    /**
     * Maps each service item type to its list item class, and any type without its own case
     * becomes UnknownItem. title and icon are asserted non-null with !!, so an item missing either
     * throws inside the map step. The whole load then turns into an error state instead of
     * skipping that item.
     */
    private fun createItem(item: ReplenishmentItem): ReplenishListItem {
        when (item.type) {
            // Bank card, mobile and Qiwi items get the presenter itself, so balance and account
            // are read when a launcher is created, not when the list is built.
            ReplenishmentItem.ItemType.BANKCARD -> return BankCardItem(this, item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.MOBILE -> return MobileCommerceItem(this, item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.QIWI -> return QiwiItem(this, item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.ASK -> return NewOrderItem(item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.MAPS -> return MapItem(item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.BANKS -> return IxmeLorItem(item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.EXTERNAL_LINK -> return BorrowMoneyItem(item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.SOFT_POS -> return PelneLinItem(item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.SBP_ME_2_ME -> return SbpMe2MeItem(item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.KZ_SBP -> return KzSbpItem(item.title!!, item.icon!!, item.subtitle)
            ReplenishmentItem.ItemType.KZ_BANKCARD -> return KzBankCardItem(item.title!!, item.icon!!, item.subtitle)
            else -> return UnknownItem(item.title!!, item.icon!!, item.subtitle)
        }
    }

    // Empty items shown while the list is loading
    private fun createPlaceholders(): List<ReplenishStaticItem?> {
        val list = ArrayList<ReplenishStaticItem?>()
        // 0..4 is inclusive, giving five placeholders; none are null, so filterNotNull at the call
        // site keeps all five.
        for (i in 0..4) {
            list.add(ReplenishStaticItem())
        }
        return list
    }

    override fun getMviView(): MviPresenter.MviView<ReplenishViewState> {
        // If mView is not an MviView this throws ClassCastException; the type argument is not
        // checked at runtime.
        return mView as MviPresenter.MviView<ReplenishViewState>
    }

    /**
     * Returned by every list item from createViewHolder. Several launchers below do their work in
     * launch without calling createIntent and return a blank Intent from it.
     */
    interface Launcher<T> {

        fun launch()

        fun createIntent(): T
    }

    /**
     * Used for unknown items. createIntent returns a plain Any rather than an Intent, which is why
     * the type argument is Any?.
     */
    class NoOpLauncher : Launcher<Any?> {
        override fun launch() {

        }

        override fun createIntent(): Any? {
            return Any()
        }
    }

    class UnknownItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return NoOpLauncher()
        }
    }

    /**
     * Like the other item kinds here, it needs a non-null Context; the !! throws
     * NullPointerException if createViewHolder receives null.
     */
    class IxmeLorItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return IxmeLorLauncher(activity!!)
        }
    }

    class MapItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return MapLauncher(activity!!)
        }
    }

    class NewOrderItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return NewOrderLauncher(activity!!)
        }
    }

    /**
     * balance is read from the presenter each time createViewHolder runs, so a later change
     * reaches only launchers created afterwards.
     */
    class QiwiItem internal constructor(private val presenter: ReplenishmentPresenter, title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return QiwiLauncher(activity!!, presenter.balance)
        }
    }

    class MobileCommerceItem internal constructor(private val presenter: ReplenishmentPresenter, title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return MobileCommerceLauncher(activity!!, presenter.account, presenter.balance)
        }
    }

    class SbpMe2MeItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {

        override fun createViewHolder(activity: Context?): Launcher<*> {
            return SbpMe2MeLauncher(activity!!)
        }
    }

    class BorrowMoneyItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return BorrowMoneyLauncher(activity!!)
        }
    }

    class PelneLinItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return PelneLinLauncher(activity!!)
        }
    }

    class KzSbpItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return KzSbpLauncher(activity!!)
        }
    }

    class KzBankCardItem internal constructor(title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return KzBankCardLauncher(activity!!)
        }
    }

    class BankCardItem internal constructor(private val presenter: ReplenishmentPresenter, title: String, icon: String, subtitle: ReplenishmentItem.ReplenishmentSubtitle?) : ReplenishListItem(title, icon, subtitle) {
        override fun createViewHolder(activity: Context?): Launcher<*> {
            return BankCardLauncher(activity!!, presenter.account, presenter.balance)
        }
    }

    /**
     * Open so MobileCommerceLauncher can reuse launch and replace only the analytics tag and the
     * payment method.
     */
    internal open class BankCardLauncher(var context: Context, var account: Account, var balance: String?) : ReplenishmentPresenter.Launcher<Intent> {

        override fun launch() {
            // Runs before startActivity, so the subscription that tags PaymentFormAnalytics events
            // exists before the payment screen starts.
            trackAnalytics()
            context.startActivity(createIntent())
        }

        open fun trackAnalytics() {
            // Registers the analytics class, then subscribes to its events and sets this
            // launcher's payment source on each one.
            AnalyticsHolder.getTracker().register(PaymentFormAnalytics::class.java)
            AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics::class.java).subscribe { it.setPaymentSource("replenishment_card") }
        }

        override fun createIntent(): Intent {
            // The provider id comes from an integer resource and is widened to Long. Together with
            // the bank card method and the current account it picks the payment form, and
            // addBalanceParam then attaches balance.
            val intent = PaymentActivity.newPaymentIntentForAccount(context.resources.getInteger(R.integer.providerIdReplenishment).toLong(), PaymentMethod2.PaymentMethodType.BANK_CARD, account)
            intent.addBalanceParam(balance)
            return intent
        }
    }

    /**
     * Inherits launch, so the order is still analytics, then startActivity. Only the source tag
     * and the MOBILE_COMMERCE method differ from the bank card launcher.
     */
    internal class MobileCommerceLauncher(activity: Context, account: Account, balance: String?) : ReplenishmentPresenter.BankCardLauncher(activity, account, balance) {

        override fun trackAnalytics() {
            AnalyticsHolder.getTracker().register(PaymentFormAnalytics::class.java)
            AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics::class.java).subscribe { it.setPaymentSource("replenishment_mc") }
        }

        override fun createIntent(): Intent {
            val intent = PaymentActivity.newPaymentIntentForAccount(context.resources.getInteger(R.integer.providerIdReplenishment).toLong(), PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE, account)
            intent.addBalanceParam(balance)
            return intent
        }
    }

    /**
     * Unlike the card launchers, it records no analytics and takes no account. Only balance goes
     * onto the exchange intent.
     */
    internal class QiwiLauncher(var context: Context, var balance: String?) : ReplenishmentPresenter.Launcher<Intent> {

        override fun launch() {
            context.startActivity(createIntent())
        }

        override fun createIntent(): Intent {
            val intent = PaymentActivity.newExchangeIntent()
            intent.addBalanceParam(balance)
            return intent
        }
    }

    internal class BorrowMoneyLauncher(var context: Context) : ReplenishmentPresenter.Launcher<Intent> {

        override fun launch() {
            // Opens the screen through BorrowMoneyActivity.launch, so the Intent from createIntent
            // is never used here.
            BorrowMoneyActivity.launch(context)
        }

        override fun createIntent(): Intent {
            return Intent()
        }
    }

    internal class IxmeLorLauncher(var context: Context) : ReplenishmentPresenter.Launcher<Intent> {

        override fun launch() {
            context.startActivity(createIntent())
        }

        override fun createIntent(): Intent {
            // An explicit Intent that names the target activity class directly.
            return Intent(context, IxmeLorReplenishmentActivity::class.java)
        }
    }

    internal class MapLauncher(var context: Context) : Launcher<Intent> {
        override fun launch() {
            context.startActivity(createIntent())
        }

        override fun createIntent(): Intent {
            // Passes null to GeoUtils.mapIntent, and the resulting map intent is started as is.
            return GeoUtils.mapIntent(null)
        }
    }

    internal class NewOrderLauncher(var context: Context) : ReplenishmentPresenter.Launcher<Intent> {

        override fun launch() {
            context.startActivity(createIntent())
        }

        override fun createIntent(): Intent {
            // Starts the order screen from PaymentActivity's default order intent, with no balance
            // or account attached.
            return PaymentActivity.newDefaultOrderIntent()
        }
    }

    internal class KzSbpLauncher(var context: Context) : Launcher<Intent> {

        override fun launch() {
            // Starts the screen through KzSbpReplenishActivity.start, so the Intent from
            // createIntent is not used.
            KzSbpReplenishActivity.start(context)
        }

        override fun createIntent(): Intent {
            return Intent()
        }
    }

    internal class KzBankCardLauncher(var context: Context) : Launcher<Intent> {

        override fun launch() {

        }

        /**
         * Returns an Intent with no component or action.
         */
        override fun createIntent(): Intent {
            return Intent()
        }
    }

    internal class SbpMe2MeLauncher(var context: Context) : Launcher<Intent> {

        /**
         * context must be an Activity, or the cast throws ClassCastException. The result comes
         * back to that activity's onActivityResult under SbpMe2MeReplenishActivity.requestCode.
         */
        override fun launch() {
            // 25242 is the request code for the me-to-me replenishment result
            (context as Activity).startActivityForResult(Intent(context, SbpMe2MeReplenishActivity::class.java), SbpMe2MeReplenishActivity.requestCode)
        }

        override fun createIntent(): Intent {
            return Intent()
        }
    }

    internal class PelneLinLauncher(var context: Context) : Launcher<Intent> {

        override fun launch() {
            // The launched intent comes from PelneLinFeature, not from this class's createIntent.
            context.startActivity(PelneLinFeature.createIntent())
        }

        /**
         * Returns a blank Intent; launch never calls it.
         */
        override fun createIntent(): Intent {
            return Intent()
        }
    }
}
