/*
 * Shows the user's cards as a RecyclerView fed by presenter view states, and turns taps into
 * presenter actions or screen launches. The presenter pushes each MyQiwiCardsViewState into
 * accept, which diffs the new items into the adapter, clears the pull-to-refresh spinner, shows or
 * hides a full-screen progress fragment and hands errors to errorResolver. Holder callbacks
 * dispatch actions to the presenter, and the presenter answers through the open* methods. A reload
 * is asked for by a pull gesture, by a local event_card_result_ok broadcast, or by a successful
 * return from card activation.
 */
package ru.mw.cards.newlist.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cards2.CardType
import cards.di.CardListComponent
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.activation.view.CardActivationActivity
import ru.mw.cards.detail.view.CardDetailActivity
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.cards.list.presenter.item.DividerItem
import ru.mw.cards.list.presenter.item.FixedIdItem
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.SpacerSmallItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.presenter.item.StringValueItem
import ru.mw.cards.list.presenter.item.TextWithIconItem
import ru.mw.cards.list.view.holders.CardTextAndImageHolder
import ru.mw.cards.list.view.holders.GreyLongSeparatorHolder
import ru.mw.cards.list.view.holders.GreyShortSeparatorHolder
import ru.mw.cards.list.view.holders.ImageButtonHolder
import ru.mw.cards.list.view.holders.InitialRectanglePlaceholderHolder
import ru.mw.cards.list.view.holders.InitialSingleCirclePlaceholderHolder
import ru.mw.cards.list.view.holders.QiwiMasterHolder
import ru.mw.cards.list.view.holders.RoundFooterHolder
import ru.mw.cards.list.view.holders.RoundHeaderHolder
import ru.mw.cards.list.view.holders.ShowcaseCardHolder
import ru.mw.cards.list.view.holders.ShowcaseCardPlaceholderHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.cards.list.view.holders.TitleBoldHolder
import ru.mw.cards.newlist.presenter.MyQiwiCardsPresenter
import ru.mw.cards.showcase.model.misc.ShowcaseOffer
import ru.mw.cards.showcase.view.CardLandingActivity
import ru.mw.cards.webmaster.view.WebMasterActivity
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.premium.PremiumInfoActivity
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.AwesomeDiffUtils
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.view.ProgressBarFragment
import cards.uri.CardUris

/**
 * Marks results from the activation screen; onActivityResult reloads only for this code together
 * with RESULT_OK.
 */
private const val ACTIVATION_REQUEST_CODE = 21

class MyQiwiCardsFragment : QiwiPresenterControllerFragment<CardListComponent, MyQiwiCardsPresenter>(), MyQiwiCardsView {

