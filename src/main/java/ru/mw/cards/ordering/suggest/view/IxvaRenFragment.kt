/*
 * A modal dialog fragment that searches and picks a suggestion through an MVI presenter. Each edit
 * of the query field is pushed into searchSubject, filtered and debounced, and dispatched as
 * SearchAddress. The presenter answers through accept, which swaps the recycler items and the
 * progress state. Tapping an item dispatches ClickSuggest, and a chosen IxvaRen comes back through
 * deliverSuggest as a fragment result. getContentView creates the search subscription and
 * onDestroyView disposes it, while the subject itself lives as long as the fragment instance.
 */
package ru.mw.cards.ordering.suggest.view

import ru.mw.utils.ui.flex.setBinder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import ixvaren.IxvaRenComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.ordering.model.CardOrderScopeHolder
import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.cards.ordering.suggest.presenter.IxvaRenPresenter
import ru.mw.cards.ordering.suggest.presenter.IxvaRenPresenter.IxvaRenViewState
import ru.mw.cards.ordering.suggest.view.IxvaRenView.ClickSuggest
import ru.mw.cards.ordering.suggest.view.IxvaRenView.SearchAddress
import ru.mw.databinding.FragmentIxvaRenBinding
import ru.mw.databinding.SuggestAddressHolderBinding
import ru.mw.databinding.SuggestSimpleTextBinding
import ru.mw.fragments.modal.ModalPresenterControllerFragment
import ru.mw.fragments.setProgressVisible
import ru.mw.utils.AppHolder
import ru.mw.utils.keyboardHacks.KeyboardHelper
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter
import ru.mw.widget.ClearableMaterialEditText
import suggest2.SuggestSimpleText
import suggest2.SuggestViewData

