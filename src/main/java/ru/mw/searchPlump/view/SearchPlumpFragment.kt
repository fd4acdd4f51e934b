/*
 * Runs a search screen around a shared view model: text typed into the autocomplete field goes out
 * as InputQueryAction, and each SearchPlumpViewState that comes back is drawn by accept. accept
 * switches between the loading and content panels, shows or hides three helper texts, fills the
 * suggestion and chip lists and swaps the dropdown adapter of the input field. Taps on suggestion
 * and chip rows send ChooseAction, provider rows open their uri directly, and OpenUri effects are
 * opened in handleDestination. accept depends on emptySuggestAdapter, which onViewCreated assigns,
 * so views and that adapter must exist before states are drawn.
 */
package ru.mw.searchPlump.view

import ru.mw.utils.AppContextHolder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.cards.brabeNor.brabeNorBind.view.hide
import ru.mw.cards.brabeNor.brabeNorBind.view.show
import ru.mw.common.searchPlump.SearchPlumpViewModel
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpVisibilityState
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpAction
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpEffect
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpViewState
import ru.mw.common.searchPlump.repository.model.PlumpHit
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.keyboardHacks.KeyboardHelper
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.flex.FlexBuilder
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder

class SearchPlumpFragment : QiwiViewModelFragment<SearchPlumpViewModel, SearchPlumpViewState, SearchPlumpEffect>() {

    companion object {

        /**
         * Takes no arguments; the annotation lets Java callers reach it as a static method on the
         * class.
         */
        @JvmStatic
        fun create(): SearchPlumpFragment {
            return SearchPlumpFragment()
        }
    }

