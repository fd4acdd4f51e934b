/*
 * Shows a payments-and-transfers catalog of providers, categories, headers and separators in a
 * RecyclerView and turns taps on it into navigation intents. onCreateView builds an AwesomeAdapter
 * that maps each item class to a holder factory and layout. Presenter view states arrive through
 * accept, which either swaps in the new items or hands the error to the error resolver. Clicks in
 * the provider and category holders are forwarded to presenter.onProviderClicked. The view
 * callbacks showProviders, openProviderById and openProviderPage start activities, and each
 * outgoing URI carries the is_new_favourite flag read from the hosting activity's intent.
 */
package ru.mw.providerslist.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.provider.factory.ProvidersListComponent
import app.tile.ImageTextTileItem
import providers.list.ProvidersListView
import ru.mw.PaymentActivity
import ru.mw.R
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.cards.list.view.holders.GreyShortSeparatorHolder
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.providerslist.ProviderListItem
import ru.mw.providerslist.ProvidersListPresenter
import ru.mw.providerslist.ProvidersViewState
import ru.mw.providerslist.view.holders.CategoryWithImageHolder
import ru.mw.providerslist.view.holders.HeaderHolder
import ru.mw.providerslist.view.holders.ProviderNoImageHolder
import ru.mw.providerslist.view.holders.ProviderWithImageHolder
import ru.mw.providerslist.view.holders.SpaceSeparatorHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * Uses ProvidersListComponent and ProvidersListPresenter, and implements ProvidersListView so the
 * presenter can push states and navigation requests into it.
 */
class PaymentsAndTransfersFragment : QiwiPresenterControllerFragment<ProvidersListComponent, ProvidersListPresenter>(), ProvidersListView {
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds mixed Diffable item types; it and recyclerView are set only in onCreateView, so accept
     * must not run before the view exists.
     */
    private lateinit var adapter: AwesomeAdapter<Diffable<*>>

    // An intent extra, when present, takes precedence over the URI query parameter
    override fun hasSearchText(): Boolean {
        // Defaults to false when the activity, its intent or both flag sources are absent. For
        // example, a URI with is_new_favourite=true plus an extra set to false gives false.
        var isNewFavourite = false
        if (activity?.intent?.data?.queryParameterNames?.contains("is_new_favourite") == true) {
            // Android parses a value of "false" or "0" as false and any other value as true.
            isNewFavourite = activity?.intent?.data?.getBooleanQueryParameter("is_new_favourite", false) ?: false
        }
        if (activity?.intent?.hasExtra("is_new_favourite") == true) {
            isNewFavourite = activity?.intent?.getBooleanExtra("is_new_favourite", false) ?: false
        }

        return isNewFavourite
    }

    override fun getCatalogAlias(): String? {
        // Null when there is no activity, intent or data URI, or when the URI lacks a
        // categoryAlias parameter.
        return if (activity?.intent?.data?.queryParameterNames?.contains("categoryAlias") == true) {
            activity?.intent?.data?.getQueryParameter("categoryAlias")
        } else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setMenuVisibility(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null root, so the view is not attached here and the fragment framework
        // adds it.
        val view = inflater.inflate(R.layout.payments_and_transfers, null)
        recyclerView = view.findViewById(R.id.payments_and_tranfers_recycler)
        adapter = AwesomeAdapter()
        // Provider and Category share the p_t_provider_item layout but get different holders; the
        // lambdas pass this fragment so clicks reach its presenter.
        adapter.addLayoutDelegate(ProviderListItem.Provider::class.java, { itemView, root -> createProviderWithImageHolder(this, itemView, root) }, R.layout.p_t_provider_item)
        adapter.addLayoutDelegate(ProviderListItem.ProviderNoImage::class.java, { itemView, root -> createProviderNoImageHolder(this, itemView, root) }, R.layout.provider_list_item_provider_no_image_holder)
        adapter.addLayoutDelegate(ProviderListItem.Category::class.java, { itemView, root -> createCategoryWithImageHolder(this, itemView, root) }, R.layout.p_t_provider_item)
        adapter.addLayoutDelegate(ProviderListItem.Header::class.java, ::createHeaderHolder, R.layout.p_t_header_item)
        adapter.addLayoutDelegate(ProviderListItem.Spacer::class.java, ::createSpaceSeparatorHolder, R.layout.space_separator_holder)
        // Uses the cards-package SpaceSeparatorHolder, written fully qualified in its factory
        // because the imported providerslist SpaceSeparatorHolder has the same simple name.
        adapter.addLayoutDelegate(ImageTextTileItem::class.java, ::createWhiteSeparatorHolder, R.layout.white_separator_holder)
        adapter.addLayoutDelegate(SpacerLargeItem::class.java, ::createGreySeparatorHolder, R.layout.grey_short_min_height_separator_holder)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        return view
    }

    /**
     * Three outcomes: finished without error replaces the list; any error goes to the resolver
     * even while loading; loading without error leaves the current items shown.
     */
    override fun accept(viewState: ProvidersViewState) {
        if (!viewState.isLoading && viewState.error == null) {
            adapter.replaceItems(viewState.data)
            // Full redraw after the swap; no per-item diff notifications are sent.
            adapter.notifyDataSetChanged()
        } else if (viewState.error != null) {
            errorResolver.resolveThrowable(viewState.error)
        }
    }

    override fun showProviders(provider: ProviderListItem) {

        // Each call registers PaymentFormAnalytics again and adds another subscription that stamps
        // the source "catalog" on emitted events.
        AnalyticsHolder.getTracker().register(PaymentFormAnalytics::class.java)

        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics::class.java)
                .subscribe { this.trackCatalogOpened(it) }


        // All three item kinds follow one rule: an explicit URI is opened with ACTION_VIEW,
        // otherwise a category opens by alias and name and a provider opens by id. Header, Spacer
        // and other item types do nothing.
        if (provider is ProviderListItem.Category) {
            val category = provider
            if (category.uri != null) {
                val uri = Uri.parse(category.uri)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = withNewFavouriteFlag(uri, hasSearchText())
                startActivity(intent)
            } else {
                openProviderPage(category.categoryAlias, category.name)
            }
        } else if (provider is ProviderListItem.Provider) {
            val providerWithImage = provider

            if (providerWithImage.uri != null) {
                val uri = Uri.parse(providerWithImage.uri)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = withNewFavouriteFlag(uri, hasSearchText())
                startActivity(intent)
            } else {
                openProviderById(providerWithImage.id)
            }

        } else if (provider is ProviderListItem.ProviderNoImage) {
            val providerNoImage = provider

            if (providerNoImage.uri != null) {
                val uri = Uri.parse(providerNoImage.uri)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = withNewFavouriteFlag(uri, hasSearchText())
                startActivity(intent)
            } else {
                openProviderById(providerNoImage.id)
            }
        }
    }