    // 0 in portrait, 1 otherwise; read on each use, as the retained fragment outlives a rotation
    private val orientation get() = if (AppHolder.getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 0 else 1
    /**
     * Made in the field initializer, which runs before the init block below registers its
     * delegates, and kept for the fragment's whole life, so each recreated view gets this same
     * adapter and its items.
     */
    private val adapter: AwesomeAdapter<Diffable<Any>> = AwesomeAdapter()
    /**
     * Set in onViewCreated, so accept must only be called once the view has been created.
     */
    private lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Lazy so that the registration in onCreate and the unregistration in onDestroy use one and
     * the same instance; any matching broadcast, whatever its extras, only reloads the cards.
     */
    private val cardOrderedReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                presenter.refreshCards()
            }
        }
    }

    /**
     * Fragments made here have retainInstance on, so a rotation keeps this instance and its
     * adapter and does not run onCreate or onDestroy again.
     */
    companion object Factory {
        fun create(): MyQiwiCardsFragment {
            return MyQiwiCardsFragment().apply {
                retainInstance = true
            }
        }
    }

    /**
     * Takes this screen's component from a CardScopeHolder bound to the authenticated application.
     */
    override fun onCreateNonConfigurationComponent(): CardListComponent {
        return CardScopeHolder(AuthenticatedApplication.from(context)).bind().myQiwiCardsComponent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_qiwi_cards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each newly created RecyclerView gets the long-lived adapter; fixed size lets item
        // changes skip relayout of the recycler itself.
        view.findViewById<RecyclerView>(R.id.recycler).run {
            adapter = this@MyQiwiCardsFragment.adapter
            layoutManager = LinearLayoutManager(this@MyQiwiCardsFragment.context)
            setHasFixedSize(true)
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).run {
            Utils.setRefreshColors(this, context, intArrayOf(R.attr.pullToRefreshColor1, R.attr.pullToRefreshColor2, R.attr.pullToRefreshColor3, R.attr.pullToRefreshColor4))
            // A pull only asks the presenter to reload; the spinner is turned off later by accept
            // once a state has isLoading false.
            setOnRefreshListener { refreshPresenter() }
            swipeRefresh = this
        }
    }

    private fun refreshPresenter() {
        presenter.refreshCards()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; with a retained instance both run once per
        // fragment life rather than once per rotation.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(cardOrderedReceiver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled activation, or a result for any other request code, leaves the list as it
        // is.
        if (requestCode == ACTIVATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) presenter.refreshCards()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only local broadcasts with action event_card_result_ok reach the receiver, and each one
        // makes the presenter reload the cards.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(cardOrderedReceiver, IntentFilter("event_card_result_ok"))
    }

    override fun onPause() {
        super.onPause()
        // Switched off here and back on in onResume, so the flag is true only while the fragment
        // is resumed.
        presenter.setErrorHandlingEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        presenter.setErrorHandlingEnabled(true)
    }

    /**
     * Applies one presenter state: null data keeps the current list and a null error does nothing,
     * while the progress fragment is brought in line with fullScreenLoading on every state.
     */
    override fun accept(viewState: MyQiwiCardsPresenter.MyQiwiCardsViewState) {
        viewState.data?.run {
            // The diff is worked out against the old items before replaceItems swaps them, and
            // dispatched after, so the adapter's change notifications match its new contents.
            val result = DiffUtil.calculateDiff(AwesomeDiffUtils(adapter.items, this))
            adapter.replaceItems(this)
            result.dispatchUpdatesTo(adapter)
        }
        viewState.isLoading.run {
            // Can only clear the pull spinner, never start it: refreshing true with isLoading
            // false gives false, and refreshing false stays false whatever isLoading is.
            swipeRefresh.isRefreshing = swipeRefresh.isRefreshing && this
        }
        showProgress(viewState.fullScreenLoading)
        viewState.error?.run {
            errorResolver.resolveThrowable(this)
        }
    }

    private fun showProgress(show: Boolean) {
        // Looked up by tag so a progress fragment already in the fragment manager is reused
        // instead of a second one being made; the safe cast gives null if the tag holds some other
        // fragment type.
        var progressDialog = fragmentManager?.findFragmentByTag(ProgressBarFragment.TAG) as? ProgressBarFragment
        if (show) {
            if (progressDialog == null) progressDialog = ProgressBarFragment.newInstance(true)
            if (!progressDialog!!.isAdded) {
                fragmentManager!!.beginTransaction().add(
                        progressDialog,
                        ProgressBarFragment.TAG
                ).commit()
            }
        } else {
            // Hiding when no progress fragment is found does nothing.
            progressDialog?.dismiss()
        }
    }

    override fun openCardDetail(id: Long, name: String) {
        // The detail screen is reached through its URI alone, with no target class; the card name
        // travels as the card_name extra.
        Intent().run {
            data = CardDetailActivity.buildDetailUri(id)
            putExtra("card_name", name)
            startActivity(this)
        }
    }

    override fun openCardActivation() {
        // Started for a result so that onActivityResult can reload after a successful activation.
        startActivityForResult(
                Intent(context, CardActivationActivity::class.java),
                ACTIVATION_REQUEST_CODE
        )
    }

    override fun openWebMaster() {
        WebMasterActivity.start(requireContext())
    }

    override fun openPremiumInfo() {
        Intent().run {
            data = PremiumInfoActivity.PREMIUM_INFO_URI
            startActivity(this)
        }
    }

    /**
     * Builds the same intent as openPremiumInfo, so both lead to the premium info URI.
     */
    override fun openPremium() {
        Intent().run {
            data = PremiumInfoActivity.PREMIUM_INFO_URI
            startActivity(this)
        }
    }

    override fun openDeeplink(deeplink: String) {
        val url = Uri.parse(deeplink)
        // Links whose authority is promo.web open the in-app CardLandingActivity, with SINGLE_TOP
        // so an instance already on top gets the new link instead of a second copy; any other link
        // goes out as a plain ACTION_VIEW for the system to resolve.
        val intent = if (url.authority == "promo.web") {
            Intent(Intent.ACTION_VIEW, url, context, CardLandingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        } else {
            Intent(Intent.ACTION_VIEW, url)
        }
        startActivity(intent)
    }

    override fun openQvPremium() {
        Intent().run {
            // Opens whatever screen handles the QVPREMIUM card deep link that CardUris builds.
            data = CardUris.deepLinkFor(CardType.QVPREMIUM)
            startActivity(this)
        }
    }

    /**
     * Card taps and card-action taps both reach the presenter as an AnalyticsEventAction that
     * carries the tapped item.
     */
    private fun onCardTextAndImageClick(data: CardListItem) {
        presenter.dispatch(MyQiwiCardsView.AnalyticsEventAction(data))
    }

    private fun onImageButtonClick(data: CardActionItem) {
        presenter.dispatch(MyQiwiCardsView.AnalyticsEventAction(data))
    }

    /**
     * Runs at construction, after the adapter field above has been set, so every item type has a
     * holder before onViewCreated attaches the adapter; each entry maps an item class to a holder
     * factory and the layout it inflates.
     */
    init {
        adapter.addLayoutDelegate(
                SeparatorItem::class.java,
                { view, parent -> createSpaceSeparatorHolder(view, parent) },
                R.layout.space_separator_holder
        )
        adapter.addLayoutDelegate(
                StringValueItem::class.java,
                { view, parent -> createTitleBoldHolder(view, parent) },
                R.layout.title_bold_holder
        )
        adapter.addLayoutDelegate(
                SeparatorItem::class.java,
                { view, parent -> createSpaceSeparatorHolderForItem(view, parent) },
                R.layout.space_separator_holder
        )
        adapter.addLayoutDelegate(
                FooterItem::class.java,
                { view, parent -> createInitialRectanglePlaceholderHolder(view, parent) },
                R.layout.initial_rectangle_placeholder_holder
        )
        adapter.addLayoutDelegate(
                StringKeyItem::class.java,
                { view, parent -> createRoundHeaderHolder(view, parent) },
                R.layout.round_header_holder
        )
        adapter.addLayoutDelegate(
                StringIdItem::class.java,
                { view, parent -> createRoundFooterHolder(view, parent) },
                R.layout.round_footer_holder
        )
        adapter.addLayoutDelegate(
                DividerItem::class.java,
                { view, parent -> createInitialSingleCirclePlaceholderHolder(view, parent) },
                R.layout.initial_single_circle_placeholder_holder
        )
        adapter.addLayoutDelegate(
                CardListItem::class.java,
                { view, parent -> createCardTextAndImageHolder(view, parent) },
                R.layout.card_text_and_image_holder
        )
        adapter.addLayoutDelegate(
                SpacerLargeItem::class.java,
                { view, parent -> createGreyShortSeparatorHolder(view, parent) },
                R.layout.grey_short_separator_holder
        )
        adapter.addLayoutDelegate(
                CardActionItem::class.java,
                { view, parent -> createImageButtonHolder(view, parent) },
                R.layout.image_button_holder
        )
        adapter.addLayoutDelegate(
                SpacerSmallItem::class.java,
                { view, parent -> createGreyLongSeparatorHolder(view, parent) },
                R.layout.grey_long_separator_holder
        )
        adapter.addLayoutDelegate(
                ShowcaseOffer::class.java,
                { view, parent -> createShowcaseCardHolder(view, parent) },
                R.layout.cards_showcase_holder
        )
        adapter.addLayoutDelegate(
                FixedIdItem::class.java,
                { view, parent -> createShowcaseCardPlaceholderHolder(view, parent) },
                R.layout.placeholder_showcase_card
        )
        adapter.addLayoutDelegate(
                TextWithIconItem::class.java,
                { view, parent -> createQiwiMasterHolder(view, parent) },
                R.layout.cards_webmaster_button
        )
    }

    /**
     * Each factory wraps the inflated view and its parent in one holder type; only the card,
     * card-action, QiwiMaster and showcase holders are given tap callbacks.
     */
    private fun createTitleBoldHolder(view: View, parent: ViewGroup) = TitleBoldHolder(view, parent)

    private fun createSpaceSeparatorHolder(view: View, parent: ViewGroup) = SpaceSeparatorHolder(view, parent)

    private fun createGreyShortSeparatorHolder(view: View, parent: ViewGroup) = GreyShortSeparatorHolder(view, parent)

    private fun createCardTextAndImageHolder(view: View, parent: ViewGroup) =
            CardTextAndImageHolder(view, parent) { onCardTextAndImageClick(it) }

    private fun createInitialSingleCirclePlaceholderHolder(view: View, parent: ViewGroup) = InitialSingleCirclePlaceholderHolder(view, parent)

    private fun createRoundFooterHolder(view: View, parent: ViewGroup) = RoundFooterHolder(view, parent)

    private fun createRoundHeaderHolder(view: View, parent: ViewGroup) = RoundHeaderHolder(view, parent)

    private fun createInitialRectanglePlaceholderHolder(view: View, parent: ViewGroup) =
            InitialRectanglePlaceholderHolder(view, parent)

    private fun createSpaceSeparatorHolderForItem(view: View, parent: ViewGroup) = SpaceSeparatorHolder(view, parent)

    /**
     * Every tap dispatches a new QiwiMasterAction; no item is passed with it.
     */
    private fun createQiwiMasterHolder(view: View, parent: ViewGroup) = QiwiMasterHolder(view, parent) { presenter.dispatch(MyQiwiCardsView.QiwiMasterAction()) }

    private fun createShowcaseCardPlaceholderHolder(view: View, parent: ViewGroup) =
            ShowcaseCardPlaceholderHolder(view, parent)

    /**
     * Orientation is the one current when the holder is made. A showcase tap is sent with its offer as
     * ShowcaseCardAction.
     */
    private fun createShowcaseCardHolder(view: View, parent: ViewGroup) = ShowcaseCardHolder(view, parent, orientation) { data -> presenter.dispatch(MyQiwiCardsView.ShowcaseCardAction(data)) }

    private fun createGreyLongSeparatorHolder(view: View, parent: ViewGroup) = GreyLongSeparatorHolder(view, parent)

    /**
     * Taps hand the tapped CardActionItem to onImageButtonClick.
     */
    private fun createImageButtonHolder(view: View, parent: ViewGroup) =
            ImageButtonHolder(view, parent) { onImageButtonClick(it) }
}