class IxvaRenFragment :
    ModalPresenterControllerFragment<IxvaRenComponent, IxvaRenPresenter>(),
    IxvaRenView {
    private val keyboardHelper = KeyboardHelper(AppHolder.getApplication())
    /**
     * Two row types are picked by the item's runtime class: SuggestViewData uses the address
     * layout and SuggestSimpleText uses the plain text layout. A null item matches neither.
     */
    private val adapter = createFlexAdapter {
        addLayoutDelegate(LayoutDelegate({ it?.javaClass?.isAssignableFrom(SuggestViewData::class.java) ?: false }, { v, root ->
            FlexHolder(FlexBinding<SuggestViewData>().apply {
                setBinder { data: SuggestViewData ->
                    with(SuggestAddressHolderBinding.bind(this@setBinder)) {
                        title.text = data.title
                        subtitle.visibility =
                            if (data.subtitle?.isEmpty() != false) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        subtitle.text = data.subtitle
                        this@setBinder.setOnClickListener {
                            // The click sends the row's own data back to the presenter rather than
                            // handling selection here.
                            presenter.dispatch(ClickSuggest(data))
                        }
                        this@setBinder.contentDescription = data.title
                    }
                }
            }, v, root)
        }, R.layout.suggest_address_holder))
        addLayoutDelegate(LayoutDelegate({ it?.javaClass?.isAssignableFrom(SuggestSimpleText::class.java) ?: false }, { v, root ->
            FlexHolder(FlexBinding<SuggestSimpleText>().apply {
                setBinder { data: SuggestSimpleText ->
                    with(SuggestSimpleTextBinding.bind(this@setBinder)) {
                        helperText.text = data.text
                        this@setBinder.contentDescription = data.text
                    }
                }
            }, v, root)
        }, R.layout.suggest_simple_text))
        // The separators that frame the suggestions (IxvaRenUseCase).
        addSpaceSeparator()
        // Rows count as the same item when their diffId values match, and as unchanged when their
        // hashCode values match.
        useItemsComparator { old, diffable ->
            old.diffId == diffable.diffId
        }
        useContentsComparator { old, diffable ->
            old.hashCode() == diffable.hashCode()
        }
    }
    private var dismissListener: (() -> Unit)? = null
    /**
     * A BehaviorSubject keeps the latest query, so the subscription made in getContentView still
     * sees a value emitted earlier.
     */
    private val searchSubject: BehaviorSubject<String> by lazy {
        BehaviorSubject.create()
    }
    private var searchSubscription: Disposable? = null

    companion object {
        fun newInstance(): IxvaRenFragment {
            val ixvaRenFragment = IxvaRenFragment()
            // The instance is retained across configuration changes, so searchSubject and the
            // adapter outlive a recreated view.
            ixvaRenFragment.setRetainInstance(true)
            return ixvaRenFragment
        }
    }

    /**
     * A null suggestion sends nothing. Otherwise the IxvaRen is parceled under RESULT_KEY and
     * posted to the RESULT_LISTENER_KEY listener.
     */
    override fun deliverSuggest(suggest: IxvaRen?) {
        suggest?.let {
            val bundle = Bundle()
            bundle.putParcelable(IxvaRenNavigation.RESULT_KEY, it)
            this@IxvaRenFragment.setFragmentResult(IxvaRenNavigation.RESULT_LISTENER_KEY, bundle)
        }
    }

    /**
     * Returns an empty string when there are no arguments or no prefix.
     */
    override fun getAnalyticScreenName() = arguments?.getString(IxvaRenNavigation.ARG_ANALYTIC_PREFIX, "") ?: ""

    /**
     * This needs the dialog to exist. Clearing and then appending fires the text watcher twice,
     * first with "" and then with the query. The 200 ms debounce lets only the final query reach
     * the presenter.
     */
    override fun setQuery(query: String) {
        dialog!!.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText).text?.clear()
        dialog!!.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText).text?.append(query)
    }

    override fun getContentView(): View {
        // The view is inflated without a parent because the modal base class places it.
        val root: View = LayoutInflater.from(context).inflate(R.layout.fragment_address_suggest, null)
        val binding = FragmentIxvaRenBinding.bind(root)
        with(binding) {
            suggestRecycler.setAdapter(adapter)
            suggestRecycler.layoutManager = LinearLayoutManager(context)
            suggestRecycler.setHasFixedSize(true)
            suggestRecycler.itemAnimator =
                DefaultItemAnimator().apply {
                    moveDuration = 120L
                    changeDuration = 120L
                }
            suggestQueryEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each change emits the whole current text, not the changed slice, and a null
                    // text becomes "".
                    searchSubject.onNext(s?.toString() ?: "")
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // distinctUntilChanged drops an immediate repeat of the same text. Debounce then waits
            // for 200 ms of quiet, so typing "a", "ab", "abc" in quick succession dispatches only
            // "abc".
            searchSubscription = searchSubject
                .distinctUntilChanged()
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter.dispatch(SearchAddress(it))
                }
        }
        return root
    }


    override fun accept(viewState: IxvaRenViewState) {
        // The whole list is replaced on every state, and the item and contents comparators decide
        // what animates.
        adapter.setItems(viewState.data)
        setProgressVisible(viewState.isLoading)
    }

    override fun onDialogInited(view: View?, savedInstanceState: Bundle?) {

    }

    override fun onCreateNonConfigurationComponent(): IxvaRenComponent {
        // The component comes from the card-order scope bound to the authenticated application and
        // is created once for the retained fragment.
        return CardOrderScopeHolder(AuthenticatedApplication.from(requireContext())).bind().getRepository()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the field lets the next getContentView start a fresh subscription on the same
        // subject.
        searchSubscription?.apply {
            dispose()
            searchSubscription = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The listener fires on detach, which happens after dismissal and also when the host goes
        // away.
        dismissListener?.invoke()
    }

    fun setDismissListener(dismissListener: () -> Unit) {
        this.dismissListener = dismissListener
    }

    override fun onResume() {
        super.onResume()
        val queryView = dialog!!.findViewById<View>(R.id.suggestQueryEditText)
        // The keyboard is raised for the query field on every resume.
        keyboardHelper.showKeyboard(queryView, true)
        // Prefill the query from the arguments only while the field is still empty
        arguments?.getString(IxvaRenNavigation.ARG_FLAG_VALUE)?.apply {
            // The text is prefilled only when the argument is non-empty and the field is empty or
            // has no text, so a query the user typed is not overwritten. The append already emits
            // through the watcher, so distinctUntilChanged drops the explicit onNext that follows.
            if (isNotEmpty() && (dialog!!.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText).text?.isEmpty() != false)) {
                dialog!!.findViewById<ClearableMaterialEditText>(R.id.suggestQueryEditText).text?.append(this)
                searchSubject.onNext(this)
            }
        }
    }

    override fun closeDialog() {
        dismiss()
    }
}