    /**
     * Accepts any BaseProvider, and CategoryWithImageHolder uses it as its click callback.
     */
    private fun onCategoryClicked(fragment: PaymentsAndTransfersFragment, item: ProviderListItem.BaseProvider) {
        fragment.presenter.onProviderClicked(item)
    }

    private fun createHeaderHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return HeaderHolder(view, parent)
    }

    private fun createSpaceSeparatorHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return SpaceSeparatorHolder(view, parent)
    }

    private fun createWhiteSeparatorHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return ru.mw.cards.list.view.holders.SpaceSeparatorHolder(view, parent)
    }

    private fun trackCatalogOpened(analytics: PaymentFormAnalytics) {
        analytics.setSource("catalog")
    }

    private fun withNewFavouriteFlag(uri: Uri, isNew: Boolean): Uri {
        // Appends rather than replaces, so a URI that already has is_new_favourite ends up with
        // the parameter twice.
        return uri.buildUpon().appendQueryParameter("is_new_favourite", isNew.toString()).build()
    }


    private fun createGreySeparatorHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        return GreyShortSeparatorHolder(view, parent)
    }

    override fun openProviderById(providerId: Long) {
        // The two null arguments leave the provider URI's other buildProviderUri options unset.
        val providerUri = PaymentActivity.buildProviderUri(providerId, null, null)
        // paymentsUri is used only for ids other than the transfers provider.
        val paymentsUri = PaymentsAndTransfersActivity.buildPaymentsUri(hasSearchText(), providerUri)

        // The transfers provider id comes from an integer resource. That id opens the exchange
        // intent instead of a payment form, and context!! throws if the fragment is detached.
        if (providerId == context!!.resources.getInteger(R.integer.providerIdQiwiWalletTransfers).toLong()) {
            startActivity(PaymentActivity.newExchangeIntent())
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, paymentsUri))
        }
    }

    private fun createProviderWithImageHolder(fragment: PaymentsAndTransfersFragment, view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        // The click lambda runs on tap and sends the tapped Provider to the fragment's presenter.
        return ProviderWithImageHolder(view, parent, { onProviderWithImageClicked(fragment, it) })
    }

    private fun onProviderWithImageClicked(fragment: PaymentsAndTransfersFragment, item: ProviderListItem.Provider) {
        fragment.presenter.onProviderClicked(item)
    }

    private fun createProviderNoImageHolder(fragment: PaymentsAndTransfersFragment, view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        // Same wiring as the image variant, but for ProviderNoImage items and their own layout.
        return ProviderNoImageHolder(view, parent, { onProviderNoImageClicked(fragment, it) })
    }

    private fun onProviderNoImageClicked(fragment: PaymentsAndTransfersFragment, item: ProviderListItem.ProviderNoImage) {
        fragment.presenter.onProviderClicked(item)
    }

    private fun createCategoryWithImageHolder(fragment: PaymentsAndTransfersFragment, view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        // Category taps go through onCategoryClicked to the presenter, like the provider holders.
        return CategoryWithImageHolder(view, parent, { onCategoryClicked(fragment, it) })
    }

    override fun openProviderPage(categoryAlias: String?, name: String?) {
        // A null alias or name is passed on unchanged to buildCategoryUri along with the current
        // is_new_favourite flag.
        startActivity(Intent(Intent.ACTION_VIEW)
                .setData(PaymentsAndTransfersActivity.buildCategoryUri(categoryAlias, hasSearchText(), name)))
    }

    override fun onCreateNonConfigurationComponent(): ProvidersListComponent {
        // Fails with an exception if the fragment has no activity or the application is not an
        // AuthenticatedApplication; the component comes from the account scope.
        val component = (activity!!.application as AuthenticatedApplication).accountScopeHolder.providersListComponent()
        return component
    }

}
