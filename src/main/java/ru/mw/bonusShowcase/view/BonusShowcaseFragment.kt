/*
 * Shows a swipe-to-refresh list of bonus offers, FAQ links, separators and placeholders, with a
 * category header above it. Taps and refreshes become view-state objects dispatched to the
 * presenter. The presenter answers through accept with a BonusShowcaseViewState that refreshes the
 * list, reports any error and redraws the header. It also calls showOffer, showFaq and showLoading
 * to open a link, a FAQ dialog or the categories dialog.
 */
package ru.mw.bonusShowcase.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.text.BodyText
import items.OffsetItem
import items.PlaceholderItem
import ru.mw.R
import ru.mw.bonusShowcase.analytics.BonusShowcaseAnalytics
import ru.mw.bonusShowcase.api.model.BonusFaq
import ru.mw.bonusShowcase.di.BonusShowcaseComponent
import ru.mw.bonusShowcase.di.BonusShowcaseScopeHolder
import ru.mw.bonusShowcase.presenter.BonusCategoryViewState
import ru.mw.bonusShowcase.presenter.BonusFaqLink
import ru.mw.bonusShowcase.presenter.BonusItem
import ru.mw.bonusShowcase.presenter.BonusShowcasePresenter
import ru.mw.bonusShowcase.presenter.BonusShowcaseViewState
import ru.mw.bonusShowcase.view.category.BonusCategoriesDialogFragment
import ru.mw.databinding.FragmentBonusShowcaseBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.profile.view.holder.Separator
import ru.mw.profile.view.holder.SeparatorData
import ru.mw.utils.ImageLoader
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

class BonusShowcaseFragment : QiwiPresenterControllerFragment<BonusShowcaseComponent, BonusShowcasePresenter>(), BonusShowcaseView {

    private val analytics = BonusShowcaseAnalytics()
    /**
     * CREATE_METHOD BIND binds to the view returned by onCreateView rather than inflating one, so
     * onCreateView must keep inflating fragment_bonus_showcase.
     */
    private val binding by viewBinding(FragmentBonusShowcaseBinding::class.java, CreateMethod.BIND)

    /**
     * Each delegate pairs a class check with a holder factory and a layout, and the adapter uses
     * the delegate whose check accepts the item.
     */
    private val adapter = flexAdapter {

        addLayoutDelegate(LayoutDelegate({ it != null && it.javaClass.isAssignableFrom(BonusItem::class.java) }, { v, root ->
            val flexBinding = FlexBinding<BonusItem>()
            flexBinding.bind { data ->
                findViewById<TextView>(R.id.title)
                        .text = data.title
                // The description view is hidden when the text is null or blank, so a description
                // of "  " shows nothing, though the text is still assigned.
                findViewById<TextView>(R.id.description).visibility =
                        if (data.description.isNullOrBlank()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.description)
                        .text = data.description
                // The URL is trimmed first, so surrounding spaces or newlines in the server value
                // do not end up in the request.
                ImageLoader.getPicasso()
                        .load(data.imageUrl.trim())
                        .into(findViewById<ImageView>(R.id.img))
                // A tap sends OfferState with this item to the presenter, then logs the click.
                setOnClickListener {
                    presenter.dispatch(BonusShowcaseView.OfferState(data))
                    analytics.onBonusItemClick(data)
                }
                AccessibilityDescription.setDescription(this, data.title)
            }
            FlexHolder(flexBinding, v, root)
        }, R.layout.item_bonus))

        addLayoutDelegate(LayoutDelegate({ it != null && it.javaClass.isAssignableFrom(BonusFaqLink::class.java) }, { v, root ->
            val flexBinding = FlexBinding<BonusFaqLink>()
            flexBinding.bind { data ->
                findViewById<BodyText>(R.id.bonusFaqTitle).text = data.title
                // A FAQ tap dispatches FailureState with no payload, then logs the cashback
                // question click.
                setOnClickListener {
                    presenter.dispatch(BonusShowcaseView.FailureState())
                    analytics.trackHowToGetCashbackClick()
                }
                AccessibilityDescription.setDescription(this, data.title)
            }
            FlexHolder(flexBinding, v, root)
        }, R.layout.item_bonus_faq))

        addLayoutDelegate(LayoutDelegate({ it != null && it.javaClass.isAssignableFrom(OffsetItem::class.java) }, { v, root ->
            val flexBinding = FlexBinding<OffsetItem>()
            // binding this placeholder reports its offset to the presenter
            flexBinding.bind { data ->
                presenter.dispatch(BonusShowcaseView.OffsetState(data.label))
            }
            FlexHolder(flexBinding, v, root)
        }, R.layout.item_bonus_placeholder))

        addLayoutDelegate(LayoutDelegate({ it != null && it.javaClass.isAssignableFrom(SeparatorData::class.java) }, { v, root ->
            Separator(v, root)
        }, R.layout.separator))

        addSpaceSeparator()

        // Shares its layout with OffsetItem, but binding does nothing here, so the presenter is
        // never notified.
        addLayoutDelegate(LayoutDelegate({ it != null && it.javaClass.isAssignableFrom(PlaceholderItem::class.java) }, { v, root ->
            val flexBinding = FlexBinding<PlaceholderItem>()
            // nothing to bind for this placeholder
            flexBinding.bind { }
            FlexHolder(flexBinding, v, root)
        }, R.layout.item_bonus_placeholder))

        // Rows count as the same entry when diffId matches. A row is rebound only when its
        // hashCode differs from the old item's.
        useItemsComparator { listItem1, listItem2 -> listItem1.diffId == listItem2.diffId }
        useContentsComparator { listItem1, listItem2 -> listItem1.hashCode() == listItem2.hashCode() }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter lives as long as the fragment instance, which is retained, so it is
        // reattached to each newly created RecyclerView.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.swipeRefresh.setColorSchemeResources(R.color.amber_700)
        // Pull-to-refresh dispatches LoadingState, and accept later clears the spinner.
        binding.swipeRefresh.setOnRefreshListener { presenter.dispatch(BonusShowcaseView.LoadingState()) }
    }