    /**
     * Main result list with three row kinds; basic and provider rows share one layout but bind
     * differently, and chip rows reuse the holder defined in withChipHolder.
     */
    private val suggestAdapter = flexAdapter {
        withSimpleHolder<SearchItemBasic>(R.layout.search_plump_basic_item) { data ->
            findViewById<BodyText>(R.id.titlePlump).text = data.item.title
            findViewById<BodyText>(R.id.messagePlump).text = data.item.subTitle
            // Both branches are needed because rows are recycled: a reused row whose earlier item
            // hid the subtitle must be shown again. A subtitle of only spaces counts as blank and
            // is hidden.
            if (data.item.subTitle.isNullOrBlank()) {
                this.findViewById<BodyText>(R.id.messagePlump).hide()
            } else {
                this.findViewById<BodyText>(R.id.messagePlump).show()
            }
            setOnClickListener {
                viewModel.send(SearchPlumpAction.ChooseAction(data.item))
            }
            AccessibilityDescription.setDescription(this, data.item.title)
        }
        // Provider rows skip the view model: a tap parses the item's uri and starts an ACTION_VIEW
        // activity at once.
        withSimpleHolder<ProviderItem>(R.layout.search_plump_basic_item) { data ->
            findViewById<BodyText>(R.id.titlePlump).text = data.item.title
            findViewById<BodyText>(R.id.messagePlump).text = data.item.subTitle
            setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.item.uri))
                requireActivity().startActivity(intent)
            }
            AccessibilityDescription.setDescription(this, data.item.title)
        }

        withChipHolder()

        addSpaceSeparator()
        // Rows count as the same item when diffId matches and as unchanged when hashCode matches,
        // so two items with equal hash codes are not rebound.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    /**
     * Chip-only list: same comparators as suggestAdapter but no space separator.
     */
    private val chipAdapter = flexAdapter {
        withChipHolder()

        useItemsComparator { old, new -> old.diffId == new.diffId }
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    /** The chip row holder shared by [suggestAdapter] and [chipAdapter]. */
    private fun FlexBuilder.withChipHolder() {
        // The inflated root view is cast to ImageWithRightArrowButton, so the layout's root must
        // be that widget or binding throws.
        withSimpleHolder<ChipItem>(R.layout.image_button_with_arrow) { data ->
            (this as ImageWithRightArrowButton).setTitle(data.item.title)
            setOnClickListener {
                viewModel.send(SearchPlumpAction.ChooseAction(data.item))
            }
            AccessibilityDescription.setDescription(this, data.item.title)
        }
    }

    /**
     * The view model comes from the search component of the current account scope held by the
     * application.
     */
    override fun provideFactory(): ViewModelSource<SearchPlumpViewModel> {
        return AppHolder.getApplication()
            .accountScopeHolder
            .searchComponent()
    }

    /**
     * Dropdown adapter over an empty list, set on the input whenever a state carries no autofill
     * suggestions, which clears any earlier dropdown.
     */
    lateinit var emptySuggestAdapter: ArrayAdapter<String>

    override fun accept(viewState: SearchPlumpViewState) {
        // isLoading is nullable; only true shows the loading panel, and both null and false show
        // the content.
        if (viewState.isLoading == true) {
            view?.findViewById<LinearLayout>(R.id.plumpSearchContent)?.hide()
            view?.findViewById<LinearLayout>(R.id.plumpSearchLoading)?.show()
        } else {
            view?.findViewById<LinearLayout>(R.id.plumpSearchContent)?.show()
            view?.findViewById<LinearLayout>(R.id.plumpSearchLoading)?.hide()
        }

        view?.findViewById<BodyText>(R.id.calmHelperText)?.text = viewState.calmHelperText?.message
        // A missing helper and a GONE helper are treated alike; the text is still set first, so a
        // later VISIBLE state shows the current message.
        when (viewState.calmHelperText?.visibility) {
            null, PlumpVisibilityState.GONE -> view?.findViewById<BodyText>(R.id.calmHelperText)?.hide()
            PlumpVisibilityState.VISIBLE -> view?.findViewById<BodyText>(R.id.calmHelperText)?.show()
        }

        view?.findViewById<HeaderText>(R.id.adviceHelperTextTitle)?.text = viewState.adviceHelperText?.title
        view?.findViewById<BodyText>(R.id.adviceHelperTextMessage)?.text = viewState.adviceHelperText?.message
        when (viewState.adviceHelperText?.visibility) {
            // Title and message are set on separate views, but visibility is toggled on their
            // shared container.
            null, PlumpVisibilityState.GONE -> view?.findViewById<LinearLayout>(R.id.adviceHelperContainer)?.hide()
            PlumpVisibilityState.VISIBLE -> view?.findViewById<LinearLayout>(R.id.adviceHelperContainer)?.show()
        }

        view?.findViewById<HeaderText>(R.id.plumpChipTitle)?.text = viewState.plumpChipTitle?.message
        when (viewState.plumpChipTitle?.visibility) {
            null, PlumpVisibilityState.GONE -> view?.findViewById<HeaderText>(R.id.plumpChipTitle)?.hide()
            PlumpVisibilityState.VISIBLE -> view?.findViewById<HeaderText>(R.id.plumpChipTitle)?.show()
        }

        // Hits of any other PlumpHit type map to null and are dropped; a list of one provider hit,
        // one deeplink hit and one other hit yields two rows.
        val suggest = viewState.mainList?.list?.mapNotNull {
            when (it) {
                is PlumpHit.ProviderPlumpHit -> ProviderItem(it)
                is PlumpHit.ChipPlumpHit -> ChipItem(it)
                is PlumpHit.DeeplinkPlumpHit -> SearchItemBasic(it)
                else -> null
            }
        }

        val chips = viewState.chipList?.list?.map {
            ChipItem(it)
        }

        // A null list leaves the adapter's current items in place, while an empty list clears it.
        if (chips != null) {
            chipAdapter.setItems(chips)
        }

        if (suggest != null) {
            suggestAdapter.setItems(suggest)
        }

        val autoFillSuggestion = viewState.autoFillSuggest
        // A new ArrayAdapter is built for every state that carries suggestions, so the dropdown
        // always reflects the latest list.
        if (autoFillSuggestion == null) {
            view?.findViewById<AutoCompleteTextView>(R.id.searchPlumpInput)?.setAdapter(emptySuggestAdapter)
        } else {
            val adapter = ArrayAdapter(requireContext(),
                R.layout.plump_dropdown_item, autoFillSuggestion)
            view?.findViewById<AutoCompleteTextView>(R.id.searchPlumpInput)?.setAdapter(adapter)
        }
    }

    override fun handleDestination(destination: SearchPlumpEffect) {
        // The base class handles the effect first; only OpenUri gets extra handling here, by
        // opening its uri.
        super.handleDestination(destination)
        if (destination is SearchPlumpEffect.OpenUri) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination.uri))
            requireActivity().startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built here rather than at construction because requireContext needs the fragment to be
        // attached.
        emptySuggestAdapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_dropdown_item_1line, emptyList())

        Utils.setStatusBarColor2(activity, R.color.whiteContentBackgroundColor)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // Both lists are vertical, and setHasFixedSize(false) lets them resize as their item count
        // changes.
        view.findViewById<RecyclerView>(R.id.searchPLumpList).let {
            it.adapter = suggestAdapter
            it.layoutManager = LinearLayoutManager(it.context)
            it.setHasFixedSize(false)
        }
        view.findViewById<RecyclerView>(R.id.chip_list_search_plump).let {
            it.adapter = chipAdapter
            it.layoutManager = LinearLayoutManager(it.context)
            it.setHasFixedSize(false)
        }
        view.findViewById<AutoCompleteTextView>(R.id.searchPlumpInput).let {
            it.addTextChangedListener(object :
                TextWatcher {
                // Runs on every edit, including the clear button's setText(""), so an empty query
                // is also sent to the view model.
                override fun afterTextChanged(s: Editable?) {
                    val query = s.toString()
                    if (query.isNotEmpty()) {
                        view.findViewById<ImageButton>(R.id.clear_button).show()
                    } else {
                        view.findViewById<ImageButton>(R.id.clear_button).hide()
                    }
                    viewModel.send(SearchPlumpAction.InputQueryAction(query))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            // The keyboard is requested as soon as the view is set up, so typing can start without
            // tapping the field.
            KeyboardHelper(it.context).showKeyboard(it, true)
        }
        view.findViewById<ImageButton>(R.id.clear_button).setOnClickListener {
            // Clearing here fires the text watcher above, which hides this button and sends the
            // empty query.
            view.findViewById<AutoCompleteTextView>(R.id.searchPlumpInput).setText("")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search_plump, container, false)
    }
}
