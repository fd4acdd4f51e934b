/*
 * Shows the online catalog's provider list and forwards user input to a
 * ProviderListOnlineViewModel taken from the online catalog scope. Once the view exists, it wires
 * up the RecyclerView and sends a start action carrying the alias from the activity's launch URI.
 * Each view state then drives the progress indicator, an optional alert, the action bar title and
 * the adapter rows. Clicks, alert buttons and back presses become actions sent to the view model.
 * Destinations from the view model either open a payment deep link or finish the activity.
 */
package ru.mw.onlineProviderList.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.config.R
import by.kirich1409.viewbindingdelegate.viewBinding
import providers2.ProviderListOnlineItemDiffable
import ru.mw.cards.list.presenter.item.SpacerLargeItem
import ru.mw.common.online_catalog.provider_list.ProviderListAction
import ru.mw.common.online_catalog.provider_list.ProviderListDestination
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewModel
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.di.OnlineCatalogScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.online.catalog.databinding.FragmentOnlineProviderListBinding
import ru.mw.online.catalog.databinding.ProviderItemCatalogOnlineBinding
import ru.mw.utils.Activatable
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.utils.insertSeparators
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.createFlexAdapter
import alert.dialog.AlertDialogBuilder

class OnlineProviderListFragment :
        QiwiViewModelFragmentV2<ProviderListOnlineViewModel, ProviderListOnlineViewState, ProviderListDestination>(),
        Activatable {

    private val binding: FragmentOnlineProviderListBinding by viewBinding()

    /**
     * Rows are bound by type. A provider row shows the subtitle line only when the model has a
     * subtitle, and a click sends the title and id to the view model. Spacer rows need no binding.
     */
    private val adapter = createFlexAdapter {

        // Matches objects whose class is ProviderListOnlineItemDiffable or a subclass of it.
        addTypedItem<ProviderListOnlineItemDiffable>(
                layoutId = R.layout.provider_item_catalog_online,
                block = { view: View, model: ProviderListOnlineItemDiffable ->
                    val binding = ProviderItemCatalogOnlineBinding.bind(view)
                    if (model.subtitle == null) {
                        binding.providerTitle.text = model.title
                        binding.providerSubtitle.visibility = View.GONE
                    } else {
                        binding.providerSubtitle.visibility = View.VISIBLE
                        binding.providerTitle.text = model.title
                        binding.providerSubtitle.text = model.subtitle
                    }
                    view.setOnClickListener {
                        viewModel.send(ProviderListAction.ClickProviderAction(model.title, model.id))
                    }
                }
        )

        addTypedItem<SpacerLargeItem>(
                layoutId = R.layout.long_separator_holder_margin_left,
                block = { _, _: SpacerLargeItem -> }
        )

        // Two rows are the same item when their diffId matches, and their contents count as
        // unchanged when their hash codes match. So the item classes' hashCode decides whether a
        // row is rebound.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_online_provider_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.providerList.run {
            adapter = this@OnlineProviderListFragment.adapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }

        // Falls back to a fixed alias when the launch intent has no URI or the URI has no alias
        // parameter. This is the case for the activity's start(), which sets no data.
        viewModel.send(
                ProviderListAction.StartWithAliasAction(
                requireActivity().intent?.data?.getQueryParameter(KEY_ALIAS) ?: "no_category_in_query_android"
        ))
    }

    override fun accept(model: ProviderListOnlineViewState) {
        showLoading(model.isLoading)
        // A dialog is shown for every state whose error is non-null.
        model.error?.let { error -> showAlert(error) }

        (requireActivity() as OnlineProviderListActivity).supportActionBar?.title =
                model.title

        // Providers are wrapped as diffable rows and passed through insertSeparators before they
        // are set. A state with no provider list clears the adapter.
        @Suppress("UNCHECKED_CAST")
        adapter.items = model.providerList?.list
                ?.map { p -> ProviderListOnlineItemDiffable(p.title, p.subtitle, p.id) as Diffable<Any> }
                ?.let { ArrayList<Diffable<*>>(insertSeparators(it)) } ?: emptyList()
    }

    private fun showLoading(isActive: Boolean?) {
        ProgressContainer(requireActivity(), true).setLoading(isActive)
    }

    private fun showAlert(error: ActionableAlert<ProviderListAction>) {
        val dialog = AlertDialogBuilder()
                .setTitle(error.title ?: "")
                .addItem(error.subTitle ?: "")

        // Each button hides the dialog before sending its action. A button without an action only
        // closes the dialog.
        error.leftAction?.let { btn ->
            dialog.setLeftButton(btn.title) { _, dialog ->
                dialog.hide()
                btn.action?.let { viewModel.send(it) }
            }
        }
        error.rightAction?.let { btn ->
            dialog.setRightButton(btn.title) { _, dialog ->
                dialog.hide()
                btn.action?.let { viewModel.send(it) }
            }
        }

        DialogContainer(requireActivity()).show(dialog)
    }

    override fun handleDestination(destination: ProviderListDestination) {
        super.handleDestination(destination)
        when (destination) {
            is ProviderListDestination.GotoProviderListOnlineDestination -> {
                requireActivity().run {
                    startActivity(Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("qiwi://payment/form.action?provider=${destination.providerId}")
                                    .buildUpon()
                                    .appendQueryParameter(KEY_NAV_SOURCE, KEY_FOREIGN_ONLINE)
                                    .build()
                    ))
                }
            }
            ProviderListDestination.BackDestination -> requireActivity().finish()
        }
    }

    /**
     * The activity's onBackPressed reads this. The getter sends BackAction to the view model and
     * always returns false, so the activity's default back handling also runs.
     */
    override val isActive: Boolean get() {
        viewModel.send(ProviderListAction.BackAction)
        return false
    }

    /**
     * Binds the online catalog scope and takes the provider list view model source from it. The
     * host activity unbinds this scope on a fresh start.
     */
    override fun provideFactory(): ViewModelSource<ProviderListOnlineViewModel> {
        return OnlineCatalogScopeHolder(requireContext().applicationContext).bind().providerListViewModelProvider()
    }

    companion object {
        private const val KEY_ALIAS = "alias"
        private const val KEY_NAV_SOURCE = "nav_source"
        private const val KEY_FOREIGN_ONLINE = "foreignOnline"
    }
}
