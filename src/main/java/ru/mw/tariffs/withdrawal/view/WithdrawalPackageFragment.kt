/*
 * Shows a screen for choosing a withdrawal package. It has a header card for the current package
 * and its spending limit, and a RecyclerView that switches between a two-column grid of package
 * cards, a list of radio-style rows, condition texts and loading placeholders. A buy button
 * appears for the selected package. The presenter pushes PackageViewState objects into accept,
 * which redraws the header, list, buy button, refresh indicator and error panel in one pass.
 * Clicks on cards, rows, buttons and swipe-refresh go back to the presenter. The adapter and item
 * decoration belong to the fragment instance and are reused across every state.
 */
package ru.mw.tariffs.withdrawal.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.withdrawal.WithdrawalPackageProvider
import tariffs.PackageConditionsText
import tariffs.PackageConditionsTitle
import tariffs.buildConditionItems
import tariffs.buildPackageIconUrl
import tariffs.getIntervalText
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.databinding.FragmentWithdrawalPackageBinding
import ru.mw.databinding.ItemConditionsTextBinding
import ru.mw.databinding.ItemConditionsTitleBinding
import ru.mw.databinding.ItemPackageCardBinding
import ru.mw.databinding.ItemPackageSelectBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.profile.di.components.ProfileScopeHolder
import ru.mw.tariffs.withdrawal.model.PackageConditions
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageDto
import ru.mw.tariffs.withdrawal.model.WithdrawalPackagePendingPay
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter
import ru.mw.tariffs.withdrawal.view.helper.PackageItemDecoration
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.error.ErrorHandler
import ru.mw.utils.images.BorderTransform
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.flex.createFlexAdapter
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageItem
import ru.mw.tariffs.withdrawal.presenter.WithdrawalPackagePresenter.PackageViewState

/**
 * The presenter's dependencies come from onCreateNonConfigurationComponent, and UI state arrives
 * only through accept and the two dialog methods.
 */
