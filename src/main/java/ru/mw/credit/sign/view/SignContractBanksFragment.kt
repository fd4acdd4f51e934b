/*
 * Shows a searchable list of banks for the contract-signing flow, driven by SignBanksViewModel.
 * When the view is created, the fragment wires the toolbar back button and the recycler, sends
 * GoAction, then attaches a search watcher that sends SearchBanks as the text changes. Each view
 * state with a non-null bank list is turned into adapter rows: either a separator followed by the
 * banks, or a not-found block placed between separators. Tapping a bank row sends
 * OpenPhoneScreenAction carrying that bank's id, name and logo.
 */
package ru.mw.credit.sign.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import credit.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.credit.sign.banks.SignBanksViewModel
import ru.mw.common.credit.sign.banks.SignBanksViewState
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.databinding.SignSbpBankDialogBinding
import ru.mw.credit.databinding.SignSbpItemBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.utils.ImageLoader
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class SignContractBanksFragment : QiwiViewModelFragmentV2<SignBanksViewModel, SignBanksViewState, ContractState>() {

    /**
     * The delegate inflates this layout itself, and onCreateView returns its root, so the inflater
     * passed to onCreateView is never used.
     */
    private val binding by viewBinding(SignSbpBankDialogBinding::class.java, CreateMethod.INFLATE)
    private val adapter: FlexAdapter = createFlexAdapter {
        addLayoutDelegate(
                LayoutDelegate(
                        { item -> item is SignSbpBankItem },
                        { view, root ->
                            FlexHolder(FlexBinding<SignSbpBankItem>().apply {
                                // Runs each time a bank row is bound to an item. The same drawable
                                // covers both a missing logo and a failed load.
                                setBinder { view, data ->
                                    val sbpBankItem = data
                                    val binding = SignSbpItemBinding.bind(view)
                                    ImageLoader.getPicasso()
                                            .load(data.logoUrl)
                                            .transform(ImageTransformation())
                                            .placeholder(R.drawable.ic_bank_without_picture)
                                            .error(R.drawable.ic_bank_without_picture)
                                            .into(binding.bankImage)
                                    binding.bankTitle.text = data.bankName
                                    binding.bankItem.setOnClickListener {
                                        // The click listener captures the item bound at that
                                        // moment, so after a rebind the listener reflects the new
                                        // item's fields.
                                        viewModel.send(ScreenAction.OpenPhoneScreenAction(SignSbpBank(sbpBankItem.bankId, data.bankName, data.logoUrl)))
                                    }

                                }
                            }, view, root)
                        },
                        R.layout.sign_sbp_item
                )
        )

        addLayoutDelegate(
                LayoutDelegate(
                        { item -> item is SbpBankNotFoundItem },
                        { view, root ->
                            FlexHolder(FlexBinding<SbpBankNotFoundItem>().apply {
                                // static layout, nothing to bind
                                setBinder { _, _ -> }
                            }, view, root)
                        },
                        R.layout.sign_sbp_not_found
                )
        )

        addSpaceSeparator()

        // Rows count as the same item when their diff ids match. Content equality is then checked
        // by hashCode, which for the data class is built from bankId, bankName and logoUrl, so a
        // changed logo alone causes a rebind.
        useItemsComparator { old, new ->
            old.getDiffId() == new.getDiffId()
        }
        useContentsComparator { old, new ->
            old.hashCode() == new.hashCode()
        }
    }

    private fun addSearchTextWatcher() {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The full current text is sent on every change, including deletions, so the view
                // model receives the whole query each time.
                s.toString().let { viewModel.send(ScreenAction.SearchBanks(it)) }
            }
        }
        // If the search field has no EditText, no watcher is attached and typing sends nothing.
        binding.search.editText?.addTextChangedListener(watcher)
    }

    data class SignSbpBankItem(
            val bankId: String,
            val bankName: String,
            val logoUrl: String?
    ) : Diffable<String> {
        override fun getDiffId(): String {
            // The two fields are joined with no separator, so id "12" and name "Bank" give the
            // diff id "12Bank".
            return bankId + bankName
        }

    }

    class SbpBankNotFoundItem : Diffable<String> {
        override fun getDiffId(): String {
            // The constant id lets a not-found row in a new state match the one already shown.
            return "sbpBankNotFound"
        }
    }

    override fun provideFactory(): ViewModelSource<SignBanksViewModel> {
        // The component is built from the application context rather than the fragment's own
        // context.
        return SignContractScopeHolder(requireContext().applicationContext)
                .bind()
                .banksComponent()
    }


    override fun accept(viewState: SignBanksViewState) {
        super.accept(viewState)
        // A null bank list leaves the rows already shown untouched; only a non-null list, even an
        // empty one, replaces them.
        viewState.banks?.run {
            val banks = this.map {
                SignSbpBankItem(it.id, it.name, it.logoUrl)
            }

            val items = arrayListOf<Diffable<*>>().apply {
                // An empty result, for example a search that matches nothing, yields three rows:
                // an H10 separator, the not-found block and an H36 separator.
                if (banks.isEmpty()) {
                    add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
                    add(SbpBankNotFoundItem())
                    add(SeparatorItem(SeparatorItem.SeparatorHeight.H36))
                } else {
                    add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
                    addAll(banks)
                }
            }
            // The whole list is swapped, and the comparators above decide which rows are kept,
            // moved or rebound.
            adapter.replaceItemsAndNotify(items)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { navigateBack(it)  }
        binding.sbpList.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
            it.setHasFixedSize(true)
        }
        // Sent on every view creation, so a recreated view requests its data again.
        viewModel.send(ScreenAction.GoAction)
        addSearchTextWatcher()
    }

    private fun navigateBack(view:View) {
        activity?.run {
           // When the fragment is no longer attached, activity is null and the back tap does
           // nothing.
           this.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

}
