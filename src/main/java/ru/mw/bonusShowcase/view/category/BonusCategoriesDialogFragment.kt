/*
 * Shows a bottom sheet that lists bonus categories after an "all" entry, marks the current
 * selection and writes the user's pick back to the model. While the sheet is resumed, it injects
 * the model and combines the selected-category and category-list streams into adapter items. Each
 * emission rebuilds the whole list, which the flex adapter diffs through two layout delegates that
 * share one row layout. Tapping a row tracks the choice, updates the model's selection and
 * dismisses the sheet.
 */
package ru.mw.bonusShowcase.view.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import ru.mw.bonusShowcase.model.BonusModel
import ru.mw.bonusShowcase.model.OffersResult
import ru.mw.bonusShowcase.model.SelectedCategory
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di2.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.mw.R
import ru.mw.bonusShowcase.analytics.BonusShowcaseAnalytics
import ru.mw.bonusShowcase.api.model.BonusCategoryDto
import ru.mw.bonusShowcase.di.BonusShowcaseScopeHolder
import ru.mw.databinding.BonusCategoriesDialogBinding
import ru.mw.databinding.BonusCategoriesItemBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.testing.setDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

class BonusCategoriesDialogFragment() : CustomBottomSheetDialogFragment() {

    /**
     * Injected in onResume, so reading it before the first onResume throws; the row click handlers
     * depend on it being set by then.
     */
    @Bindable
    lateinit var bonusModel: BonusModel

    /**
     * Created in onResume and disposed in onPause, so the list subscription lives only while the
     * sheet is resumed.
     */
    private lateinit var disposables: CompositeDisposable

    private val analytics = BonusShowcaseAnalytics()