class WithdrawalPackageFragment :
    QiwiPresenterControllerFragment<WithdrawalPackageProvider, WithdrawalPackagePresenter>(),
    WithdrawalPackageView {

    /**
     * CreateMethod.BIND binds to the view that onCreateView already inflated rather than inflating
     * its own, so binding is usable only while that view exists.
     */
    private val binding: FragmentWithdrawalPackageBinding by viewBinding(CreateMethod.BIND)

    /**
     * One adapter serves every list state. Each delegate claims an item by comparing the item's
     * runtime class with the delegate's type, and items of other types are left to the next
     * delegate.
     */
    private val adapter = createFlexAdapter {
        // A package card in the grid. An available package gets dark text, an icon and a click
        // that selects it. An unavailable one gets grey text, a visible subtitle, no icon and a
        // click that asks the presenter for the package status.
        addLayoutDelegate<PackageItem.FirstBuyItem>(
            layoutId = R.layout.item_package_card,
            binder = { view, item ->
                val dto = item.dto
                val cardBinding = ItemPackageCardBinding.bind(view)
                cardBinding.tariffHeader.text = dto.name
                if (dto.availability.available) {
                    cardBinding.tariffHeader.setTextColor(view.context.resources.getColor(R.color.black_100))
                    cardBinding.tariffHeaderSubtitle.visibility = View.GONE
                    // The numeric currency code from the price is turned into a currency before
                    // formatting, and the same formatting is used for unavailable cards.
                    cardBinding.tariffPrice.text = Utils.formatCurrencyDefault(CurrencyUtils.getCurrencyFromNumeric(dto.price.currency), dto.price.amount)
                    cardBinding.tariffPrice.setTextColor(cardBinding.tariffPrice.context.resources.getColor(R.color.black_100))
                    cardBinding.tariffCard.setOnClickListener {
                        onCardClick(dto)
                    }
                    cardBinding.tariffImage.visibility = View.VISIBLE
                    // The icon URL is built from the package id and is loaded only for available
                    // packages, with a BorderTransform applied to the bottom-right corner.
                    ImageLoader.getPicasso()
                        .load(dto.packageId.buildPackageIconUrl())
                        .transform(BorderTransform(Utils.dipToPx(20f), Utils.dipToPx(0f), BorderTransform.CornerType.BOTTOM_RIGHT))
                        .into(cardBinding.tariffImage)
                } else {
                    cardBinding.tariffHeader.setTextColor(view.context.resources.getColor(R.color.grey_400))
                    cardBinding.tariffHeaderSubtitle.visibility = View.VISIBLE
                    cardBinding.tariffPrice.text = Utils.formatCurrencyDefault(CurrencyUtils.getCurrencyFromNumeric(dto.price.currency), dto.price.amount)
                    cardBinding.tariffPrice.setTextColor(cardBinding.tariffPrice.context.resources.getColor(R.color.grey_400))
                    cardBinding.tariffCard.setOnClickListener {
                        onCardUnavailableClick(dto)
                    }
                    // Hiding the image on unavailable cards matters because recycled views may
                    // still show an icon from an available package bound earlier.
                    cardBinding.tariffImage.visibility = View.GONE
                }
                if (item.selected) {
                    cardBinding.tariffSelectedForeground.visibility = View.VISIBLE
                } else {
                    cardBinding.tariffSelectedForeground.visibility = View.GONE
                }
                cardBinding.tariffSelectedForeground.setVisibility(if (item.selected) View.VISIBLE else View.GONE)
                AccessibilityDescription.setDescription(view, dto.name)
            },
            predicate = { it != null && it.javaClass.isAssignableFrom(PackageItem.FirstBuyItem::class.java) }
        )

        // A row in the linear list. The price is always shown, colour and click target depend on
        // availability, and the radio icon reflects item.selected.
        addLayoutDelegate<PackageItem.ExpandItem>(
            layoutId = R.layout.item_package_select,
            binder = { view, item ->
                val dto = item.dto
                val selectBinding = ItemPackageSelectBinding.bind(view)
                selectBinding.tariffSelectTitle.text = dto.name
                selectBinding.tariffSelectPrice.visibility = View.VISIBLE
                selectBinding.tariffSelectPrice.text = Utils.formatCurrencyDefault(CurrencyUtils.getCurrencyFromNumeric(dto.price.currency), dto.price.amount)
                if (dto.availability.available) {
                    selectBinding.tariffSelectTitle.setTextColor(view.context.resources.getColor(R.color.black_100))
                    selectBinding.tariffSelectPrice.setTextColor(view.context.resources.getColor(R.color.black_100))
                    selectBinding.tariffSelectStatus.visibility = View.GONE
                    // The listener sits on the whole row view, so tapping anywhere on the row
                    // selects or queries the package.
                    view.setOnClickListener {
                        onSelectClick(dto)
                    }
                } else {
                    selectBinding.tariffSelectTitle.setTextColor(view.context.resources.getColor(R.color.grey_400))
                    selectBinding.tariffSelectPrice.setTextColor(view.context.resources.getColor(R.color.grey_400))
                    selectBinding.tariffSelectStatus.visibility = View.VISIBLE
                    view.setOnClickListener {
                        onSelectUnavailableClick(dto)
                    }
                }
                if (item.selected) {
                    selectBinding.tariffSelectIcon.setImageDrawable(view.context.resources.getDrawable(R.drawable.ic_radio_selected))
                } else {
                    selectBinding.tariffSelectIcon.setImageDrawable(view.context.resources.getDrawable(R.drawable.ic_radio_default))
                }
                AccessibilityDescription.setDescription(view, dto.name)
            },
            predicate = { it != null && it.javaClass.isAssignableFrom(PackageItem.ExpandItem::class.java) }
        )

        // Title and text items are produced by buildConditionItems for the maximal-package state.
        // The title is copied into contentDescription for accessibility.
        addLayoutDelegate<PackageConditionsTitle>(
            layoutId = R.layout.item_conditions_title,
            binder = { view, item ->
                val conditionsTitleBinding = ItemConditionsTitleBinding.bind(view)
                conditionsTitleBinding.conditionTitle.text = item.title
                view.contentDescription = item.title
            },
            predicate = { it != null && it.javaClass.isAssignableFrom(PackageConditionsTitle::class.java) }
        )

        addLayoutDelegate<PackageConditionsText>(
            layoutId = R.layout.item_conditions_text,
            binder = { view, item ->
                val conditionsTextBinding = ItemConditionsTextBinding.bind(view)
                conditionsTextBinding.conditionText.text = item.title
                view.contentDescription = item.title
            },
            predicate = { it != null && it.javaClass.isAssignableFrom(PackageConditionsText::class.java) }
        )

        // The placeholder binder does nothing, so the layout alone draws the loading card.
        addLayoutDelegate<PackageItem.PlaceholderItem>(
            layoutId = R.layout.item_package_card_placeholder,
            binder = { view, item -> },
            predicate = { it != null && it.javaClass.isAssignableFrom(PackageItem.PlaceholderItem::class.java) }
        )

        addSpaceSeparator()

        // Items with the same diffId count as the same entry for diffing.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        // Contents count as unchanged when hash codes match, so a row is rebound only when its
        // hashCode differs.
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    /**
     * The decoration is added only for grid states and removed for linear ones.
     */
    private val itemDecoration =
        PackageItemDecoration(Utils.dipToPx(8f), Utils.dipToPx(-8f), Utils.dipToPx(-12f))

    /**
     * Any state other than AllState is ignored entirely, so none of the views change.
     */
    override fun accept(viewState: PackageViewState) {
        if (viewState !is PackageViewState.AllState) return

        // A current-package header shows the real card and fills it in. A loading header shows the
        // placeholder card instead. Any other header leaves both cards as they were.
        when (val headerValue = viewState.header) {
            is PackageViewState.ViewDataState.CurrentPackageState -> {
                binding.currentTariff.root.visibility = View.VISIBLE
                binding.currentTariffPlaceholder.root.visibility = View.GONE
                renderPackage(headerValue)
            }
            is PackageViewState.ViewDataState.LoadingPlaceholderState -> {
                binding.currentTariff.root.visibility = View.GONE
                binding.currentTariffPlaceholder.root.visibility = View.VISIBLE
            }
            else -> Unit
        }


        // Each list state picks a layout manager, a top padding, its items and whether the grid
        // decoration is present. FirstBuy and loading placeholders use a 2-column grid with 16dp
        // padding. Expand uses a linear list with 4dp, and maximal shows conditions in a linear
        // list with 8dp.
        when (val listValue = viewState.list) {
            is PackageViewState.PackageListState.FirstBuyState -> {
                // A new GridLayoutManager is built on every call but installed only when the
                // current manager has a different class. A manager that is already in place is
                // kept, along with its scroll position.
                binding.tariffsList.setLayoutManagerIfChanged(GridLayoutManager(context, 2))
                setListPadding(Utils.dipToPx(16f))
                adapter.setItems(listValue.availablePackages)
                // Checking for zero decorations stops the same decoration from being added again
                // on each repeated grid state.
                if (binding.tariffsList.itemDecorationCount == 0) {
                    binding.tariffsList.addItemDecoration(itemDecoration)
                }
            }
            is PackageViewState.PackageListState.ExpandPackageState -> {
                binding.tariffsList.setLayoutManagerIfChanged(LinearLayoutManager(context))
                setListPadding(Utils.dipToPx(4f))
                adapter.setItems(listValue.availablePackages)
                // removeItemDecoration is called even when the decoration is absent, as with a
                // first state that is already linear.
                binding.tariffsList.removeItemDecoration(itemDecoration)
            }
            is PackageViewState.PackageListState.LoadingPlaceholderListState -> {
                binding.tariffListSubtitle.visibility = View.GONE
                binding.tariffsList.setLayoutManagerIfChanged(GridLayoutManager(context, 2))
                setListPadding(Utils.dipToPx(16f))
                adapter.setItems(listValue.placeholders)
                if (binding.tariffsList.itemDecorationCount == 0) {
                    binding.tariffsList.addItemDecoration(itemDecoration)
                }
            }
            is PackageViewState.PackageListState.MaximalPackageState -> {
                binding.tariffListSubtitle.visibility = View.GONE
                binding.tariffsList.setLayoutManagerIfChanged(LinearLayoutManager(context))
                setListPadding(Utils.dipToPx(8f))
                // Conditions are turned into title and text items by buildConditionItems with
                // false as its argument.
                adapter.setItems(listValue.conditions.buildConditionItems(false))
                binding.tariffsList.removeItemDecoration(itemDecoration)
            }
            else -> Unit
        }

        // A null title leaves the previous header text in place rather than clearing it.
        viewState.list.title?.let {
            binding.tariffListHeader.text = it
        }

        val selectedValue = viewState.selected
        if (selectedValue != null) {
            val price = selectedValue.dto.price
            // Decimals are dropped for whole amounts: 500 is formatted with 0 digits, 499.5 with
            // 2.
            val priceText = Utils.formatCurrencyWithDigits(CurrencyUtils.getCurrencyFromNumeric(price.currency), price.amount, if (Utils.isIntegerValue(price.amount)) 0 else 2)
            val buttonText = "Купить за $priceText"
            binding.tariffBuyContainer.visibility = View.VISIBLE
            binding.tariffBuyButton.text = buttonText
            // The listener captures this viewState, so a pay click always uses the state that drew
            // the button, even if a newer state has arrived.
            binding.tariffBuyButton.setOnClickListener {
                onPayClick(viewState, this, buttonText)
            }
        } else {
            binding.tariffBuyContainer.visibility = View.GONE
        }

        // Passing isLoading here can only switch the indicator off; it is never switched on from
        // state.
        setRefreshing(viewState.isLoading)
        // The fullscreen error is hidden on every pass. It is shown again only when header and
        // list are both placeholders, meaning nothing has loaded. Otherwise the error goes only to
        // errorResolver, with true as its flag.
        binding.fullscreenError.root.visibility = View.GONE
        viewState.error?.let { error ->
            when {
                viewState.header is PackageViewState.ViewDataState.LoadingPlaceholderState
                        && viewState.list is PackageViewState.PackageListState.LoadingPlaceholderListState -> {
                    binding.fullscreenError.root.visibility = View.VISIBLE
                    showError(error)
                    errorResolver.resolveAndShow(error, false)
                }
                else -> errorResolver.resolveAndShow(error, true)
            }
        }
    }

    /**
     * The dialog is shown on the fragment manager under a fixed tag, with the package and its
     * identification state.
     */
    override fun showPackageUnavailable(dto: WithdrawalPackageDto, identificationState: String) {
        PackageUnavaliableModalDialog.newInstance(dto, identificationState).show(requireFragmentManager(), "un_package_dialog")
    }

    override fun showConditions(conditions: PackageConditions) {
        PackageConditionsModalDialog.newInstance(conditions).show(requireFragmentManager(), "package_conditions")
    }

    /**
     * Attaches the shared adapter, starts with a 2-column grid, turns off nested scrolling, and
     * sets all item animations to zero duration so state changes apply at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.also { adapter ->
            binding.tariffsList.also {
                it.adapter = adapter
                it.layoutManager = GridLayoutManager(it.context, 2)
                it.isNestedScrollingEnabled = false
                val defaultItemAnimator = DefaultItemAnimator()
                defaultItemAnimator.addDuration = 0L
                defaultItemAnimator.changeDuration = 0L
                defaultItemAnimator.moveDuration = 0L
                defaultItemAnimator.removeDuration = 0L
                it.itemAnimator = defaultItemAnimator
            }
        }

        binding.swipeRefresh.also {
            it.setColorSchemeResources(R.color.amber_700)
            // Pulling to refresh and the error retry button both call showEmptyState on the
            // presenter.
            it.setOnRefreshListener {
                onRefresh()
            }
        }
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, which is retained, so it is detached here to
        // stop it holding the destroyed RecyclerView.
        binding.tariffsList.adapter = null
        super.onDestroyView()
    }

    override fun onCreateNonConfigurationComponent(): WithdrawalPackageProvider {
        // The provider comes from the profile scope bound to the authenticated application.
        return ProfileScopeHolder(AuthenticatedApplication.from(requireContext())).bind().tariffsComponent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding delegate binds to this inflated layout afterwards.
        return inflater.inflate(R.layout.fragment_withdrawal_package, container, false)
    }

    override fun openUri(uri: Uri) {
        // Opens the URI with whatever activity handles ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun setListPadding(padding: Int) {
        // Only the top padding varies by state; the bottom padding is always 100dp.
        binding.tariffsList.setPadding(0, padding, 0, Utils.dipToPx(100f))
    }

    /**
     * This is called only on binding.tariffsList, which is also the list it assigns to. Classes
     * are compared exactly, so a LinearLayoutManager and a GridLayoutManager count as different.
     */
    private fun RecyclerView.setLayoutManagerIfChanged(layoutManager: RecyclerView.LayoutManager) {
        if (this.layoutManager == null || (this.layoutManager?.javaClass != layoutManager.javaClass)) {
            binding.tariffsList.layoutManager = layoutManager
        }
    }

    private fun onRefresh() {
        getPresenter().showEmptyState()
    }

    /**
     * Tapping the action on the header card asks the presenter to show loading.
     */
    private fun onDetailsClick() {
        getPresenter().showLoading()
    }

    private fun onErrorRetryClick() {
        getPresenter().showEmptyState()
    }

    /**
     * Available cards and rows both select the package through the same presenter call.
     */
    private fun onCardClick(dto: WithdrawalPackageDto) {
        getPresenter().onPackageSelected(dto)
    }

    /**
     * Unavailable cards and rows both ask the presenter for the package status, which can end in
     * showPackageUnavailable.
     */
    private fun onCardUnavailableClick(dto: WithdrawalPackageDto) {
        getPresenter().loadPackageStatus(dto)
    }

    private fun onSelectClick(dto: WithdrawalPackageDto) {
        getPresenter().onPackageSelected(dto)
    }

    private fun onSelectUnavailableClick(dto: WithdrawalPackageDto) {
        getPresenter().loadPackageStatus(dto)
    }

    /**
     * Does nothing unless the header held a current package. The selected!! is reached only
     * through the buy button, whose listener is set only when selected was non-null.
     */
    private fun onPayClick(viewState: PackageViewState, fragment: WithdrawalPackageFragment, buttonText: String) {
        viewState as PackageViewState.AllState
        val headerValue = viewState.header
        if (headerValue is PackageViewState.ViewDataState.CurrentPackageState) {
            fragment.getPresenter().onPendingPackageSaved(
                buttonText, WithdrawalPackagePendingPay(
                    headerValue.current,
                    viewState.selected!!.dto
                )
            )
        }
    }

    /**
     * Fills the header card from the current package. limit must be non-null, since both branches
     * read limit.interval.
     */
    private fun renderPackage(state: PackageViewState.ViewDataState.CurrentPackageState) {
        val dto = state.current
        val limit = state.limit!!
        if (dto.hasPackage) {
            binding.currentTariff.tariffIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_tariff_enable))
            binding.currentTariff.tariffStatus.text = "Подключен"
            binding.currentTariff.tariffTitle.setTextAppearance(context, R.style.HeaderH1Style)
            binding.currentTariff.tariffTitle.text = dto.name
            binding.currentTariff.validUntil.visibility = View.VISIBLE
            binding.currentTariff.validUntil.text = "Действует до конца " + getIntervalText(limit.interval)
            binding.currentTariff.availableText.text = "Доступно " + Utils.formatCurrencyDefault(CurrencyUtils.getCurrencyFromNumeric(limit.currency.code), limit.rest)
            binding.currentTariff.limitProgress.maxProgress = limit.max.toInt()
            // The bar shows what remains, truncated to Int: with max 100000 and spent 30000 the
            // progress is 70000. When spent exceeds max, as with 120000, the progress is clamped
            // to 0.
            binding.currentTariff.limitProgress.progress = if (limit.spent.toInt() <= limit.max.toInt()) limit.max.toInt() - limit.spent.toInt() else 0
            binding.currentTariff.limitText.visibility = View.VISIBLE
            binding.currentTariff.limitText.text = "Из " + Utils.formatCurrencyDefault(CurrencyUtils.getCurrencyFromNumeric(limit.currency.code), limit.max)
            // With a package the subtitle under the list is hidden. Without one, the subtitle
            // carries the validity interval instead.
            binding.tariffListSubtitle.visibility = View.GONE
        } else {
            binding.currentTariff.tariffIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_tariff_disable))
            binding.currentTariff.tariffStatus.text = "Не подключен"
            binding.currentTariff.tariffTitle.setTextAppearance(context, R.style.HeaderH2Style)
            binding.currentTariff.tariffTitle.text = "Подключите тариф и переводите деньги без комиссии"
            binding.currentTariff.validUntil.visibility = View.GONE
            // Without a package the available amount is fixed text and the limit line is hidden;
            // the progress bar is not touched.
            binding.currentTariff.availableText.text = "Доступно 0 ₽"
            binding.currentTariff.limitText.visibility = View.GONE
            binding.tariffListSubtitle.visibility = View.VISIBLE
            binding.tariffListSubtitle.text = "Действует до конца " + getIntervalText(limit.interval)
        }
        binding.currentTariff.tariffStatus.setTextColor(resources.getColor(R.color.grey_600))
        binding.currentTariff.tariffAction.setTextColor(resources.getColor(R.color.blueLinkColor))
        // The action listener is attached on every render, in both branches.
        binding.currentTariff.tariffAction.setOnClickListener {
            onDetailsClick()
        }
    }

    /**
     * Fills the fullscreen error with a default message derived from the throwable. Its retry
     * button reloads through showEmptyState.
     */
    private fun showError(error: Throwable) {
        binding.fullscreenError.title.text = "Ошибка"
        binding.fullscreenError.text.text = ErrorHandler.getDefaultErrorMessage(error, activity)
        binding.fullscreenError.retryButton.setOnClickListener {
            onErrorRetryClick()
        }
    }

    // The refresh indicator may only be switched off here, never on
    private fun setRefreshing(refreshing: Boolean) {
        // The new value is the current value AND the argument: true with false gives false, and
        // false with true stays false.
        binding.swipeRefresh.isRefreshing = binding.swipeRefresh.isRefreshing && refreshing
    }

    companion object {
        fun createInstance(): WithdrawalPackageFragment {
            return WithdrawalPackageFragment().apply {
                // A retained instance keeps the adapter, decoration and presenter link across
                // configuration changes; only the view is rebuilt.
                retainInstance = true
            }
        }
    }
}
