/*
 * Shows an address-search dialog in which typed text becomes debounced search actions for the view
 * model. Each view state it receives is rendered as a suggestion list. `contentView` inflates the
 * layout and calls `setupViews`, which creates `flexAdapter`, the text watcher and the search
 * subscription; `accept` relies on that adapter already existing. Typing and the `FLAG_VALUE`
 * prefill in `onResume` both feed the shared `querySubject`. Tapping a suggestion sends
 * `ChooseAddress`, and the resulting destination posts the serialized address as a fragment result
 * and closes the dialog.
 */
package ru.mw.cards.ordering.suggest.mvi.view

import ru.mw.utils.ui.flex.withSimpleHolder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.ordering.suggest.mvi.di.IxvaRenScopeHolder
import ru.mw.common.search.address.api.model.IxvaRenResponse
import ru.mw.common.search.address.api.model.IxvaRenSerialization
import ru.mw.common.search.address.viewModel.AddressSearchResult
import ru.mw.common.search.address.viewModel.IxvaRenAction
import ru.mw.common.search.address.viewModel.IxvaRenViewModel
import ru.mw.common.search.address.viewModel.IxvaRenViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.FragmentIxvaRenBinding
import ru.mw.databinding.SuggestAddressHolderBinding
import ru.mw.databinding.SuggestSimpleTextBinding
import ru.mw.generic.ModalViewModelFragment
import ru.mw.utils.AppHolder
import ru.mw.utils.keyboardHacks.KeyboardHelper
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.widget.ClearableMaterialEditText

