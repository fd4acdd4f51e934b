/*
 * Renders the web master screen from the WebMasterViewState pushed into accept, swapping one of
 * four lazily inflated views (recycler list, static promo, full-screen error, full-screen loading)
 * into a single container. In init the list adapter maps each item class to a holder, and holder
 * clicks, swipe-to-refresh and retry all go back through presenter.dispatch, so the presenter
 * decides the next state. The other WebMasterView callbacks start activities or open the offer
 * dialog. The package, loading and error parts of a state are applied in that order, so a later
 * part can replace the view set by an earlier one.
 */
package ru.mw.cards.webmaster.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.cards.detail.view.CardDetailActivity
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.CardActionItem.CardAction
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.cards.list.presenter.item.DividerItem
import ru.mw.cards.list.presenter.item.FooterItem
import ru.mw.cards.list.presenter.item.InfoItem
import ru.mw.cards.list.presenter.item.MasterApiPromoItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.presenter.item.SpacerSmallItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.presenter.item.StringValueItem
import ru.mw.cards.list.view.holders.CardTextAndImageHolder
import ru.mw.cards.list.view.holders.GreyLongSeparatorHolder
import ru.mw.cards.list.view.holders.GreyShortSeparatorHolder
import ru.mw.cards.list.view.holders.ImageButtonHolder
import ru.mw.cards.list.view.holders.InfoHolder
import ru.mw.cards.list.view.holders.InitialRectanglePlaceholderHolder
import ru.mw.cards.list.view.holders.InitialSingleCirclePlaceholderHolder
import ru.mw.cards.list.view.holders.MasterApiPromoHolder
import ru.mw.cards.list.view.holders.RoundFooterHolder
import ru.mw.cards.list.view.holders.RoundHeaderHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.cards.list.view.holders.TitleBoldHolder
import ru.mw.cards.ordering.dto.CardOffers
import ru.mw.cards.qvc.QVCOrderActivity
import ru.mw.cards.showcase.model.misc.OffersState
import ru.mw.cards.qvc.presenter.toStringZeroFractionDigit
import ru.mw.cards.webmaster.orderdialog.WebMasterOrderCardDialog
import ru.mw.cards.webmaster.orderdialog.WebMasterOrderCardItem
import ru.mw.cards.webmaster.presenter.WebMasterPresenter
import ru.mw.databinding.FragmentWebMasterBinding
import ru.mw.databinding.WebMasterFullScreenErrorBinding
import ru.mw.databinding.WebMasterFullScreenLoadingBinding
import ru.mw.databinding.WebMasterRecyclerBinding
import ru.mw.databinding.WebMasterStaticBinding
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.Utils
import ru.mw.utils.error.ErrorHandler
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.AwesomeDiffUtils
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.widget.webview.LandingWebViewActivity
import app.webmaster.state.ErrorState
import app.webmaster.state.LoadingState
import app.webmaster.state.PackageState
import app.webmaster.state.WebMasterStaticData
import app.webmaster.state.WebMasterViewState
import app.webmaster.WebmasterComponent

class WebMasterFragment : QiwiPresenterControllerFragment<WebmasterComponent, WebMasterPresenter>(), WebMasterView {
    /**
     * Inflated by the delegate with CreateMethod.INFLATE, so onCreateView only returns its root;
     * every content view is placed into its webmasterContent container.
     */
    private val binding: FragmentWebMasterBinding by viewBinding(CreateMethod.INFLATE)
    /**
     * Created once with the fragment; updateItems diffs new data against the items it currently
     * holds.
     */
    private val adapter = AwesomeAdapter<Diffable<*>>()
    private var clazz: Class<*>? = null
    /**
     * Built on first use, which is the first PackageActive state; requireContext means it must not
     * be touched before the fragment is attached.
     */
    private val recyclerBinding by lazy {
        WebMasterRecyclerBinding.inflate(LayoutInflater.from(requireContext())).apply {
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.setHasFixedSize(true)

            swipeRefresh.setColorSchemeResources(R.color.amber_700)
            // A pull to refresh reaches the presenter as ShowErrorAction, the same action the
            // error screen's retry button dispatches.
            swipeRefresh.setOnRefreshListener {
                presenter.dispatch(WebMasterView.ShowErrorAction())
            }
        }
    }

    private val staticBinding by lazy {
        WebMasterStaticBinding.inflate(LayoutInflater.from(requireContext()))
    }

    private val fullScreenErrorBinding by lazy {
        WebMasterFullScreenErrorBinding.inflate(LayoutInflater.from(requireContext()))
    }

