/*
 * Shows a checklist of claim documents and lets the user agree to each one or to all at once
 * before going on. Taps on the checkboxes are sent to the view model as actions. Each view state
 * passed to accept rebuilds the rows through buildItems and resets the "agree with all" box and
 * the proceed button. Navigation steps that open a static document URL or share a PDF are handled
 * here, and other steps go to the base class.
 */
package ru.mw.credit.claim.confirmingDocumentsList

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.statement.view.ShareFileBottomSheet
import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListModel
import ru.mw.common.credit.claim.screen.confirming_documents_list.ClaimConfirmingDocumentsListViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.R
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.FragmentConfirmingDocumentsListBinding
import ru.mw.main.util.SpanTextHelper
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.flex.withSimpleHolder

class ConfirmingDocumentsListFragment : ClaimFragment<ClaimConfirmingDocumentsListModel, ClaimConfirmingDocumentsListViewState>() {

    private val binding: FragmentConfirmingDocumentsListBinding by viewBinding(CreateMethod.BIND)
    private val adapter: FlexAdapter = flexAdapter {
        // The checkbox itself is not clickable, so only the row container toggles it. A tap flips
        // the box at once and sends CheckDocument with the new value. The next view state sets the
        // box again from document.checked.
        withSimpleHolder<DocumentCheckBoxItem>(R.layout.item_claim_document_checkbox) { data ->
            val titleView = findViewById<TextView>(R.id.title)
            val titleText = data.document.title
            val linkText = data.document.urlTitlePart
            val checkBox = findViewById<CheckBox>(R.id.checkBox)
            titleView.text = titleText
            val onCheckClicked: (View) -> Unit = { _ ->
                val checked = !checkBox.isChecked
                checkBox.isChecked = checked
                viewModel.send(ClaimScreenAction.CheckDocument(data.document, checked))
            }
            // Only documents with a link part get spans. The helper receives both the toggle
            // handler and a handler that asks the view model to open this document.
            if (linkText != null) {
                SpanTextHelper.applyTextAndLinkSpans(linkText, titleView, onCheckClicked) {
                    viewModel.send(ClaimScreenAction.OpenConfirmingDocument(data.document))
                }
            }
            checkBox.isChecked = data.document.checked
            checkBox.isClickable = false
            findViewById<LinearLayout>(R.id.checkBoxContainer).setOnClickListener(onCheckClicked)
            AccessibilityDescription.setDescription(this, data.document.title)
        }

        withSimpleHolder<TitleItem>(R.layout.item_claim_document_title) { data ->
            findViewById<HeaderText>(R.id.header).text = data.title
            AccessibilityDescription.setDescription(this, data.title)
        }

        addSpaceSeparator()

        // Rows are matched by getDiffId, so two documents with the same title count as one row.
        // Row contents are compared by hashCode.
        useItemsComparator { old, diffable -> old.getDiffId() == diffable.getDiffId() }
        useContentsComparator { old, diffable -> old.hashCode() == diffable.hashCode() }
    }

    override fun initViews(view: View) {
        with(binding) {
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.setHasFixedSize(true)

            claimProceedButton.setOnClickListener(::onConfirmClick)
            itemClaimDocument.title.text = "Согласен со всем"
            itemClaimDocument.checkBox.isClickable = false

            agreeWithAllContainer.setOnClickListener { toggleAllChecked() }

            // Stays disabled until the first view state sets it from agreeWithRequired.
            claimProceedButton.isEnabled = false
        }
    }

    /**
     * Reads the current visible state of the box, sends its inverse, and then shows that value. A
     * later view state overwrites it with agreeWithAll.
     */
    private fun toggleAllChecked() {
        val checked = !binding.itemClaimDocument.checkBox.isChecked
        viewModel.send(ClaimScreenAction.CheckAllDocuments(checked))
        binding.itemClaimDocument.checkBox.isChecked = checked
    }

    override fun accept(viewState: ClaimConfirmingDocumentsListViewState) {
        super.accept(viewState)
        val documents = viewState.documentsList
        // A null documentsList leaves the rows already shown unchanged. The flags below are still
        // applied.
        if (documents != null) {
            val claimText = viewState.claimText
            val items = buildItems(documents, claimText)
            adapter.replaceItemsAndNotify(items)
        }
        // Missing flags count as false, so the proceed button stays disabled until
        // agreeWithRequired is true.
        val checkedAll = viewState.agreeWithAll ?: false
        val required = viewState.agreeWithRequired ?: false
        binding.itemClaimDocument.checkBox.isChecked = checkedAll
        binding.claimProceedButton.isEnabled = required
    }

    override fun provideFactory(): ViewModelSource<ClaimConfirmingDocumentsListModel> {
        // The model factory comes from the claim DI scope, built on the application context.
        return ClaimScopeHolder(requireContext().applicationContext).bind().confirmingDocumentsListComponent()
    }

    override fun handleDestination(destination: ClaimStep) {
        if (destination is ClaimStep.OpenStaticDocument) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination.url)))
        } else if (destination is ClaimStep.OpenPdfDocument) {
            ShareFileBottomSheet.create(
                    Uri.parse(destination.uri),
                    "Документы перед подписанием договора"
            ).show(parentFragmentManager, "SHARE_FILE_DIALOG")
        } else {
            super.handleDestination(destination)
        }
    }

    /**
     * The proceed button dispatches Back and leaves that step to the base class.
     */
    private fun onConfirmClick(v: View) {
        dispatch(ClaimScreenAction.Back)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirming_documents_list, container, false)
    }
}


/**
 * Fixed layout order: an H20 spacer, the title, an H4 spacer, each document, then an H96 and an
 * H40 spacer. For example, two documents give 9 items. A null claimText gives an empty title.
 */
private fun buildItems(documents: List<Field.DocumentsListField.DocumentItem>, claimText: ClaimText?): List<Diffable<*>> {
    val title = claimText?.title.orEmpty()

    return ArrayList<Diffable<*>>().apply {
        add(SeparatorItem(SeparatorItem.SeparatorHeight.H20))
        add(TitleItem(title.teldevik()))
        add(SeparatorItem(SeparatorItem.SeparatorHeight.H4))
        addAll(buildDocumentItems(documents))
        add(SeparatorItem(SeparatorItem.SeparatorHeight.H96))
        add(SeparatorItem(SeparatorItem.SeparatorHeight.H40))
    }
}

/**
 * Each document is preceded by its own H20 separator, so n documents become 2n items.
 */
private fun buildDocumentItems(documents: List<Field.DocumentsListField.DocumentItem>): List<Diffable<*>> = documents.flatMap {
    listOf<Diffable<*>>(
            SeparatorItem(SeparatorItem.SeparatorHeight.H20),
            DocumentCheckBoxItem(it)
    )
}