    override fun showLoading() {
        // Opened on the child fragment manager, so the dialog belongs to this fragment.
        BonusCategoriesDialogFragment.show(childFragmentManager)
    }

    override fun accept(viewState: BonusShowcaseViewState) {
        // The spinner can only stay on or turn off, never turn on. For example, refreshing true
        // and isLoading false gives false, while refreshing false and isLoading true stays false.
        binding.swipeRefresh.isRefreshing = binding.swipeRefresh.isRefreshing && viewState.isLoading
        // Analytics gets the list before the adapter, so click events refer to the current data.
        analytics.updateSelectedBonus(viewState.data)
        adapter.setItems(viewState.data)
        // An error is handed to errorResolver after the list is set, so items still render
        // alongside it.
        viewState.error?.let { errorResolver.resolveThrowable(it) }
        renderState(viewState.categoryViewState)
    }

    /**
     * A null category state leaves the header exactly as it was.
     */
    private fun renderState(state: BonusCategoryViewState?) {
        state?.let {
            if (it.isLoading) {
                binding.bonusCategory.categoryContainer.visibility = View.GONE
                binding.bonusCategory.placeholderContainer.visibility = View.VISIBLE
                // The click listener is removed while loading, so the categories dialog cannot be
                // requested from the placeholder.
                binding.bonusCategory.categoryContainer.setOnClickListener(null)
            } else {
                binding.bonusCategory.categoryContainer.visibility = View.VISIBLE
                binding.bonusCategory.placeholderContainer.visibility = View.GONE

                // This literal is the title when no category is chosen, and the same string goes
                // to analytics and to the header.
                val categoryTitle = it.category?.title ?: "Все"
                analytics.setCategory(categoryTitle)
                binding.bonusCategory.categoryTitle.text = categoryTitle

                binding.bonusCategory.categoryContainer.setOnClickListener {
                    // A header tap dispatches IdleState and logs the categories click.
                    presenter.dispatch(BonusShowcaseView.IdleState())
                    analytics.trackCategoriesClick()
                }
                AccessibilityDescription.setDescription(binding.bonusCategory.categoryContainer, "Category")

            }
        }
    }

    override fun showOffer(bonus: BonusItem) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bonus.url.trim()))
        startActivity(intent)
    }

    override fun showFaq(bonusFaq: BonusFaq) {
        // Uses the parent's FragmentManager, unlike the categories dialog above, which uses
        // childFragmentManager.
        BonusFaqModalDialog.create(bonusFaq).show(requireFragmentManager(), "BonusFaqDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_bonus_showcase, container, false)

    /**
     * The DI component comes from BonusShowcaseScopeHolder built with the current context.
     */
    override fun onCreateNonConfigurationComponent(): BonusShowcaseComponent =
            BonusShowcaseScopeHolder(requireContext()).bind()

    companion object Factory {
        fun newInstance() = BonusShowcaseFragment().apply {
            // retainInstance keeps this instance, with its adapter and analytics, across
            // configuration changes. Only the view and binding are recreated.
            retainInstance = true
        }
    }
}
