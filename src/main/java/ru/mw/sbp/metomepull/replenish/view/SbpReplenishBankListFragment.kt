/*
 * Shows a searchable list of sender banks for a replenishment flow and returns the chosen bank to
 * the screen that opened it. The fragment sends user actions (show, search, stop search, select,
 * close, follow the SBP link) to a view model. It receives states in accept, which turns the bank
 * list into adapter rows. It receives navigation destinations in handleDestination, which either
 * goes back, posts the selection as a fragment result, or opens a web page. The searchActive flag
 * is set by the toolbar search item and read when rows are built, so the footer rows depend on
 * whether search was open when the state arrived.
 */
package ru.mw.sbp.metomepull.replenish.view

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.parcelize.Parcelize
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination.SelectSenderBank
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel.Bank
import ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel.SbpReplenishSelectBankViewModel.ViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.main.util.SpanTextHelper
import ru.mw.navigation.navigateFromFragment
import ru.mw.sbp.databinding.SbpReplenishBankItemBinding
import ru.mw.sbp.databinding.SbpReplenishBankListBinding
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishBankListScopeHolder
import ru.mw.sbp.metomepull.view.holders.LogoDiffable
import ru.mw.utils.ImageLoader
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter
import sq.R

class SbpReplenishBankListFragment :
    QiwiViewModelFragmentV2<SbpReplenishSelectBankViewModel, ViewState, SelectSenderBank>() {

    /**
     * Keys for the fragment-result handoff: RESULT_LISTENER_KEY names the result a listener must
     * register for, and BANKS_RESULT_KEY names the bundle entry holding the parcelable bank.
     */
    companion object {
        const val RESULT_LISTENER_KEY = "replenish_banks_result_listener"
        const val BANKS_REQUEST_KEY = "replenish_banks"
        const val BANKS_RESULT_KEY = "replenish_banks_result"
    }

    override fun shouldUseActivityStore() = false

    /**
     * True while the search action view is expanded; accept reads it to leave out the logo footer,
     * and it only affects rows built by the next state.
     */
    var searchActive = false

    /**
     * The delegate inflates the layout on first access, and onCreateView returns its root.
     */
    private val binding: SbpReplenishBankListBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * One adapter serves all three row kinds; each delegate picks its rows by the item's runtime
     * class.
     */
    private val adapter = createFlexAdapter {
        addLayoutDelegate(
            LayoutDelegate(
                { it?.javaClass?.isAssignableFrom(LogoDiffable::class.java) ?: false },
                LayoutDelegate.HolderBinder { v, root ->
                    FlexHolder(
                        FlexBinding<LogoDiffable>().apply { bind { } },
                        v,
                        root
                    )
                },
                LogoDiffable.layoutRes
            )
        )
        addLayoutDelegate(
            LayoutDelegate(
                { it?.javaClass?.isAssignableFrom(ReplenishBankItem::class.java) ?: false },
                LayoutDelegate.HolderBinder { v, root ->
                    FlexHolder(
                        FlexBinding<ReplenishBankItem>().apply {
                            // `this` is the row view, so the generated binding is attached to it
                            // on every bind rather than cached.
                            bind { data ->
                                val binding = SbpReplenishBankItemBinding.bind(this)
                                // Placeholder and error share one drawable, so a loading, failing
                                // or null logo URL all show the same fallback picture.
                                ImageLoader.getPicasso().load(data.logoUrl)
                                    .transform(ImageTransformation()).apply {
                                        placeholder(R.drawable.ic_bank_without_picture)
                                        error(R.drawable.ic_bank_without_picture)
                                    }.into(binding.sbpReplenishBankImage)
                                binding.sbpReplenishBankTitle.text = data.bankName
                                binding.sbpReplenishBankSelect.isVisible = data.selected
                                // A tap sends the row's bank back as a new Bank marked selected,
                                // with an empty fourth list; the view model decides the next
                                // destination.
                                binding.layout.setOnClickListener {
                                    viewModel.send(
                                        SbpReplenishAction.SelectSenderBank.Select(
                                            Bank(SbpMemberDto(data.bankId, data.bankName, data.logoUrl, emptyList()), selected = true)
                                        )
                                    )
                                }
                            }
                        },
                        v,
                        root
                    )
                },
                R.layout.sbp_replenish_bank_item
            )
        )
        addLayoutDelegate(
            LayoutDelegate(
                { it?.javaClass?.isAssignableFrom(BankNotFoundItem::class.java) ?: false },
                LayoutDelegate.HolderBinder { v, root ->
                    FlexHolder(
                        FlexBinding<BankNotFoundItem>().apply { bind { } },
                        v,
                        root
                    )
                },
                R.layout.sbp_replenish_bank_not_found
            )
        )
        addSpaceSeparator()
        // Rows count as the same item when their diffId matches, e.g. bank "b1" named "Alpha" has
        // id "b1Alpha".
        useItemsComparator { oldItem, newItem ->
            oldItem.diffId == newItem.diffId
        }
        // Contents are compared by hashCode; for the data class that covers every field, so
        // toggling selected makes the row rebind.
        useContentsComparator { oldItem, newItem ->
            oldItem.hashCode() == newItem.hashCode()
        }
    }

    private fun setupSearchMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.bank_list_search)
        val searchView: SearchView = searchItem.actionView as SearchView
        configureSearchView(searchView)
        // Submit and every text change both send a Search, with a null query sent as an empty
        // string, so filtering follows each keystroke.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                viewModel.send(
                    SbpReplenishAction.SelectSenderBank.Search(
                        text = s ?: ""
                    )
                )
                return true
            }

            override fun onQueryTextChange(s: String?): Boolean {
                viewModel.send(
                    SbpReplenishAction.SelectSenderBank.Search(
                        text = s ?: ""
                    )
                )
                return true
            }
        })
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                searchActive = true
                updateSearchViews(searchActive)
                return true
            }

            // Collapsing restores the SBP link block and sends StopSearch, so the view model can
            // return to the full list.
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                searchActive = false
                updateSearchViews(searchActive)
                viewModel.send(SbpReplenishAction.SelectSenderBank.StopSearch)
                return true
            }

            private fun updateSearchViews(active: Boolean) {
                if (active) {
                    binding.sbpBankListShadow.isVisible = true
                    binding.sbpBankListUseSbpContainer.isVisible = false
                } else {
                    binding.sbpBankListShadow.isVisible = false
                    binding.sbpBankListUseSbpContainer.isVisible = true
                }
            }
        })
    }

    private fun configureSearchView(searchView: SearchView) {
        // Both calls are needed to keep the field open as an input instead of collapsing to an
        // icon.
        searchView.queryHint = "\u041f\u043e\u0438\u0441\u043a"
        searchView.setIconifiedByDefault(false)
        searchView.isIconified = false

        // The magnifier is cleared only if that view is an ImageView; the safe cast skips it
        // otherwise.
        val searchIcon = searchView.findViewById<View>(R.id.search_mag_icon)
        val searchIconImage = searchIcon as? ImageView
        searchIconImage?.setImageDrawable(null)

        val searchPlate = searchView.findViewById<View>(R.id.search_src_text) as EditText
        searchPlate.setTextColor(Color.BLACK)
        searchPlate.setHintTextColor(Color.GRAY)

        // NO_EXTRACT_UI keeps the keyboard from opening a full-screen editor, and ACTION_SEARCH
        // shows a search key on it.
        searchPlate.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEARCH

        val closeButton =
            searchView.findViewById<View>(R.id.search_close_btn) as ImageView
        closeButton.setImageResource(R.drawable.close)
    }

    /**
     * A null bank list leaves the adapter untouched because the let block is skipped.
     */
    override fun accept(state: ViewState) {
        super.accept(state)

        //Обработать банки, поправить под логику поиска и передать в адаптер
        state.banks?.map {
            ReplenishBankItem(
                bankId = it.sbpMember.bankId,
                bankName = it.sbpMember.bankName,
                logoUrl = it.sbpMember.logoUrl,
                selected = it.selected
            )
        }?.let {
            val items = mutableListOf<Diffable<*>>()
            // An empty list, such as a search with no match, shows the not-found row between two
            // spacers: three rows in all.
            if (it.isEmpty()) {
                items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
                items.add(BankNotFoundItem())
                items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H36))
            } else {
                items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
                items.addAll(it)
                // With three banks and search closed the list has 1 + 3 + 3 = 7 rows; with search
                // open the footer is dropped, giving 4.
                if (!searchActive) {
                    items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H18))
                    items.add(LogoDiffable())
                    items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H96))
                }
            }

            adapter.setItems(items)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ShowBanks is requested before the list is wired; the list still updates, because the
        // adapter is held by the fragment and is only attached to the view below.
        viewModel.send(SbpReplenishAction.SelectSenderBank.ShowBanks)

        with(binding.sbpBankList) {
            adapter = this@SbpReplenishBankListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }

        with(binding.sbpBankListUseSbp) {
            text = "Нет нужного банка? — переведите через СБП"
            // Highlights only the link phrase within the text set above; the whole view is
            // clickable.
            with(SpanTextHelper) { highlightText("переведите через СБП") }
            setOnClickListener {
                onSbpLinkClick()
            }
        }

        with(binding.toolbarSbpReplenish) {
            setTitle("Банк отправителя")
            setIcon(R.drawable.arrow_left_big)
            setNavigationOnClickListener {
                onNavigationClick()
            }
            setDividerVisibility(false)
            // The collapse icon matches the navigation icon, so closing search looks like the
            // normal back arrow.
            toolbar.setCollapseIcon(R.drawable.arrow_left_big)
            // The menu must be inflated before setupSearchMenu, which looks up the search item in
            // it.
            toolbar.inflateMenu(R.menu.sbp_replenish_bank_search_menu)

            val menu = toolbar.menu

            setupSearchMenu(menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * Each branch ends by leaving the screen; the first two branches go back one step, while the
     * link branch finishes the whole activity.
     */
    override fun handleDestination(destination: SelectSenderBank) {
        super.handleDestination(destination)
        when (destination) {
            is SelectSenderBank.Close -> {
                activity?.onBackPressed()
            }
            is SelectSenderBank.ReturnToMainReplenish -> {
                val bundle = Bundle()
                // The selection is rebuilt as a parcelable ReplenishBankItem with selected forced
                // to true.
                bundle.putParcelable(
                    BANKS_RESULT_KEY,
                    with(destination.selected) {
                        ReplenishBankItem(
                            bankId = bankId,
                            bankName = bankName,
                            logoUrl = logoUrl,
                            selected = true
                        )
                    }
                )
                // The result is posted before going back, so the listener on the previous screen
                // receives it when that screen resumes.
                setFragmentResult(RESULT_LISTENER_KEY, bundle)
                activity?.onBackPressed()
            }
            is SelectSenderBank.GoToSbpLink -> {
                val bundle = Bundle()
                // The target screen reads its address from the "url" bundle entry.
                bundle.putString("url", destination.url)
                navigateFromFragment(
                    "LANDING_WEB_VIEW",
                    bundle
                )
                activity?.finish()
            }
        }
    }

    private fun onSbpLinkClick() {
        viewModel.send(SbpReplenishAction.SelectSenderBank.ClickSbpLink)
    }

    private fun onNavigationClick() {
        viewModel.send(SbpReplenishAction.SelectSenderBank.CrossAction)
    }

    override fun provideFactory(): ViewModelSource<SbpReplenishSelectBankViewModel> {
        // The scope holder is built with the application context, so it holds no reference to this
        // fragment's activity.
        return SbpReplenishBankListScopeHolder(requireContext().applicationContext).bind()
    }

    /**
     * Serves both as a list row and as the parcelable result payload sent to the caller.
     */
    @Parcelize
    data class ReplenishBankItem(
        val bankId: String,
        val bankName: String,
        val logoUrl: String?,
        val selected: Boolean = false
    ) : Diffable<String>, Parcelable {
        /**
         * Plain concatenation of id and name, so the id changes if either part changes.
         */
        override fun getDiffId(): String = bankId+bankName
    }

    /**
     * Every instance equals every other and all share one hash and diffId, so the diff treats
     * repeated not-found rows as unchanged.
     */
    class BankNotFoundItem : Diffable<String> {
        override fun getDiffId(): String = "sbpBankNotFound"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != BankNotFoundItem::class.java) return false
            return true
        }

        override fun hashCode(): Int {
            return BankNotFoundItem::class.java.hashCode()
        }
    }
}
