/*
 * A fragment that shows a list of banks with checkboxes, a search field in the toolbar, and an
 * error dialog. Checkbox toggles and search text are sent to the view model as actions. Each view
 * state it returns is turned into adapter items, and any error it carries goes to an error
 * handler. onCreateView inflates the layout. onViewCreated then wires the toolbar, the
 * RecyclerView and the shadow view, which the search expand and collapse listeners rely on.
 */
package ru.mw.sbp.metomepull.view

import ru.mw.utils.ui.flex.withSimpleHolder
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alert.dialog.AlertDialogBuilder
import ru.mw.common.sbp.me2me.withdrawal.BankAction
import ru.mw.common.sbp.me2me.withdrawal.ScreenState
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.error.ErrorHandlerFactory
import ru.mw.error.ErrorType
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksScopeHolder
import ru.mw.sbp.metomepull.view.holders.LogoDiffable
import ru.mw.sbp.metomepull.view.holders.NotFoundDiffable
import ru.mw.sbp.metomepull.view.holders.PlaceholderDiffable
import ru.mw.sbp.metomepull.view.holders.SbpBankDescriptionDiffable
import ru.mw.sbp.metomepull.view.holders.SbpBankWithCheckBox
import ru.mw.sbp.metomepull.view.holders.SbpMemberDiffable
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.ui.flex.flexAdapter
import app.R

class SbpMe2MePullBanksFragment : QiwiViewModelFragmentV2<SbpMe2MePullBanksViewModel, SbpMe2MePullBanksViewModel.ViewState, ScreenState>() {

    private lateinit var shadow: View

    /**
     * Each diffable type gets its own holder layout. Description and not-found rows copy their
     * text into the bound view, while placeholder and logo rows bind nothing.
     */
    private val adapter = flexAdapter {
        withSimpleHolder<PlaceholderDiffable>(PlaceholderDiffable.layoutRes) {
        }

        withSimpleHolder<LogoDiffable>(LogoDiffable.layoutRes) {
        }

        withSimpleHolder<SbpBankDescriptionDiffable>(SbpBankDescriptionDiffable.layoutRes) { data ->
            findViewById<TextView>(R.id.description).text = data.description
        }

        withSimpleHolder<NotFoundDiffable>(NotFoundDiffable.layoutRes) { data ->
            findViewById<TextView>(R.id.text).text = data.text
        }

        // Checkbox rows report each toggle as BankToggle, carrying the item converted back to
        // SbpMemberDiffable and the new checked flag. The view model is read only when the click
        // happens.
        addCreatorItem<SbpMemberDiffable>(
                layoutId = SbpBankWithCheckBox.layoutRes,
                creator = { v, root ->
                    SbpBankWithCheckBox(v, root, listener = { checked, item ->
                        viewModel.send(BankAction.BankToggle(item.toSbpMemberDiffable(), checked))
                    })
                }
        )

        addSpaceSeparator()

        // Rows with the same diffId are treated as the same item, so they are updated in place
        // rather than removed and inserted.
        useItemsComparator { old, new ->
            old.diffId == new.diffId
        }

        // A row is rebound only when its hashCode changes; equal hashes count as unchanged
        // content.
        useContentsComparator { old, new ->
            old.hashCode() == new.hashCode()
        }
    }

    /**
     * Lazy because requireContext and requireActivity need an attached fragment. The handler is
     * created on the first error that arrives.
     */
    private val errorResolver by lazy {
        (requireContext().applicationContext as ErrorHandlerFactory)
                .createHandler(ErrorType.SBP_ME2ME_PULL_BANKS, requireActivity())
    }

    private fun setupSearchMenu(toolbar: Menu) {
        val searchItem = toolbar.findItem(R.id.bank_list_search)
        val searchView = searchItem.actionView as SearchView
        styleSearchView(searchView)
        // Submit and every text change both send BankSearch, so the list is filtered while the
        // user types. A null query is passed on unchanged.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.send(BankAction.BankSearch(query))
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.send(BankAction.BankSearch(newText))
                return true
            }
        })

        // The shadow is visible only while the search action is expanded. It is hidden again on
        // collapse.
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                shadow.visibility = View.VISIBLE
                return true // to allow the action expand
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                shadow.visibility = View.GONE
                return true // to allow the collapse
            }
        })
    }

    /**
     * Keeps the field permanently expanded with a hint, and removes the magnifier icon (skipped if
     * that view is not an ImageView). It also sets black text with a gray hint and a Search
     * keyboard action without fullscreen extract mode, and replaces the close icon.
     */
    private fun styleSearchView(view: SearchView) {
        with(view) {
            queryHint = "Поиск"
            setIconifiedByDefault(false)
            isIconified = false

            (findViewById<View>(R.id.search_mag_icon) as? ImageView)?.setImageDrawable(null)

            (findViewById<View>(R.id.search_src_text) as EditText).apply {
                setTextColor(Color.BLACK)
                setHintTextColor(Color.GRAY)
                imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            }

            (findViewById<View>(R.id.search_close_btn) as ImageView).setImageResource(R.drawable.close)
        }
    }

    override fun accept(viewState: SbpMe2MePullBanksViewModel.ViewState) {
        // Null data leaves the current list in place; otherwise BanksItemsMapper builds the
        // complete new list, which replaces the old one.
        viewState.data?.let {
            val newItems = BanksItemsMapper(it).buildItems().toList()
            adapter.setItems(newItems)
        }
        // The error is checked separately, so a single state can update the list and raise an
        // error at the same time.
        viewState.error?.let(errorResolver::handleError)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.apply {
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            // Called before shadow is assigned below, but the shadow is touched only inside
            // listeners that fire later.
            setupSearchMenu(menu)
        }

        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(requireContext())
        // Fixed size tells the RecyclerView that item changes do not resize the list view itself.
        recycler.setHasFixedSize(true)
        shadow = view.findViewById(R.id.shadow)
    }

    /**
     * Only Idle shows a dialog: an error title, a try-again item and a close button that hides it.
     * Other destinations are handled by the base class alone.
     */
    override fun handleDestination(destination: ScreenState) {
        super.handleDestination(destination)
        when (destination) {
            is ScreenState.ScreenStates.Idle -> {
                DialogContainer(view as ViewGroup)
                        .show( AlertDialogBuilder()
                                .setTitle(getString(R.string.check_bank_error))
                                .addItem(getString(R.string.try_again))
                                .setRightButton(getString(R.string.close_lowercase)) { _, dialogAsView -> dialogAsView.hide() }
                        )
            }
        }
    }

    override fun provideFactory(): ViewModelSource<SbpMe2MePullBanksViewModel> {
        // The view model source is bound through a scope holder built on the application context
        // rather than the fragment.
        return SbpMe2MePullBanksScopeHolder(requireContext().applicationContext).bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sbp_me2me_pull_banks, container, false)
    }

    companion object {

        @JvmStatic
        fun create(): SbpMe2MePullBanksFragment = SbpMe2MePullBanksFragment()
    }

}
