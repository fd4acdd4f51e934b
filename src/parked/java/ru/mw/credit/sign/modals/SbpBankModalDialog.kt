/*
 * Shows a searchable bottom-sheet list of SBP banks taken from a Field.Choice and reports the
 * tapped bank through a callback. Callers attach the options with setBankField and the listener
 * with setOnBankSelected, and both take effect when the view is built. onViewCreated fills the
 * flex adapter with a top separator plus one row per option and hooks a text watcher. Each
 * keystroke reruns filterBanks over the same options, and the diff-based adapter updates only the
 * rows that changed.
 */
package ru.mw.credit.sign.modals

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import credit.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.credit.databinding.SignSbpBankDialogBinding
import ru.mw.credit.databinding.SignSbpItemBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.ImageLoader
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.HolderDefinition
import ru.mw.utils.ui.flex.FlexBinder
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank as SbpBank

class SbpBankModalDialog : CustomBottomSheetDialogFragment() {

    companion object {
        fun show(fm: FragmentManager) {
            SbpBankModalDialog().showNow(fm, null)
        }
    }

    /**
     * Inflated by the delegate, and onCreateView hands back its root, so the dialog's layout comes
     * only from this binding.
     */
    private val binding: SignSbpBankDialogBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Gets this dialog as its first argument; while null, taps on a bank row do nothing.
     */
    private var onBankSelected: ((DialogFragment, SbpBank) -> Unit)? = null

    /**
     * While null, both onViewCreated and filterBanks leave the list unfilled.
     */
    private var bankField: Field.Choice<SbpBank>? = null

    data class SignSbpBankItem(
        val bankId: String,
        val bankName: String,
        val logoUrl: String?,
    ) : Diffable<String> {
        /**
         * Identity joins id and name, so a bank whose name changes under the same id counts as a
         * different row.
         */
        override fun getDiffId(): String = bankId + bankName
    }

    class NotFoundItem : Diffable<String> {
        override fun getDiffId(): String = "sbpBankNotFound"
        /**
         * Every instance is equal to every other and shares one hash, so the diff treats the
         * not-found row from each filter pass as unchanged.
         */
        override fun equals(other: Any?): Boolean = other is NotFoundItem
        override fun hashCode(): Int = NotFoundItem::class.java.hashCode()
    }

    private val adapter = flexAdapter {
        addHolder(HolderDefinition(
            { it is SignSbpBankItem },
            { rootView, parent ->
                FlexHolder(FlexBinder<SignSbpBankItem>().apply {
                    onBind { view, data ->
                        val vb = SignSbpItemBinding.bind(view)
                        ImageLoader.getPicasso()
                            .load(data.logoUrl)
                            .transform(ImageTransformation())
                            .placeholder(R.drawable.ic_bank_without_picture)
                            .error(R.drawable.ic_bank_without_picture)
                            .into(vb.bankLogo)

                        vb.bankName.text = data.bankName
                        vb.bankItem.setOnClickListener {
                            // Rebuilds an SbpBank from the row's three fields rather than passing
                            // on the original option object.
                            onBankSelected?.invoke(
                                this@SbpBankModalDialog,
                                SbpBank(data.bankId, data.bankName, data.logoUrl)
                            )
                        }
                    }
                }, rootView, parent)
            },
            R.layout.sign_sbp_item
        ))

        addHolder(HolderDefinition(
            { it is NotFoundItem },
            { rootView, parent ->
                FlexHolder(FlexBinder<NotFoundItem>().apply { onBind { _, _ -> } }, rootView, parent)
            },
            R.layout.sign_sbp_not_found
        ))
        useDiffUtil()
        areItemsTheSame { old, new -> old.getDiffId() == new.getDiffId() }
        // For data-class rows the hash comes from id, name and logoUrl, so a change in any of them
        // rebinds the row.
        areContentsTheSame { old, new -> old.hashCode() == new.hashCode() }
    }

    /**
     * Case-insensitive substring match on the name: "BAN" matches "Some Bank", and empty text
     * matches every option.
     */
    private fun filterBanks(filterText: String) {
        val field = bankField ?: return
        val items = field.options
            .filter { it.name.contains(filterText, ignoreCase = true) }
            .map { SignSbpBankItem(it.id, it.name, it.logoUrl) }

        val list = mutableListOf<Any>()

        // With no match the list becomes an H10 separator, the not-found row, then an H36
        // separator.
        if (items.isEmpty()) {
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
            list.add(NotFoundItem())
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H36))
        } else {
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
            list.addAll(items)
        }

        adapter.setItems(list)
    }

    // Stretches the sheet's container to full height and opens it expanded.
    private fun configureBottomSheet(view: View) {
        // The cast throws if the parent is not a View, and BottomSheetBehavior.from throws if that
        // parent has no bottom-sheet behavior in its layout params.
        view.parent.run {
            this as View
            val behavior = BottomSheetBehavior.from(this)
            this.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.requestLayout()
            behavior.Q0(BottomSheetBehavior.STATE_EXPANDED)
            behavior.P0(true)
        }
    }

    private fun attachSearchWatcher() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters on the whole current text, not on the changed range.
                filterBanks(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        // If the input has no EditText, no watcher is attached and the list stays unfiltered.
        binding.searchInput.editText?.addTextChangedListener(textWatcher)
    }

    override fun onDestroyView() {
        // Dropping the callback here means the dialog stops holding it once its view is gone.
        onBankSelected = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet(view)

        binding.bankList.apply {
            this.adapter = this@SbpBankModalDialog.adapter
            this.layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }

        // The first fill matches a non-empty filter result but never shows the not-found row, even
        // with zero options.
        bankField?.let { field ->
            val items = field.options.map { SignSbpBankItem(it.id, it.name, it.logoUrl) }
            val list = mutableListOf<Any>()
            list.add(SeparatorItem(SeparatorItem.SeparatorHeight.H10))
            list.addAll(items)
            adapter.setItems(list)
        }

        attachSearchWatcher()
    }

    /**
     * Returns this so it can be chained with setBankField.
     */
    fun setOnBankSelected(callback: (DialogFragment, SbpBank) -> Unit): SbpBankModalDialog {
        onBankSelected = callback
        return this
    }

    fun setBankField(bankField: Field.Choice<SbpBank>): SbpBankModalDialog {
        this.bankField = bankField
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root
}