class IxvaRenFragment :
    ModalViewModelFragment<IxvaRenViewModel, IxvaRenViewState, AddressSearchResult>() {

    /**
     * Holds the debounced query subscription created in `setupViews`; `onDestroyView` disposes and
     * clears it so searches stop once the view is gone.
     */
    private var searchDisposable: Disposable? = null
    private var detachCallback: (() -> Unit)? = null
    private val keyboardHelper = KeyboardHelper(AppHolder.getApplication())
    /**
     * A `BehaviorSubject` keeps the latest query, so a new subscriber first receives the most
     * recent text.
     */
    private val querySubject = io.reactivex.subjects.BehaviorSubject.create<String>()
    lateinit var flexAdapter: FlexAdapter

    // Empty list when the host activity asks for additional regions, otherwise null
    private val additionalRegions: List<String>? by lazy {
        val skipRegionFilter = activity?.intent?.getBooleanExtra(ADDITIONAL_REGIONS, false) == true
        if (skipRegionFilter) {
            emptyList()
        } else {
            null
        }
    }

    /**
     * Builds the list from the state's suggestions, with a trailing separator only when
     * `addressList` is non-null. A null list therefore clears the recycler, and an empty one
     * leaves just the separator.
     */
    override fun accept(viewState: IxvaRenViewState) {
        super.accept(viewState)
        val resultList = arrayListOf<Diffable<*>>()
        viewState.addressList?.let {
            resultList.addAll(it.map { viewData ->
                SuggestViewData(
                    viewData.title,
                    viewData.subtitle,
                    viewData.addressDto
                )
            })
            resultList.add(
                SeparatorItem(SeparatorItem.SeparatorHeight.H96)
            )
        }

        // `flexAdapter` is `lateinit`, so a state arriving before `setupViews` has run would throw
        // here.
        flexAdapter.replaceItems(resultList)

        val currentTextLength =
            dialog?.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText)?.text?.length
                ?: 0
        // The field is overwritten only when the state's query is longer than the typed text. For
        // example, typed "Mos" (3) and state "Moscow" (6) replaces the text, while a state lagging
        // behind the user's typing is ignored. Clearing and appending each fire `onTextChanged`,
        // but the empty string is followed within the debounce window, so only the full query
        // passes on.
        val queryTextLength = viewState.query?.length ?: 0
        if (currentTextLength < queryTextLength) {
            dialog?.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText)?.text?.clear()
            dialog?.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText)?.text?.append(
                viewState.query
            )
        }
    }

    override fun handleDestination(destination: AddressSearchResult) {
        super.handleDestination(destination)
        when (destination) {
            is AddressSearchResult.ChooseAddressResult -> {
                // The chosen address DTO is serialized to a string under `RESULT` and posted with
                // request key `RESULT_LISTENER`, then the dialog dismisses itself.
                val result = Bundle()
                result.putString(
                    RESULT, IxvaRenSerialization()
                        .serialize(destination.address.addressDto)
                )
                setFragmentResult(RESULT_LISTENER, result)
                dismiss()
            }
        }
    }

    fun setupViews(binding: FragmentIxvaRenBinding) {
        flexAdapter = flexAdapter {
            withSimpleHolder<SuggestViewData>(R.layout.suggest_address_holder) { data ->
                val holderBinding = SuggestAddressHolderBinding.bind(this)
                holderBinding.title.text = data.title
                holderBinding.subtitle.isVisible = data.subtitle.isNullOrEmpty().not()
                holderBinding.subtitle.text = data.subtitle
                setOnClickListener {
                    // Tapping sends the row's `IxvaRenResponse`, which the view model answers with
                    // a `ChooseAddressResult` destination handled in `handleDestination`.
                    viewModel.send(
                        IxvaRenAction.ChooseAddress(
                            data.address
                        )
                    )
                }
                contentDescription = data.title
            }
            withSimpleHolder<SuggestSimpleText>(R.layout.suggest_simple_text) { data ->
                val holderBinding = SuggestSimpleTextBinding.bind(this)
                holderBinding.helperText.text = data.text
                contentDescription = data.text
            }
            addSpaceSeparator()

            // Rows count as the same item when their `diffId` matches (`address.value` or the
            // helper text). Their contents count as unchanged when the data-class hash codes,
            // derived from all properties, are equal.
            useItemsComparator { old, new -> old.diffId == new.diffId }
            useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
        }
        binding.suggestRecycler.apply {
            adapter = flexAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator().apply {
                moveDuration = 120
                changeDuration = 120
            }
        }

        binding.suggestQueryEditText.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                querySubject.onNext(s?.toString() ?: "")
            }
        })

        // `distinctUntilChanged` drops repeated text, and `debounce` waits 200 ms of silence
        // before emitting. Debounce emits off the main thread, so `observeOn` returns to the main
        // thread before sending `Search`.
        searchDisposable = querySubject
            .distinctUntilChanged()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.send(IxvaRenAction.Search(it)) }
    }

    override fun provideFactory(): ViewModelSource<IxvaRenViewModel> {
        // Passes `additionalRegions` (either null or an empty list) to the builder's
        // `excludeRegions` before building the view-model source.
        return AppHolder.getApplication()
            .getAccountScopeHolder()
            .ixvaRenBuilder()
            .excludeRegions(additionalRegions)
            .build()
    }

    /**
     * Every read of this property inflates a fresh layout and runs `setupViews` again on it.
     */
    override val contentView: View get() {
        val inflater = LayoutInflater.from(context).inflate(R.layout.fragment_address_suggest, null)
        val binding = FragmentIxvaRenBinding.bind(inflater)
        setupViews(binding)
        return inflater
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchDisposable?.dispose()
        searchDisposable = null
    }

    override fun onDetach() {
        super.onDetach()
        // Runs the caller's callback first, then unbinds the scope holder for this application.
        detachCallback?.invoke()
        with(AuthenticatedApplication.from(context)) {
            IxvaRenScopeHolder(this).unbind()
        }
    }

    override fun onResume() {
        super.onResume()
        val editText = dialog?.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText)
        keyboardHelper.showKeyboard(editText, true)
        // Prefills the query from `FLAG_VALUE` only when the argument is non-empty and the field
        // is still empty, so returning to the dialog does not overwrite typed text. The append
        // already pushes the same string through the text watcher, and `distinctUntilChanged`
        // drops the repeated `onNext`.
        arguments?.getString(FLAG_VALUE)?.let {
            if (it.isNotEmpty() && dialog?.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText)?.text.isNullOrEmpty()) {
                editText?.text?.append(it)
                querySubject.onNext(it)
            }
        }
    }

    fun setDetachCallback(listener: () -> Unit) {
        detachCallback = listener
    }

    data class SuggestViewData(
        val title: String,
        val subtitle: String?,
        val address: IxvaRenResponse
    ) : Diffable<String> {
        /**
         * Two suggestions with the same `address.value` are treated as one item by the adapter's
         * item comparator.
         */
        override fun getDiffId(): String = address.value
    }

    data class SuggestSimpleText(val text: String) : Diffable<String> {
        override fun getDiffId(): String = text
    }

    companion object {
        const val FLAG = "address_suggest_flag"
        const val FLAG_VALUE = "address_suggest_flag_value"

        const val RESULT_LISTENER = "address_suggest_result_listener"
        const val RESULT = "address_suggest_result"

        const val ADDITIONAL_REGIONS = "additional_regions"
        const val ANALYTIC_SCREEN_NAME_PREFIX = "analytic_screen_name_prefix"

        fun createFragment(): IxvaRenFragment {
            return IxvaRenFragment()
        }
    }
}
