/*
 * Shows a search field and a result list driven by SearchPresenter. Typed text goes to
 * presenter.setQuery, and the presenter sends SearchViewState back through onStateChanged, which
 * toggles the hint, not-found and progress views and refills the adapter with SearchHit rows.
 * Clicking a row calls presenter.selectProvider through SearchHitBinder, and showSearchItem opens
 * a payment-form link for a provider id. The clear button calls presenter.clearSearch, and
 * showEmptyState empties the field, which then sends an empty query through the text watcher.
 */
package ru.mw.search.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import search.di.SearchComponent
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.search.presenter.SearchPresenter
import ru.mw.common.search.presenter.SearchViewState
import ru.mw.databinding.FragmentSearchBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.setTextWithHighlight
import ru.mw.utils.ui.setVisible
import search.SearchView2

class SearchFragment :
        QiwiPresenterControllerFragment<SearchComponent, SearchPresenter>(),
        SearchView2 {

    /**
     * CreateMethod.BIND binds to the view that onCreateView inflates, so binding can only be read
     * once that view exists.
     */
    private val binding: FragmentSearchBinding by viewBinding(FragmentSearchBinding::class.java,
            CreateMethod.BIND)

    override fun onStateChanged(state: SearchViewState) {
        binding.hint.setVisible(state.initialState)
        binding.notFoundContainer.setVisible(state.notFound)
        binding.progressbar.setVisible(state.loading)
        // Each state rebuilds every row from its DTO.
        adapter.setItems(state.items.map { SearchHit.fromDto(it) })
    }

    override fun onCreateNonConfigurationComponent(): SearchComponent {
        val application = AuthenticatedApplication.get(context)
        return application.accountComponent.searchComponent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    /**
     * There is a single row type: items that SearchHitMatcher accepts are inflated from
     * search_hit_holder and bound by SearchHitBinder.
     */
    private val adapter: FlexAdapter = flexAdapter {
        addLayoutDelegate(LayoutDelegate(SearchHitMatcher(), FlexHolderFactory(SearchHitBinder(this@SearchFragment)), R.layout.search_hit_holder))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupListeners()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.notFound.setTextWithHighlight(R.string.search_not_found_body, R.string.search_not_found_body_highlight) {
            presenter.openSearch()
        }
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    override fun showSearchItem(item: Long) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://payment/form.action?provider=$item")))
    }

    override fun showEmptyState() {
        // Setting empty text fires afterTextChanged, which hides the clear button and passes an
        // empty query to the presenter.
        binding.searchField.setText("")
    }

    private fun setupListeners() {
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateClearButton()
                presenter.setQuery(s.toString())
            }
        })
        binding.clearButton.setOnClickListener(::onClearClick)
        // Sets the button state once at start, because the watcher only reacts to later edits.
        updateClearButton()
        focusSearchInput()
    }

    private fun onClearClick(view: View) {
        presenter.clearSearch()
    }

    private fun focusSearchInput() {
        binding.searchField.requestFocus()
        val imm = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
        // SHOW_IMPLICIT is only a request, so the keyboard may not appear.
        imm?.showSoftInput(binding.searchField, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun updateClearButton() {
        binding.clearButton.setVisible(!TextUtils.isEmpty(binding.searchField.text))
    }
}