    private val binding: BonusCategoriesDialogBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Both delegates inflate the same row layout, and the matcher decides which binder fills it.
     * Item identity and content are both judged by hash codes through the comparators below.
     */
    private val adapter: FlexAdapter = flexAdapter {
        addLayoutDelegate(LayoutDelegate(AllItemMatcher, AllItemHolderFactory<AllCategoriesItem>(AllItemBinder()), R.layout.bonus_categories_item))
        addLayoutDelegate(LayoutDelegate(CategoryItemMatcher, CategoryItemHolderFactory<CategoryItem>(CategoryItemBinder()), R.layout.bonus_categories_item))
        useItemsComparator(SameIdComparator)
        useContentsComparator(SameContentComparator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracked in onCreate, so it fires once per fragment creation rather than on every resume.
        analytics.trackCategoriesPopupShow()
    }

    override fun onPause() {
        super.onPause()

        // Stops the list subscription; onResume builds a new one.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()

        disposables = CompositeDisposable()

        // Injection runs on every resume, so bonusModel is reassigned each time.
        BonusShowcaseScopeHolder(requireContext()).bind().inject(this)

        disposables = CompositeDisposable()
        // combineLatest emits nothing until both streams have emitted once, then rebuilds the list
        // whenever either changes; results are observed on the main thread because the adapter
        // updates views.
        disposables.add(Observable.combineLatest(bonusModel.selectedCategory(), bonusModel.categories(), io.reactivex.functions.BiFunction { selectedCategory: SelectedCategory, allCategories: OffersResult<List<BonusCategoryDto>> -> buildItems(selectedCategory, allCategories) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { items -> adapter.setItems(items) })
    }

    // The "all" entry comes first and is checked when no category is selected.
    private fun buildItems(selectedCategory: SelectedCategory, allCategories: OffersResult<List<BonusCategoryDto>>): List<Diffable<*>> {
        val items = ArrayList<Diffable<*>>()

        // When the result has no data the list stays empty, so even the all entry is missing.
        // Example: a selection named cards with categories cards and travel gives all (unchecked),
        // cards (checked), travel (unchecked).
        allCategories.data()?.let {
            val isMarked = selectedCategory.category == null
            items.add(AllCategoriesItem(checked = isMarked))

            // Categories are marked by name equality with the selection, not by object identity.
            items.addAll(it.map { category ->
                CategoryItem(category = category, checked = category.name == selectedCategory.category?.name)
            })
        }

        return items
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Fixed size is off because the row count follows the category list.
        binding.recyclerView.setHasFixedSize(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The viewBinding delegate with CreateMethod.INFLATE inflates the layout on first access,
        // so the inflater argument is not used here.
        return binding.root
    }

    private inner class AllItemBinder : (View, AllCategoriesItem) -> Unit {
        override fun invoke(view: View, item: AllCategoriesItem) {
            // Binds the existing row view; rows are recycled, so the title, mark and click
            // listener are all set again on every bind.
            val binding = BonusCategoriesItemBinding.bind(view)

            binding.title.text = item.title

            // INVISIBLE keeps the mark's space, so titles stay aligned between checked and
            // unchecked rows.
            binding.img.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE

            view.setOnClickListener { onItemClick(item, it) }
            view.setDescription(item.title)
        }

        private fun onItemClick(item: AllCategoriesItem, view: View) {
            analytics.trackCategoryChoice(item.title)
            // A null selection means no category filter, which is also how buildItems decides to
            // check the all entry.
            bonusModel.selectCategory(null)
            dismiss()
        }

    }

    private inner class CategoryItemBinder : (View, CategoryItem) -> Unit {
        override fun invoke(view: View, item: CategoryItem) {
            val binding = BonusCategoriesItemBinding.bind(view)

            binding.title.text = item.category.title

            binding.img.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE

            view.setOnClickListener { onItemClick(item, it) }
            view.setDescription(item.category.title)
        }

        private fun onItemClick(item: CategoryItem, view: View) {
            analytics.trackCategoryChoice(item.category.title)
            // Passes the DTO itself; the next list build marks it by matching name.
            bonusModel.selectCategory(item.category)
            dismiss()
        }

    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The class's simple name serves as the fragment tag.
            BonusCategoriesDialogFragment().show(fragmentManager, BonusCategoriesDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Since both item classes return their hash code as diff id, a row whose checked flag flips
     * counts as a different item, so the adapter replaces it rather than updating it in place.
     */
    private object SameIdComparator : (Diffable<*>, Diffable<*>) -> Boolean {
        override fun invoke(first: Diffable<*>, second: Diffable<*>): Boolean {
            return first.diffId == second.diffId
        }
    }

    private object SameContentComparator : (Diffable<*>, Diffable<*>) -> Boolean {
        override fun invoke(first: Diffable<*>, second: Diffable<*>): Boolean {
            // For these data-class items, equal contents give equal hash codes, so this agrees
            // with SameIdComparator.
            return first.hashCode() == second.hashCode()
        }
    }

    private object AllItemMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(arg: Diffable<*>?): Boolean {
            // True when the item's runtime class is AllCategoriesItem or one of its supertypes;
            // null never matches.
            return arg?.let { it.javaClass.isAssignableFrom(AllCategoriesItem::class.java) } ?: false
        }
    }

    /**
     * Wraps the row binder in a FlexBinding and hands it to a new FlexHolder for the inflated
     * view.
     */
    private class AllItemHolderFactory<T : Diffable<*>>(private val binder: (View, T) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
            val flexBinding = FlexBinding<T>()
            flexBinding.setBinder(binder)

            return FlexHolder(flexBinding, view, parent)
        }
    }

    private object CategoryItemMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(arg: Diffable<*>?): Boolean {
            // Same class test as AllItemMatcher, applied to CategoryItem rows.
            return arg?.let { it.javaClass.isAssignableFrom(CategoryItem::class.java) } ?: false
        }
    }

    private class CategoryItemHolderFactory<T : Diffable<*>>(private val binder: (View, T) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
            val flexBinding = FlexBinding<T>()
            flexBinding.setBinder(binder)

            return FlexHolder(flexBinding, view, parent)
        }
    }
}
