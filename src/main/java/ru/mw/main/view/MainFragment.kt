/*
 * Renders the main screen as one vertical RecyclerView whose rows come from an AwesomeAdapter that
 * maps each Diffable model class to a holder factory and a layout, and sends row clicks either to
 * MainPresenter or straight to other activities. onCreateView injects dependencies and wires up
 * swipe-to-refresh, the scroll visibility tracker, every layout delegate and a swipe helper. After
 * that the presenter pushes ContentState into accept, which diffs the old and new item lists. The
 * companion factories take the fragment as a parameter and read its presenter, component and
 * injected fields, so they rely on onCreateView having run. Bill fast-pay flows carry the Bill
 * inside a ConfirmationFragment's arguments; confirmationListener reads it back.
 */
package ru.mw.main.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics6.MainScreenAnalytics
import app.banner.BalanceMainList
import app.banner.BillsList
import app.banner.CreditStatusItem
import app.banner.FavouritesList
import app.banner.ValvaTroEntity
import app.banner.ModalBannerEntity
import app.banner.PromoBannerList
import app.banner.ProvidersList
import app.banner.RatingCard
import app.banner.RecyclerPlaceholder
import app.banner.SpaceSeparatorMain
import app.banner.StoriesList
import app.banner.SystemBannerEntity
import app.di2.Bindable
import app.main.buttons.SearchButtonItem
import app.main.buttons.TypedTextItem
import app.main.buttons.UnreadFeedItem
import app.di.providers.MainComponent
import app.favourites.ScheduleState.Inactive
import app.payments.PaymentMethod2.PaymentMethodType
import app.search.SearchAction
import ru.mw.BillsActivity
import ru.mw.MainSearchActivity
import ru.mw.PaymentActivity
import ru.mw.ProvidersListActivity
import ru.mw.R
import ru.mw.ReplenishmentActivity
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.cards.list.presenter.item.PlainTextDataMain
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.common.credit.status.data.api.ApplicationApprovedStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationDeclinedStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationDraftStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationNeedAgreementStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationProcessingStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractClosingReason
import ru.mw.common.credit.status.data.api.OfferAvailableStatusResponseDto
import ru.mw.common.credit.status.data.api.PayDayLoanTariffResponseDto
import ru.mw.credit.cession.view.CessionActivity
import ru.mw.credit.claim.hostScreen.ClaimActivity
import ru.mw.credit.claim.landing.ClaimLandingActivity
import ru.mw.credit.claim.utils.MoneyParcelize
import ru.mw.credit.info.hostScreen.LoanInfoActivity
import ru.mw.credit.sign.view.SignContractHostActivity
import ru.mw.error.ErrorResolver
import ru.mw.exchangeRate.view.ExchangeRateActivity
import ru.mw.favourites.mvi.view.FavouriteBlockedDialog
import ru.mw.favourites.mvi.view.FavouriteBlockedDialog.FavouriteBlocked
import ru.mw.favourites.mvi.view.FavouritesListActivity
import ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverMod
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter
import ru.mw.feed.view.FeedActivity
import ru.mw.fortune.wheel.valvaTro.view.ValvaTroActivity
import ru.mw.fragments.ErrorDialog
import ru.mw.fragments.ProgressFragment
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.main.MainPresenter
import ru.mw.main.MainView
import ru.mw.main.ContentState
import ru.mw.main.entity.additional.AllEntity
import ru.mw.main.entity.additional.QrEntity
import ru.mw.main.entity.additional.UriEntity
import ru.mw.main.util.BillFastPayHelper
import ru.mw.main.util.BillFastPayHelper.FastPayVariant
import ru.mw.main.util.MainDiffUtils
import ru.mw.main.util.MainItemAnimator
import ru.mw.main.util.SwipeItemTouchHelperSubstrate
import ru.mw.main.view.holders.CreditApplicationHolder
import ru.mw.main.view.holders.CreditLoanHolder
import ru.mw.main.view.holders.CreditPromoHolder
import ru.mw.main.view.holders.ValvaTroPromoHolder
import ru.mw.main.view.holders.MainBillsHolder
import ru.mw.main.view.holders.MainImageButtonHolder
import ru.mw.main.view.holders.MainRecyclerBalanceHolder
import ru.mw.main.view.holders.MainRecyclerFavouritesHolder
import ru.mw.main.view.holders.MainRecyclerProviderHolder
import ru.mw.main.view.holders.MainRecyclerStoriesHolder
import ru.mw.main.view.holders.MainTitleItemHolder
import ru.mw.main.view.holders.PromoRecyclerHolder
import ru.mw.main.view.holders.RecyclerLoadingHolder
import ru.mw.main.view.holders.SearchButtonHolder
import ru.mw.main.view.holders.SearchButtonWithIconHolder
import ru.mw.main.view.holders.SystemBannerHolder
import ru.mw.main.view.holders.UserRatingOnMainHolder
import ru.mw.main.view.promo.PromoBannerBottomSheet
import ru.mw.objects.Bill
import ru.mw.providerslist.view.PaymentsAndTransfersActivity
import ru.mw.stories.view.StoriesActivity
import ru.mw.user.rating.detail.view.RatingDetailActivity
import ru.mw.utils.GeoUtils
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class MainFragment : QiwiPresenterControllerFragment<MainComponent, MainPresenter>(),
    MainView {

    /**
     * Holds the holder factories used by the layout delegates registered in onCreateView. Each
     * factory receives the fragment explicitly and reaches its presenter, component, recyclerView
     * and injected fields through it when a holder is built or clicked.
     */
    companion object {
        val TAG: String = MainFragment::class.java.simpleName
        /**
         * Used both when launching the contract-signing and loan-info screens and when checking
         * results in onActivityResult, so the two places must keep the same value.
         */
        const val REQUEST_CODE = 9014

        /**
         * Tags payment-form analytics with the main-screen payments source; used for events
         * observed after opening a bill or a message URI from this screen.
         */
        private fun sendMainPaymentsEvent(formAnalytics: PaymentFormAnalytics) {
            formAnalytics.setSource("main_payments")
        }

        /**
         * Same as the payments tagging, but for bills opened through showBillById, which get the
         * favourite source label instead.
         */
        private fun sendMainFavoriteEvent(formAnalytics: PaymentFormAnalytics) {
            formAnalytics.setSource("main_favorite")
        }

        /**
         * Invoked by the swipe-to-refresh listener; the presenter later turns the spinner off
         * through setRefreshing or accept.
         */
        private fun onRefreshRequested(fragment: MainFragment) {
            fragment.presenter.onRefresh()
        }

        private fun createTitleHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // Title rows pass the selected list type to the presenter; the same presenter call is
            // reused by the providers row's "all" entry.
            return MainTitleItemHolder(
                v,
                viewGroup,
                {
                    fragment.presenter.onFavouriteTypeSelected(it)
                },
                fragment.component
            )
        }

        private fun createSearchWithIconHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // Two callbacks: the first runs the injected search action from the host activity, the
            // second only notifies the presenter that the icon was tapped.
            return SearchButtonWithIconHolder(
                v,
                viewGroup,
                {
                    // The host activity must be a MainSearchActivity; any other host makes this
                    // cast throw on click.
                    fragment.searchConfig
                        .perform(
                            fragment.requireActivity() as MainSearchActivity,
                            fragment.analyticAggregator
                        )
                },
                {
                    fragment.presenter.onSearchIconClicked()
                }
            )
        }

        private fun createPromoHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // Promo banner taps open the banner's URI with ACTION_VIEW; Uri.EMPTY is treated as
            // "no link" and ignored.
            return PromoRecyclerHolder(
                v,
                viewGroup,
                { it: Uri ->
                    if (Uri.EMPTY != it) {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, it))
                    }
                },
                fragment.component,
                fragment.mainVisibilityTracker
            )
        }

        private fun createBillsHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // Five click callbacks go to the presenter unchanged; the sixth is the close action,
            // which also removes the bills row from the adapter locally.
            return MainBillsHolder(
                v,
                viewGroup,
                {
                    fragment.presenter.onBillsListClicked(it)
                },
                {
                    fragment.presenter.onBillClicked(it)
                },
                {
                    fragment.presenter.onBillActionClicked(it)
                },
                {
                    fragment.presenter.onBillIdSelected(it)
                },
                {
                    fragment.presenter.onBillsActionClicked()
                },
                {
                    // The close handler edits adapter.items directly instead of waiting for a new
                    // ContentState, so the row disappears at once; the next accept then diffs
                    // against this shortened list.
                    val adapter = fragment.adapter
                    // Returns null when the bills holder is not currently laid out, for example
                    // when it has been scrolled off screen; then no local removal happens.
                    val position = fragment.findHolderPosition(
                        fragment.recyclerView,
                        adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
                        MainBillsHolder::class.java
                    )
                    if (position != null) {
                        // The item list is mutated before the notifications, so the adapter's
                        // count already matches what RecyclerView is told. With 6 items and bills
                        // at index 2, this leaves 5 items, removes position 2, and rebinds from 2
                        // with a count of 3.
                        adapter.items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        adapter.notifyItemRangeChanged(position, adapter.items.size - position)
                    }
                    // The presenter is told the bills block was closed whether or not the row
                    // could be found and removed locally.
                    fragment.presenter.onBillsClosed()
                },
                fragment.component
            )
        }

        private fun createSystemBannerHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            return SystemBannerHolder(
                v,
                viewGroup,
                {
                    // Close works the same way as the bills close handler: find the laid-out
                    // banner holder, drop its item, then notify removal and rebind the rows after
                    // it.
                    val adapter = fragment.adapter
                    val position = fragment.findHolderPosition(
                        fragment.recyclerView,
                        adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
                        SystemBannerHolder::class.java
                    )

                    if (position != null) {
                        adapter.items.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        adapter.notifyItemRangeChanged(position, adapter.items.size - position)
                    }
                    // Called even when the holder was not found, so the presenter learns of the
                    // close in every case.
                    fragment.presenter.onSystemBannerClosed()
                },
                {
                    // Link taps with an empty string do nothing; any other string is parsed and
                    // opened with ACTION_VIEW.
                    if (it.isNotEmpty()) {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                },
                fragment.component
            )
        }

        private fun createCreditPromoHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // A single click callback picks the destination from the credit status type carried by
            // the item.
            return CreditPromoHolder(
                v,
                viewGroup,
                {
                    // Every credit tap is tracked first, before branching on the status type.
                    fragment.analyticAggregator
                        .trackCreditClick(it.status.status, it.status.userMessage)
                    // Offers go to the landing screen; every other status goes to the claim
                    // screen.
                    when (val response = it.status) {
                        is OfferAvailableStatusResponseDto -> {
                            // Built with an explicit component, so the intent opens
                            // ClaimLandingActivity and carries the promo URI as its data.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("qiwi://promo.web?url=https://promo.example/credit_mob"),
                                fragment.context,
                                ClaimLandingActivity::class.java
                            )
                            // Offer id and raw status are always passed; the min and max amounts
                            // are added only for pay-day loan tariffs.
                            intent.putExtra("offer_uid", (response).offerUid)
                            intent.putExtra("claim_status", (response).status)

                            (response).tariff.let {
                                // Other tariff types add no amount extras, so the landing screen
                                // receives only offer id and status for them.
                                if (it is PayDayLoanTariffResponseDto) {
                                    val max = MoneyParcelize(
                                        it.maxCreditAmount.value,
                                        it.maxCreditAmount.currency
                                    )
                                    val min = MoneyParcelize(
                                        it.minCreditAmount.value,
                                        it.minCreditAmount.currency
                                    )
                                    intent.putExtra("max_sum", max)
                                    intent.putExtra("min_sum", min)
                                }
                            }
                            fragment.startActivity(intent)
                        }
                        else -> {
                            // Application statuses fill claim_uid from their applicationUid; other
                            // status types start ClaimActivity with the status alone.
                            val intent = Intent(fragment.context, ClaimActivity::class.java)
                            when (response) {
                                is ApplicationDraftStatusResponseDto -> intent.putExtra(
                                    "claim_uid",
                                    response.applicationUid
                                )
                                is ApplicationProcessingStatusResponseDto -> intent.putExtra(
                                    "claim_uid",
                                    (response).applicationUid
                                )
                                is ApplicationNeedAgreementStatusResponseDto -> intent.putExtra(
                                    "claim_uid",
                                    response.applicationUid
                                )
                                is ApplicationApprovedStatusResponseDto -> intent.putExtra(
                                    "claim_uid",
                                    response.applicationUid
                                )
                                is ApplicationDeclinedStatusResponseDto -> intent.putExtra(
                                    "claim_uid",
                                    response.applicationUid
                                )
                                else -> {}
                            }
                            // Added for every non-offer status, including those that matched no
                            // branch above.
                            intent.putExtra("claim_status", response.status)
                            fragment.startActivity(intent)
                        }
                    }
                }
            )
        }

        private fun createCreditApplicationHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // Taps open the claim screen except for a processing, declined or approved application
            // that has no decline reason; those taps are only tracked.
            return CreditApplicationHolder(
                v,
                viewGroup,
                {
                    fragment.analyticAggregator
                        .trackCreditClick(it.status.status, it.status.userMessage)
                    // Example: APPLICATION_DECLINED with a non-null declineReason opens the claim
                    // screen; APPLICATION_APPROVED with a null declineReason does nothing beyond
                    // tracking. Any status outside the three always opens it.
                    if (!listOf(
                            "APPLICATION_PROCESSING",
                            "APPLICATION_DECLINED",
                            "APPLICATION_APPROVED"
                        ).contains(it.status.status) || it.status.declineReason != null
                    ) {
                        val intent = Intent(fragment.context, ClaimActivity::class.java)
                        intent.putExtra("offer_uid", it.status.offerUid)
                        intent.putExtra("claim_uid", it.status.applicationUid)
                        intent.putExtra("claim_status", it.status.status)
                        fragment.startActivity(intent)
                    }
                }
            )
        }

        private fun createCreditLoanHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // Loan taps route by contract status string, checked in the order of the when branches
            // below.
            return CreditLoanHolder(
                v,
                viewGroup,
                {
                    fragment.analyticAggregator.trackCreditClick(it.status, it.userMessage)
                    // True only for a closed contract whose closing reason is a failed payment;
                    // such contracts are sent back to signing.
                    val canceledByQiwi = it.status == "CONTRACT_CLOSED" &&
                        it.closingReason == ContractClosingReason.PAYMENT_FAILED
                    // Listed statuses fall into an empty branch, so tapping them only records the
                    // analytics click.
                    val statuses = listOf("CONTRACT_SIGNED", "CONTRACT_REPAID", "CONTRACT_CLOSED", "CONTRACT_TERMINATED")
                    when {
                        // Checked before the list below, so a CONTRACT_CLOSED with PAYMENT_FAILED
                        // goes to signing and never reaches the empty branch.
                        it.status == "CREDIT_CONDITION_AVAILABLE" || (it.status == "CONTRACT_DRAFT") || canceledByQiwi -> {
                            // Launched for a result with REQUEST_CODE; a RESULT_OK then makes
                            // onActivityResult ask the presenter to reload credit data.
                            SignContractHostActivity.startForResult(fragment, REQUEST_CODE, it.status)
                        }
                        // Cession contracts open their own screen by contract id, without a result
                        // callback.
                        it.status == "CONTRACT_SOLD_ON_CESSION" -> CessionActivity.startActivity(
                            fragment.requireContext(),
                            it.contractUid
                        )
                        statuses.contains(it.status) -> {
                        }
                        else -> {
                            // Any status not matched above opens loan info for a result, with the
                            // same request code as signing.
                            fragment
                                .startActivityForResult(
                                    Intent(
                                        fragment.context,
                                        LoanInfoActivity::class.java
                                    ), REQUEST_CODE
                                )
                        }
                    }
                }
            )
        }

        private fun createImageButtonHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // The tapped item is passed to the presenter as is.
            return MainImageButtonHolder(
                v,
                viewGroup,
                {
                    fragment.presenter.onImageButtonClicked(it)
                },
                fragment.component
            )
        }

        private fun createSearchButtonHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // Same search action as the first callback of the search-with-icon holder, without the
            // icon callback.
            return SearchButtonHolder(
                v,
                viewGroup,
                {
                    fragment.searchConfig
                        .perform(
                            fragment.requireActivity() as MainSearchActivity,
                            fragment.analyticAggregator
                        )
                }
            )
        }

        /**
         * Loading placeholders need no fragment state, so this factory takes only the view and
         * parent.
         */
        private fun createLoadingHolder(v: View, viewGroup: ViewGroup) =
            RecyclerLoadingHolder(v, viewGroup)

        private fun createBalanceHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            return MainRecyclerBalanceHolder(
                v,
                viewGroup,
                {
                    // Requires a non-null balance on the tapped item; a null balance throws here.
                    // Only its currency code goes to the presenter.
                    fragment.presenter.onBalanceClicked(
                        it.balance!!
                            .currency
                            .currencyCode
                    )
                },
                fragment.component
            )
        }

        private fun createSpaceSeparatorHolder(
            v: View,
            viewGroup: ViewGroup
        ) = SpaceSeparatorHolder(v, viewGroup)

        private fun createStoriesHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // The story-open callback is passed as the trailing lambda and starts StoriesActivity
            // from this fragment.
            return MainRecyclerStoriesHolder(
                v,
                viewGroup,
                fragment.component,
                fragment.mainVisibilityTracker
            ) { StoriesActivity.startFromFragment(fragment, it) }
        }

        private fun createFavouritesHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            return MainRecyclerFavouritesHolder(
                v,
                viewGroup,
                {
                    // Read into a local so the smart cast to Inactive can reach userMessage.
                    val status = it.state
                    // Inactive favourites are not opened; the presenter gets their id as a string,
                    // their logo and the state's user message so it can show the blocked dialog.
                    if (status is Inactive) {
                        with(it) {
                            fragment.presenter.onFavouriteBlocked(
                                FavouriteBlocked(
                                    id.toString(), logoUrl, status.userMessage
                                )
                            )
                        }
                    } else {
                        // Active favourites are opened by id.
                        fragment.presenter.onFavouriteClicked(it.id)
                    }
                },
                fragment.component
            )
        }

        private fun createProviderHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            return MainRecyclerProviderHolder(
                v,
                viewGroup,
                {
                    // Order matters: QR, "all" and URI entities are special cases; anything else
                    // is treated as a plain provider.
                    when (it) {
                        is QrEntity -> {
                            fragment.presenter.onQrClicked()
                        }
                        is AllEntity -> {
                            // The "all" entry reuses the title-row list-type selection with the
                            // provider type.
                            fragment.presenter.onFavouriteTypeSelected(Utils.ListItemType.PROVIDER)
                        }
                        is UriEntity -> {
                            fragment.presenter.onProviderUriClicked(it.uri)
                        }
                        else -> {
                            fragment.presenter.onProviderClicked(it)
                        }
                    }
                },
                fragment.component
            )
        }

        private fun createUserRatingHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // The tapped rating card goes straight to the presenter.
            return UserRatingOnMainHolder(
                v,
                viewGroup,
                {
                    fragment.presenter.onRatingClicked(it)
                }
            )
        }

        private fun createValvaTroHolder(
            fragment: MainFragment,
            v: View,
            viewGroup: ViewGroup
        ): ViewHolder<out Diffable<*>> {
            // The promo has no payload; the tap only notifies the presenter.
            return ValvaTroPromoHolder(
                v, viewGroup,
                {
                    fragment.presenter.onValvaTroClicked()
                }
            )
        }
    }

    @Bindable
    lateinit var analyticAggregator: MainScreenAnalytics

    /**
     * Not injected; created in onCreateView from the layout manager and added as a scroll
     * listener, then handed to the promo and stories holders.
     */
    lateinit var mainVisibilityTracker: OnScrollVisibilityTracker

    @Bindable
    lateinit var errorResolverMod: ErrorResolverMod

    @Bindable
    lateinit var searchConfig: SearchAction

    @Bindable
    lateinit var onlineCatalogForeignFeature: ForeignCatalogRouter

    /**
     * These three are set in onCreateView; methods that touch them, such as setRefreshing, must
     * not run before the view exists.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Starts empty; accept replaces its items, and the bills and banner close handlers remove
     * items directly.
     */
    private var adapter = AwesomeAdapter<Diffable<*>>()

    /**
     * Swipe callbacks for the touch helper attached in onCreateView.
     */
    private val swipeListener = object : SwipeItemTouchHelperSubstrate.Callback() {

        // Only bills rows produce analytics on swipe; other holders are ignored.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            (viewHolder as? MainBillsHolder)?.let {
                // A swipe on an empty bills row is not tracked.
                if (it.billsCount != 0)
                    analyticAggregator.trackSwipeBills(it.billsCount)
            }
        }

        override fun getSwipeWidth(
            recyclerView: RecyclerView,
            viewHolder: SwipeItemTouchHelperSubstrate.OnSubstrateClickListener
        ): Float {
            // The swipe travel is the content width minus a fixed margin; for example a 1080px
            // wide row with a 48px margin swipes 1032px.
            return (viewHolder.contentView.width -
                recyclerView.context.resources.getDimension(R.dimen.bills_difference_margin))
        }
    }

    /**
     * Handles buttons of the fast-pay dialogs built in showBillWithAction; requestId tells which
     * dialog sent the event, and the Bill is read back from the dialog's arguments.
     */
    private val confirmationListener = object : ConfirmationFragment.ConfirmationListener {
        override fun onConfirmationCancel(
            requestId: Int,
            confirmationFragment: ConfirmationFragment
        ) {
            // Only the pay-with-card dialog reacts to its second button; cancelling the other
            // dialogs does nothing here.
            when (requestId) {
                R.id.confirmationBillPayCard -> {
                    // The second button of the card dialog opens replenishment instead of paying.
                    confirmationFragment.requireActivity().startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setData(ReplenishmentActivity.getActionUri())
                    )
                    // The bill was stored under "bill" by showBillWithAction before the dialog was
                    // shown.
                    val bill = confirmationFragment
                        .requireArguments()
                        .getSerializable("bill") as Bill
                    analyticAggregator.trackTopUpFromPopup(
                        bill.billId.toLong(),
                        bill.fromProviderId.toLong(),
                        bill.fromName,
                        " - оплатить картой или пополнить"
                    )
                }
            }
        }

        override fun onConfirmationConfirm(
            requestId: Int,
            confirmationFragment: ConfirmationFragment
        ) {
            when (requestId) {
                // Confirming the card dialog opens a payment order for the bill with bank card
                // preselected, passing the bill along as an extra.
                R.id.confirmationBillPayCard -> {
                    val bill = confirmationFragment
                        .requireArguments()
                        .getSerializable("bill") as Bill
                    val intent = PaymentActivity.newOrderIntent(
                        bill.billId!!,
                        PaymentMethodType.BANK_CARD
                    )
                    intent.putExtra("bill", bill as java.io.Serializable)
                    confirmationFragment.requireActivity().startActivity(intent)
                    analyticAggregator.trackPayByCard(
                        bill.billId.toLong(),
                        bill.fromProviderId.toLong(),
                        bill.fromName
                    )
                }
                // The top-up dialog opens replenishment, the same as cancelling the card dialog,
                // with a different analytics label.
                R.id.confirmationBillTopUp -> {
                    confirmationFragment.requireActivity().startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setData(ReplenishmentActivity.getActionUri())
                    )
                    val bill = confirmationFragment
                        .requireArguments()
                        .getSerializable("bill") as Bill
                    analyticAggregator.trackTopUpFromPopup(
                        bill.billId.toLong(),
                        bill.fromProviderId.toLong(),
                        bill.fromName,
                        " - пополнить"
                    )
                }
                // Pays the bill in place: the progress dialog stays until showBillDetails or
                // showThrowable dismisses it.
                R.id.confirmationPayBill -> {
                    ProgressFragment.newInstanceWithMessage(R.string.bill_transaction_in_progress)
                        .show(confirmationFragment.fragmentManager)
                    val bill = confirmationFragment
                        .requireArguments()
                        .getSerializable("bill") as Bill
                    // The result comes back asynchronously through showBillDetails on success or
                    // showThrowable on failure.
                    presenter.payBill(bill)
                    analyticAggregator.trackPayClick(
                        bill.billId.toLong(),
                        bill.fromProviderId.toLong(),
                        bill.fromName
                    )
                }
            }
        }
    }

    /**
     * Registers payment-form analytics and tags each observed event with the main payments source;
     * each call adds another subscription.
     */
    private fun subscribeAnalyticsEvents() {
        AnalyticsHolder
            .getTracker()
            .register(PaymentFormAnalytics::class.java)
        AnalyticsHolder
            .getTracker()
            .observeEvents(PaymentFormAnalytics::class.java)
            .subscribe { sendMainPaymentsEvent(it) }
    }

    // Scans adapter positions for the first laid-out holder of the given class.
    private fun findHolderPosition(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        holder: Class<out RecyclerView.ViewHolder>
    ): Int? {
        // With count items this probes positions 0 through count inclusive; the last probe is past
        // the end and finds no holder. Example: 3 items with the holder at 1 returns 1; holder
        // scrolled away returns null.
        val count = adapter.itemCount
        if (count >= 0) {
            var index = 0
            while (true) {
                // isInstance is false for a null holder, so positions with no laid-out view are
                // skipped.
                if (holder.isInstance(
                        recyclerView
                            .findViewHolderForAdapterPosition(
                                index
                            )
                    )
                ) {
                    return index
                } else if (index == count) {
                    break
                } else
                    index++
            }
        }
        // Reached when no laid-out holder of the class exists, so callers skip the local removal.
        return null
    }

    /**
     * Receives each screen state from the presenter: loading turns the spinner on, data without an
     * error replaces the list, and an error is resolved and acknowledged.
     */
    override fun accept(viewState: ContentState) {
        // Loading alone does not clear the list; if data also arrives in this state, the spinner
        // is switched off again just below.
        if (viewState.isLoading) {
            setRefreshing(true)
        }
        val items = viewState.data
        // Data is ignored whenever an error is present, so an error state never replaces the
        // visible rows.
        if (items != null && viewState.error == null) {
            setRefreshing(false)
            // Both lists are copied so the diff works on fixed snapshots, not on adapter.items
            // that replaceItems changes next.
            val diffResult = DiffUtil.calculateDiff(
                MainDiffUtils(
                    ArrayList(adapter.items),
                    ArrayList(items)
                )
            )
            // Items are replaced before dispatching so the adapter's count already matches the
            // positions in the diff when RecyclerView receives the updates.
            adapter.replaceItems(items)
            diffResult.dispatchUpdatesTo(adapter)
        } else if (viewState.error != null) {
            setRefreshing(false)
            // The error is handed to the resolver built by errorResolverBuilder.
            errorResolver.resolveThrowable(viewState.error)
            // Tells the presenter the error was shown, after the resolver has been called.
            presenter.onErrorShown()
        }
    }

    /**
     * Opens the bill as a favourite payment and tags later form analytics with the favourite
     * source.
     */
    override fun showBillById(billId: Long) {
        startActivity(PaymentActivity.newFavouriteIntent(billId))
        AnalyticsHolder
            .getTracker()
            .register(PaymentFormAnalytics::class.java)
        AnalyticsHolder
            .getTracker()
            .observeEvents(PaymentFormAnalytics::class.java)
            .subscribe { sendMainFavoriteEvent(it) }
    }

    /**
     * Opens the bill's payment screen and tags later form analytics with the payments source.
     */
    override fun onBillSelected(billId: Long) {
        startActivity(PaymentActivity.newPaymentIntent(billId))
        subscribeAnalyticsEvents()
    }

    /**
     * Starts through the context instead of the fragment, so no result comes back here; also the
     * fallback for the payment-screen variant.
     */
    override fun showBill(bill: Bill) {
        val intent = PaymentActivity.newPaymentIntent(
            bill.billId!!
        )
        requireContext().startActivity(intent)
    }

    /**
     * Chooses the confirmation dialog for a bill by variant; every dialog gets the Bill in its
     * arguments and shares confirmationListener, which acts on its buttons.
     */
    override fun showBillWithAction(
        bill: Bill,
        payVariant: FastPayVariant
    ) {
        when (payVariant) {
            FastPayVariant.PAY_WITH_CARD -> {
                val fragment = ConfirmationFragment.newTwoButtonInstance(
                    R.id.confirmationBillPayCard,
                    requireContext().getString(R.string.billConfirmationPayWithCard),
                    requireContext().getString(R.string.billPayWithCard),
                    requireContext().getString(R.string.replenishmentAll),
                    confirmationListener
                )
                // The bill is put into arguments with a safe call, so a missing Bundle is created
                // first; otherwise the bill would be skipped and the listener's cast would fail.
                if (fragment.arguments == null) {
                    fragment.arguments = Bundle()
                }
                // The card and top-up dialogs can be dismissed without choosing.
                fragment.isCancelable = true
                fragment.arguments
                    ?.putSerializable("bill", bill)
                fragment.show(fragmentManager)
                // Each variant logs a popup event with the bill id, provider id, sender name and
                // its own label string.
                analyticAggregator.trackPayPopup(
                    bill.billId.toLong(),
                    bill.fromProviderId.toLong(),
                    bill.fromName,
                    "Оплатить картой или пополнить"
                )
            }
            // Top-up uses a confirm-only dialog; its confirm is handled by the top-up branch in
            // confirmationListener.
            FastPayVariant.TOP_UP -> {
                val fragment =
                    ConfirmationFragment.newConfirmOnlyInstance(
                        R.id.confirmationBillTopUp,
                        requireContext()
                            .getString(R.string.billConfirmationTopUp),
                        requireContext().getString(R.string.replenishmentAll),
                        confirmationListener
                    )

                if (fragment.arguments == null) {
                    fragment.arguments = Bundle()
                }
                fragment.isCancelable = true
                fragment.arguments
                    ?.putSerializable("bill", bill)
                fragment.show(fragmentManager)
                analyticAggregator.trackPayPopup(
                    bill.billId.toLong(),
                    bill.fromProviderId.toLong(),
                    bill.fromName,
                    "Пополнить"
                )
            }
            // The message shows the sender name and the amount formatted by Utils; confirming
            // leads to payBill in the listener.
            FastPayVariant.PAY -> {
                val fragment =
                    ConfirmationFragment.newConfirmOnlyInstance(
                        R.id.confirmationPayBill,
                        requireContext().getString(
                            R.string.billConfirmationPay,
                            bill.fromName,
                            Utils.formatMoneyDefault(bill.qiwiAmount)
                        ),
                        requireContext().getString(
                            R.string.btPay
                        ),
                        confirmationListener
                    )
                // Same arguments setup as the other dialogs; isCancelable is left at its default
                // here.
                if (fragment.arguments == null) {
                    fragment.arguments = Bundle()
                }
                fragment.arguments
                    ?.putSerializable("bill", bill)
                fragment.show(fragmentManager)
                analyticAggregator.trackPayPopup(
                    bill.billId.toLong(),
                    bill.fromProviderId.toLong(),
                    bill.fromName,
                    "Оплатить счёт"
                )
            }
            // No dialog: the bill's regular payment screen opens.
            FastPayVariant.PAYMENT_SCREEN -> {
                showBill(bill)
            }
        }
    }

    /**
     * Called after a successful payBill: removes the progress dialog, shows a completion toast
     * when attached to an activity, and logs success.
     */
    override fun showBillDetails(bill: Bill) {
        ProgressFragment.dismissProgress(fragmentManager)
        // The toast is skipped when the fragment has no activity, but the success event is still
        // tracked.
        if (activity != null) {
            Toast.makeText(activity, R.string.billPaymentComplete, Toast.LENGTH_LONG).show()
        }
        analyticAggregator.trackPaymentSuccess(
            bill.billId.toLong(),
            bill.fromProviderId.toLong(),
            bill.fromName
        )
    }

    /**
     * Called when an action such as payBill fails; the progress dialog is always removed first.
     */
    override fun showThrowable(e: Throwable) {
        ProgressFragment.dismissProgress(fragmentManager)
        // Coded errors show their own message and are tracked with message and code; the message
        // must not be null.
        if (e is BillFastPayHelper.CodedException) {
            ErrorDialog.forThrowableAndMessage(
                e,
                e.message
            )
                .show(fragmentManager)
            // Only coded errors are tracked; other throwables just show the generic error dialog.
            analyticAggregator.trackError(e.message!!, e.code)
        } else {
            ErrorDialog.forThrowable(
                e
            )
                .show(fragmentManager)
        }
    }

    /**
     * Parses the string as a URI and opens it with ACTION_VIEW, then tags later form analytics
     * with the payments source.
     */
    override fun showMessage(uri: String) {
        val parsedUri = Uri.parse(uri)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = parsedUri
        startActivity(intent)
        subscribeAnalyticsEvents()
    }

    /**
     * Reacts only to RESULT_OK for REQUEST_CODE, which the signing and loan-info screens started
     * from the credit loan holder use.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE)
            presenter.onCreditActivityResult()
    }

    /**
     * Sets up the whole list; the order matters because holder factories read the injected fields
     * and the visibility tracker.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection comes first: later holder factories and callbacks use the @Bindable fields.
        component.injectMainFragment(this)
        val view = inflater.inflate(R.layout.main_fragment, null)

        recyclerView = view.findViewById(R.id.recycler)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        swipeRefresh.setColorSchemeResources(R.color.amber_700)
        // Pull-to-refresh goes to the presenter, which turns the spinner off later through
        // setRefreshing or accept.
        swipeRefresh.setOnRefreshListener { onRefreshRequested(this@MainFragment) }
        // One layout manager backs both the RecyclerView and the visibility tracker, so visibility
        // is computed from the positions it lays out.
        with(LinearLayoutManager(context, RecyclerView.VERTICAL, false)) {
            layoutManager = this
            // Created before the delegates are added, because the promo and stories factories pass
            // this tracker to their holders.
            mainVisibilityTracker = OnScrollVisibilityTracker(this)
            recyclerView.layoutManager = this
            recyclerView.addOnScrollListener(mainVisibilityTracker)
        }
        // Each delegate maps one model class to a holder factory and a layout; several classes
        // share the horizontal recycler layout.
        adapter.addLayoutDelegate(
            PlainTextDataMain::class.java, { v, vg ->
                createTitleHolder(
                    this, v, vg
                )
            },
            R.layout.main_recycler_title
        )
        adapter.addLayoutDelegate(
            SpaceSeparatorMain::class.java, { v, vg -> createSpaceSeparatorHolder(v, vg) },
            R.layout.space_separator_holder
        )
        adapter.addLayoutDelegate(
            ProvidersList::class.java, { v, vg -> createProviderHolder(this, v, vg) },
            R.layout.main_horizontal_recycler
        )

        adapter.addLayoutDelegate(
            StoriesList::class.java,
            { v, vg ->
                createStoriesHolder(this, v, vg)
            },
            R.layout.main_horizontal_recycler
        )

        adapter.addLayoutDelegate(
            FavouritesList::class.java,
            { v, vg ->
                createFavouritesHolder(this, v, vg)
            },
            R.layout.main_horizontal_recycler
        )

        adapter.addLayoutDelegate(
            BalanceMainList::class.java,
            { v, vg ->
                createBalanceHolder(this, v, vg)
            },
            R.layout.main_horizontal_recycler
        )

        // Placeholders get the loading holder inside the same horizontal recycler layout as the
        // lists they stand in for.
        adapter.addLayoutDelegate(
            RecyclerPlaceholder::class.java, { v, vg ->
                createLoadingHolder(
                    v,
                    vg
                )
            },
            R.layout.main_horizontal_recycler
        )

        adapter.addLayoutDelegate(
            TypedTextItem::class.java, { v, vg ->
                createImageButtonHolder(
                    this, v,
                    vg
                )
            },
            R.layout.image_button_with_arrow
        )

        adapter.addLayoutDelegate(
            SearchButtonItem::class.java, { v, vg ->
                createSearchButtonHolder(
                    this, v, vg
                )
            },
            R.layout.search_button
        )

        adapter.addLayoutDelegate(
            UnreadFeedItem::class.java, { v, vg ->
                createSearchWithIconHolder(
                    this, v, vg
                )
            },
            R.layout.search_button_with_icon
        )

        adapter.addLayoutDelegate(
            PromoBannerList::class.java,
            { v, vg -> createPromoHolder(this, v, vg) },
            R.layout.main_horizontal_recycler
        )
        adapter.addLayoutDelegate(
            BillsList::class.java, { v, vg -> createBillsHolder(this, v, vg) },
            R.layout.main_bills_list_holder
        )
        adapter.addLayoutDelegate(
            SystemBannerEntity::class.java,
            { v, vg -> createSystemBannerHolder(this, v, vg) },
            R.layout.main_system_banner_holder
        )

        // The three credit item types each have their own holder; application and loan status
        // share one layout.
        adapter.addLayoutDelegate(
            CreditStatusItem.CreditPromo::class.java,
            { v, vg -> createCreditPromoHolder(this, v, vg) },
            R.layout.main_credit_promo
        )

        adapter.addLayoutDelegate(
            CreditStatusItem.ApplicationStatus::class.java,
            { v, vg -> createCreditApplicationHolder(this, v, vg) },
            R.layout.main_credit_application
        )
        adapter.addLayoutDelegate(
            CreditStatusItem.CreditStatus::class.java,
            { v, vg -> createCreditLoanHolder(this, v, vg) },
            R.layout.main_credit_application
        )
        adapter.addLayoutDelegate(
            RatingCard::class.java,
            { v, vg -> createUserRatingHolder(this, v, vg) },
            R.layout.user_rating_main
        )

        adapter.addLayoutDelegate(
            ValvaTroEntity::class.java,
            { v, vg -> createValvaTroHolder(this, v, vg) },
            R.layout.main_fortune_wheel_promo
        )

        recyclerView.let {
            // Stops RecyclerView from keeping focus on an item after layout passes.
            it.preserveFocusAfterLayout = false
            it.adapter = adapter
            it.itemAnimator = MainItemAnimator()
            // Attaches the swipe helper with swipeListener, which supplies swipe width and bills
            // swipe analytics.
            SwipeItemTouchHelperSubstrate(swipeListener)
                .attachRecyclerView(it)
        }
        return view
    }

    /**
     * Tracks a page-open event each time the fragment resumes, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        analyticAggregator.trackPageOpen()
    }

    /**
     * Shows a modal promo that the user cannot cancel with back, inside this fragment's child
     * fragment manager.
     */
    override fun showDialog(data: ModalBannerEntity) {
        PromoBannerBottomSheet.newInstance(data, analyticAggregator).let {
            it.isCancelable = false
            it.dialog?.setCanceledOnTouchOutside(false)
            it.show(childFragmentManager, PromoBannerBottomSheet::class.simpleName)
        }
    }

    /**
     * Forwards the favourites refresh flag to the presenter.
     */
    fun setFavouritesRefresh(isRefresh: Boolean) {
        presenter.setFavouritesRefresh(isRefresh)
    }

    /**
     * Requires the view to exist, since swipeRefresh is set only in onCreateView.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        swipeRefresh.isRefreshing = isRefreshing
    }

    /**
     * Opens the rating detail screen from the host activity.
     */
    override fun showLoading() {
        requireActivity().startActivity(
            Intent(requireActivity(), RatingDetailActivity::class.java)
        )
    }

    /**
     * Starts the intent GeoUtils builds for a null argument.
     */
    override fun hideBill() {
        startActivity(GeoUtils.mapIntent(null))
    }

    /**
     * Opens the payment-order URI of the bills screen.
     */
    override fun showEmptyState() {
        startActivity(Intent(Intent.ACTION_VIEW, BillsActivity.PAYMENT_ORDER_URI))
    }

    /**
     * Shown through the activity's fragment manager, not this fragment's child manager.
     */
    override fun showFavouriteBlocked(favourite: FavouriteBlocked) {
        FavouriteBlockedDialog.show(requireActivity().supportFragmentManager, favourite)
    }

    /**
     * Opens the payments and transfers screen.
     */
    override fun hideProgress() {
        startActivity(Intent(context, PaymentsAndTransfersActivity::class.java))
    }

    /**
     * Opens the exchange rate screen.
     */
    override fun showRetry() {
        startActivity(Intent(context, ExchangeRateActivity::class.java))
    }

    /**
     * Opens the feed screen.
     */
    override fun hideRetry() {
        startActivity(Intent(context, FeedActivity::class.java))
    }

    /**
     * Opens the favourites list through its URI.
     */
    override fun showNoNetwork() {
        startActivity(Intent(Intent.ACTION_VIEW).setData(FavouritesListActivity.FAVOURITES_URI))
    }

    /**
     * Opens the bills order list through its URI.
     */
    override fun showContent() {
        startActivity(Intent(Intent.ACTION_VIEW, BillsActivity.ORDER_LIST_URI))
    }

    /**
     * Builds the component from the account scope held by the application, which must be an
     * AuthenticatedApplication.
     */
    override fun onCreateNonConfigurationComponent(): MainComponent {
        return (requireActivity().application as AuthenticatedApplication)
            .accountScopeHolder
            .mainComponent()
    }

    /**
     * Opens the provider list for the given category id through a URI.
     */
    override fun onRetry(categoryId: Long) {
        startActivity(
            Intent(Intent.ACTION_VIEW).setData(ProvidersListActivity.buildListUri(categoryId))
        )
    }

    /**
     * Lets the error-resolver feature adjust the base builder; the fragment's root view must exist
     * and be a ViewGroup.
     */
    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        return errorResolverMod.resolve(super.errorResolverBuilder(), view as ViewGroup, null)
    }

    /**
     * Opens replenishment with the amount string to top up as an extra.
     */
    override fun showBalanceMessage(balanceToReplenish: String) {
        startActivity(
            Intent(Intent.ACTION_VIEW).setData(ReplenishmentActivity.getActionUri()).putExtra(
                "balance_to_replenish",
                balanceToReplenish
            )
        )
    }

    /**
     * Opens the screen that ValvaTroActivity builds an intent for.
     */
    override fun hideBalanceMessage() {
        startActivity(
            ValvaTroActivity.createIntent(requireContext())
        )
    }
}