    private val fullScreenLoadingBinding by lazy {
        WebMasterFullScreenLoadingBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    /**
     * Registers, for each item class the list can show, the holder factory and layout the adapter
     * uses to render it.
     */
    init {
        adapter.addLayoutDelegate(SeparatorItem::class.java, { v, p -> SpaceSeparatorHolder(v, p) }, R.layout.space_separator_holder)
        adapter.addLayoutDelegate(
                StringValueItem::class.java,
                { v, p -> TitleBoldHolder(v, p) }, R.layout.title_bold_holder
        )
        adapter.addLayoutDelegate(
                FooterItem::class.java, { v, p -> InitialRectanglePlaceholderHolder(v, p) }, R.layout.initial_rectangle_placeholder_holder)
        adapter.addLayoutDelegate(
                MasterApiPromoItem::class.java,
                { view, parent -> MasterApiPromoHolder(view, parent, requireActivity()) }, R.layout.master_api_promo
        )

        adapter.addLayoutDelegate(
                StringKeyItem::class.java,
                { view, parent -> RoundHeaderHolder(view, parent) },
                R.layout.round_header_holder
        )
        adapter.addLayoutDelegate(
                StringIdItem::class.java,
                { view, parent -> RoundFooterHolder(view, parent) },
                R.layout.round_footer_holder
        )
        adapter.addLayoutDelegate(
                DividerItem::class.java,
                { view, parent -> InitialSingleCirclePlaceholderHolder(view, parent) },
                R.layout.initial_single_circle_placeholder_holder
        )
        // Tapping a card dispatches ItemSupplier carrying the tapped item.
        adapter.addLayoutDelegate(
                CardListItem::class.java,
                { view, parent -> CardTextAndImageHolder(view, parent) { presenter.dispatch(WebMasterView.ItemSupplier(it)) } },
                R.layout.card_text_and_image_holder
        )
        adapter.addLayoutDelegate(
                SpacerSmallItem::class.java,
                { view, parent -> GreyLongSeparatorHolder(view, parent) },
                R.layout.grey_long_separator_holder
        )
        adapter.addLayoutDelegate(
                SpacerLargeItem::class.java,
                { view, parent -> GreyShortSeparatorHolder(view, parent) },
                R.layout.grey_short_separator_holder
        )
        adapter.addLayoutDelegate(
                CardActionItem::class.java,
                { view, parent ->
                    ImageButtonHolder(view, parent) {
                        // Only two actions are forwarded: ordering the card dispatches
                        // ItemSingleSupplier, sharing the referral link dispatches
                        // HideLoadingAction, and any other action is ignored.
                        when (it.action) {
                            CardAction.ORDER_WEBMASTER_CARD -> presenter.dispatch(
                                    WebMasterView.ItemSingleSupplier(it)
                            )
                            CardAction.SHARE_WEBMASTER_REF_LINK -> presenter.dispatch(
                                    WebMasterView.HideLoadingAction()
                            )
                            else -> {}
                        }
                        // Returns Unit explicitly, whatever dispatch returns.
                        Unit
                    }
                },
                R.layout.image_button_holder
        )
        adapter.addLayoutDelegate(
                InfoItem::class.java,
                { view, parent -> InfoHolder(view, parent) },
                R.layout.item_info
        )
    }

    /**
     * Builds the component through a CardScopeHolder bound to the application and returns its
     * settings subcomponent.
     */
    override fun onCreateNonConfigurationComponent() =
            CardScopeHolder(AuthenticatedApplication.from(context)).bind().getSettingsSubcomponent()

    /**
     * The intent carries only a detail URI built from cardId plus the card_name extra, so the
     * system picks the target from that URI.
     */
    override fun showCardOffer(cardId: Long, name: String) {
        val intent = Intent()
        intent.data = CardDetailActivity.buildDetailUri(cardId)
        intent.putExtra("card_name", name)
        startActivity(intent)
    }

    override fun showLoading() {
        // Opens QVCOrderActivity with the card alias extra set to qvc-cpa.
        val intent = Intent(activity, QVCOrderActivity::class.java)
        intent.putExtra("query_param_card_alias", "qvc-cpa")
        startActivity(intent)
    }

    override fun showUrl(url: String) {
        // Wraps the url in an inner link URI for the landing web view; FLAG_ACTIVITY_SINGLE_TOP
        // reuses an instance already on top of the stack instead of adding another.
        val uri = LandingWebViewActivity.buildInnerLinkUri(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun showMessage(url: String) {
        // Hands the raw url to whichever app handles ACTION_VIEW for it; Uri.parse does not
        // validate the string.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun accept(viewState: WebMasterViewState) {
        // PackageActive shows the recycler with the state's items, PackageExpired and NoPackage
        // show the static view, and any other or null package state leaves the current content in
        // place.
        viewState.packageState.let {
            if (it is PackageState.PackageActive) {
                setContent(recyclerBinding.root)
                updateItems(viewState, it)
            } else if (it is PackageState.PackageExpired || it is PackageState.NoPackage) {
                setContent(staticBinding.root)
                showStaticContent(viewState)
            }
        }

        // The elvis branch runs only when loading is null. A Fullscreen loading state swaps the
        // content but leaves the progress indicator untouched.
        viewState.loading?.let {
            if (it is LoadingState.Loading) {
                setProgressVisible(true)
            } else if (it is LoadingState.FullScreenLoading) {
                // This replaces whatever the package step set: PackageActive plus
                // FullScreenLoading still updates the list behind it but shows the loading view.
                setContent(fullScreenLoadingBinding.root)
            }
        } ?: setProgressVisible(false)

        // A null error changes nothing. FullScreenError replaces the content with the error view,
        // then passes no-auth errors to errorResolver and only logs the rest; a plain Error goes
        // to errorResolver without touching the view.
        viewState.error?.let {
            if (it is ErrorState.FullScreenError) {
                showError(it.error)
                if (ErrorMapper.ErrorKind.NO_AUTH_ERROR == ErrorMapper.classifyNetworkError(it.error)) {
                    errorResolver.resolveThrowable(it.error)
                } else {
                    Utils.logThrowable(it.error)
                }
            } else if (it is ErrorState.Error) {
                errorResolver.resolveThrowable(it.error)
            }
        }
    }

    override fun showCardOffers(offers: List<CardOffers>) {
        // Posted to the UI thread; if the fragment has no activity, no dialog is shown.
        activity?.runOnUiThread {
            WebMasterOrderCardDialog.show(
                    requireFragmentManager(),
                    OffersState.fromOffers(offers).items.values.map {
                        WebMasterOrderCardItem(
                                it.title,
                                it.description,
                                it.price.toStringZeroFractionDigit(),
                                it.alias,
                                it.images
                        )
                    }
            )
        }
    }

    /**
     * Leaves exactly one child in the container: the given view.
     */
    private fun setContent(contentView: View) {
        binding.webmasterContent.run {
            removeAllViews()
            (contentView.parent as? ViewGroup)?.removeView(contentView)
            addView(contentView)
        }
    }

    private fun updateItems(viewState: WebMasterViewState, it: PackageState.PackageActive) {
        val result = it.data
        // The diff is computed against the adapter's current items before they are replaced, and
        // dispatched afterwards, so the notified positions match the new list.
        val diffResult = DiffUtil.calculateDiff(AwesomeDiffUtils(adapter.items, result))
        adapter.replaceItems(result)
        diffResult.dispatchUpdatesTo(adapter)
        // The pull-to-refresh spinner stays only while loading is still in progress
        recyclerBinding.swipeRefresh.isRefreshing = recyclerBinding.swipeRefresh.isRefreshing && viewState.loading != null
    }

    /**
     * The body shows ErrorHandler's default message for this error, and retry dispatches
     * ShowErrorAction.
     */
    private fun showError(error: Throwable) {
        setContent(fullScreenErrorBinding.root)
        fullScreenErrorBinding.title.text = "Ошибка"
        fullScreenErrorBinding.body.text = ErrorHandler.getDefaultErrorMessage(error, activity)
        fullScreenErrorBinding.retry.setOnClickListener {
            presenter.dispatch(WebMasterView.ShowErrorAction())
        }
    }

    private fun showStaticContent(viewState: WebMasterViewState) {
        val packageState = viewState.packageState
        // Expects the package data to be WebMasterStaticData; accept calls this only for
        // PackageExpired and NoPackage.
        val data = packageState?.data as WebMasterStaticData
        staticBinding.title.text = data.title
        staticBinding.body.text = data.body
        // With a button in the data, the brand button shows its title and on click tracks that
        // title and dispatches the button's own action; without one the button is hidden.
        data.button.let {
            if (it != null) {
                staticBinding.brandButton.run {
                    setText(it.title)
                    setOnClickListener { view ->
                        presenter.analytics.trackTitle(it.title)
                        presenter.dispatch(it.action)
                    }
                }
                staticBinding.brandButton.visibility = View.VISIBLE
            } else {
                staticBinding.brandButton.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * retainInstance keeps the same fragment instance when the activity is recreated, so
         * fields such as the adapter carry over.
         */
        fun newInstance(): WebMasterFragment {
            val fragment = WebMasterFragment()
            fragment.retainInstance = true
            return fragment
        }
    }
}
