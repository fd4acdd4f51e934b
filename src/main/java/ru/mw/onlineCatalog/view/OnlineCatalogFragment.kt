/*
 * Shows a list of catalog categories driven by a view model. Each emitted view state toggles a
 * progress indicator, may show an alert, sets the action bar title and replaces the adapter items
 * with category rows passed through insertSeparators. The adapter is built from a layout delegate:
 * a matcher picks category items, a holder factory wraps the binder, and comparators judge
 * identity by diffId and content by hashCode. Category clicks and alert buttons go back to the
 * view model as actions. The destinations it emits either finish the activity or open a category
 * link.
 */
package ru.mw.onlineCatalog.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog.config.R
import alert.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.online_catalog.catalog.CatalogAction
import ru.mw.common.online_catalog.catalog.CatalogDestination
import ru.mw.common.online_catalog.catalog.CatalogOnlineViewModel
import ru.mw.common.online_catalog.catalog.CatalogOnlineViewState
import ru.mw.common.online_catalog.catalog.CategoriesRoot
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.di.OnlineCatalogScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.online.catalog.databinding.CategoryItemCatalogOnlineBinding
import ru.mw.online.catalog.databinding.FragmentOnlineCatalogBinding
import ru.mw.utils.Activatable
import ru.mw.utils.ImageLoader
import ru.mw.utils.insertSeparators
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter

class OnlineCatalogFragment : QiwiViewModelFragmentV2<CatalogOnlineViewModel, CatalogOnlineViewState, CatalogDestination>(),
        Activatable {

    /**
     * With CreateMethod.BIND the binding attaches to the view returned by onCreateView, so it is
     * read only from onViewCreated onward.
     */
    private val binding: FragmentOnlineCatalogBinding by viewBinding(FragmentOnlineCatalogBinding::class.java, CreateMethod.BIND)

    /**
     * Built when the fragment is constructed. The binder keeps a reference to this fragment so
     * that clicks, handled later, can reach its viewModel.
     */
    private val flexAdapter: FlexAdapter = createFlexAdapter {
        addLayoutDelegate(
            LayoutDelegate(
                CategoryItemMatcher,
                FlexHolderFactory(CategoryBinder(this@OnlineCatalogFragment)),
                R.layout.category_item_catalog_online
            )
        )
        addSpaceSeparator()
        useItemsComparator(ItemIdComparator)
        useContentsComparator(ItemContentComparator)
    }

    /**
     * Sets the title, loads the logo with Picasso, and wires a click that reports the category's
     * title and alias to the view model.
     */
    class CategoryBinder(private val fragment: OnlineCatalogFragment) : (View, CategoryItem) -> Unit {
        override fun invoke(view: View, category: CategoryItem) {
            val binding = CategoryItemCatalogOnlineBinding.bind(view)
            binding.titleCategory.text = category.title
            ImageLoader.getPicasso().load(Uri.parse(category.logoUrlPng)).into(binding.imageCategory)
            // The listener is replaced on every bind, so a recycled row always reports the
            // category it currently shows.
            view.setOnClickListener {
                onCategoryClick(fragment, category, it)
            }
        }

        private fun onCategoryClick(fragment: OnlineCatalogFragment, category: CategoryItem, view: View) {
            fragment.viewModel.send(CatalogAction.ClickCategoryAction(category.title, category.alias))
        }
    }

    class FlexHolderFactory(private val binder: (View, CategoryItem) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            // Each holder gets its own FlexBinding, but all of them share the same binder
            // instance.
            val binding = FlexBinding<CategoryItem>()
                    .apply { setBinder(binder) }
            return FlexHolder(binding, view, group)
        }
    }

    object CategoryItemMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(t: Diffable<*>?): Boolean {
            return isCategory(t as Diffable<*>?)
        }

        fun isCategory(diffable: Diffable<*>?): Boolean {
            // Returns true when the item's runtime class is CategoryItem or a supertype of it. A
            // null item gives false.
            return diffable != null && diffable::class.java.isAssignableFrom(CategoryItem::class.java)
        }
    }

    object ItemIdComparator : (Diffable<*>, Diffable<*>) -> Boolean {
        override fun invoke(first: Diffable<*>, second: Diffable<*>): Boolean {
            // Items with equal diffId count as the same row, so the adapter can update or move
            // that row rather than replace it.
            return first.diffId == second.diffId
        }
    }

    object ItemContentComparator : (Diffable<*>, Diffable<*>) -> Boolean {
        override fun invoke(first: Diffable<*>, second: Diffable<*>): Boolean {
            // Contents count as unchanged when hash codes match, so a row is rebound only when its
            // hashCode differs.
            return first.hashCode() == second.hashCode()
        }
    }

    object HeaderItemFactory : () -> Diffable<Any> {
        override fun invoke(): Diffable<Any> {
            // A new 16-height separator is created each time insertSeparators asks for one.
            return SeparatorItem(SeparatorItem.SeparatorHeight.H16)
        }
    }

    override fun accept(viewState: CatalogOnlineViewState) {
        showLoading(viewState.isLoading)
        // The alert is shown for every state that carries a non-null error, not only the first
        // one.
        viewState.error?.let {
            showAlert(it)
        }
        (requireActivity() as OnlineCatalogActivity).supportActionBar?.title = viewState.catalogName
        val categories: CategoriesRoot? = viewState.categories
        // A state with no categories empties the list, for example while loading.
        if (categories == null) {
            flexAdapter.setItems(emptyList())
        } else {
            flexAdapter.setItems(
                insertSeparators(categories.list.map { CategoryItem(it.title, it.alias, it.logoUrlPng) }, HeaderItemFactory)
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.categoryList.apply {
            adapter = flexAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }
    }

    override fun handleDestination(destination: CatalogDestination) {
        super.handleDestination(destination)
        if (destination == CatalogDestination.Dismiss) {
            requireActivity().finish()
        } else if (destination is CatalogDestination.GotoCategoryCatalogOnlineDestination) {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://catalog/category?alias=${destination.alias}")))
        }
    }

    private fun showLoading(isLoading: Boolean?) {
        // A new ProgressContainer is created on each state, using the current activity.
        ProgressContainer(requireActivity(), true).setLoading(isLoading)
    }

    private fun showAlert(alert: ActionableAlert<CatalogAction>) {
        // A null title or subtitle becomes an empty string, so the dialog is still built.
        val builder = AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")
        alert.leftAction?.let {
            // Each button hides the dialog first, then sends its action if it has one. A button
            // without an action only closes the dialog.
            builder.setLeftButton(it.title) { _, dialog -> dialog.hide(); it.action?.let(viewModel::send) }
        }
        alert.rightAction?.let {
            builder.setRightButton(it.title) { _, dialog -> dialog.hide(); it.action?.let(viewModel::send) }
        }
        DialogContainer(requireActivity()).show(builder)
    }

    // Back navigation is handled by the view model.
    override val isActive: Boolean get() {
        // Every read sends Back and returns false.
        viewModel.send(CatalogAction.Back)
        return false
    }

    override fun provideFactory(): ViewModelSource<CatalogOnlineViewModel> {
        // The view model source comes from a scope holder bound to the application context, not to
        // this fragment's context.
        return OnlineCatalogScopeHolder(requireContext().applicationContext).bind()
            .catalogViewModelProvider()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_online_catalog, container, false)
    }
}
