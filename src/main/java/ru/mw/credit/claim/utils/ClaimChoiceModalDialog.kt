/*
 * Shows a bottom sheet where the user picks one string from a list, then reports that pick through
 * the fragment-result API. show() puts a ClaimChoiceData into the arguments. onViewCreated reads
 * it, sets the heading and fills the adapter with one ClaimChoice per option, checking the option
 * equal to selected. A row tap posts a ClaimChoiceResult, moves the checkmark and dismisses the
 * sheet.
 */
package ru.mw.credit.claim.utils

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.text.BodyText
import kotlinx.parcelize.Parcelize
import resources.R
import ru.mw.credit.databinding.ClaimChoiceDialogBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.flexAdapter

class ClaimChoiceModalDialog : CustomBottomSheetDialogFragment() {

    private val binding: ClaimChoiceDialogBinding by viewBinding(CreateMethod.INFLATE)

    private val adapter = flexAdapter {
        addFlexItem<ClaimChoice>(R.layout.claim_choice_modal_item) {
            bind { data ->
                findViewById<BodyText>(R.id.claimChoiceTitle).text = data.title
                findViewById<ImageView>(R.id.claimChoiceIcon).visibility =
                    if (data.selected) View.VISIBLE else View.INVISIBLE
                setOnClickListener {
                    sendResult(data.fieldId, data.title)
                    // Updates the list before dismiss() so the checkmark moves to the tapped row.
                    applySelection(data.title)
                    dismiss()
                }
                AccessibilityDescription.setDescription(this, data.title)
            }
        }
        // Identity is title plus selected, so "Yes" becomes "Yestrue" when checked and "Yesfalse"
        // when not. Toggling a row therefore counts as a different item, and two rows with the
        // same title and state share one id.
        useItemsComparator { oldItem, newItem -> oldItem.diffId == newItem.diffId }
        // Data-class hashCode covers fieldId, title and selected.
        useContentsComparator { oldItem, newItem -> oldItem.hashCode() == newItem.hashCode() }
    }

    private fun sendResult(fieldId: String, selected: String) {
        setFragmentResult(
            RESULT_LISTENER_KEY,
            Bundle().apply { putParcelable(RESULT_KEY, ClaimChoiceResult(fieldId, selected)) }
        )
    }

    private fun applySelection(selected: String) {
        // Items that are not ClaimChoice are kept as they are. Every row whose title equals the
        // tapped title is checked, so duplicate titles are all checked.
        val updated = adapter.items.map { item ->
            if (item is ClaimChoice) item.copy(selected = item.title == selected) else item
        }
        adapter.replaceItems(updated)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.claimChoiceList.apply {
            adapter = this@ClaimChoiceModalDialog.adapter
            this.layoutManager = LinearLayoutManager(context)
            setHasFixedSize(false)
        }
        // Without arguments, the heading is never set and the list stays empty. A null selected
        // matches no option, so no row is checked.
        arguments?.getParcelable<ClaimChoiceData>(ARG_CHOICE_DATA)?.let { data ->
            binding.claimChoiceModalTitle.text = data.title
            adapter.replaceItems(
                data.choices.map { choice ->
                    ClaimChoice(
                        fieldId = data.fieldId,
                        title = choice,
                        selected = choice == data.selected
                    )
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private data class ClaimChoice(
        val fieldId: String,
        val title: String,
        val selected: Boolean
    ) : Diffable<String> {

        override fun getDiffId(): String = title + selected
    }

    @Parcelize
    data class ClaimChoiceData(
        val fieldId: String,
        val title: String,
        val choices: List<String>,
        val selected: String? = null
    ) : Parcelable

    @Parcelize
    data class ClaimChoiceResult(
        val fieldId: String,
        val selected: String
    ) : Parcelable

    companion object {
        /**
         * Listeners register under this key and read the ClaimChoiceResult stored under
         * RESULT_KEY.
         */
        const val RESULT_LISTENER_KEY = "choice_result_listener"
        const val RESULT_KEY = "choice_result"
        private const val ARG_CHOICE_DATA = "claim_choice"

        /**
         * showNow commits the transaction at once and gives the fragment no tag.
         */
        fun show(fm: FragmentManager, choiceData: ClaimChoiceData) {
            ClaimChoiceModalDialog()
                .apply { arguments = Bundle().apply { putParcelable(ARG_CHOICE_DATA, choiceData) } }
                .showNow(fm, null)
        }
    }
}
