/*
 * Shows a list of claim documents in a bottom sheet and passes the tapped one to a callback from
 * the caller. Holder.show stores the documents in the fragment arguments, and getContentView reads
 * them back into a FlexAdapter. Each ClaimDocumentViewData goes through ClaimDocumentTypeMatcher,
 * HolderFactory and ClaimDocumentItemBinder, and list updates are diffed with the id and content
 * comparators. A tap invokes openDoc and then dismisses the dialog.
 */
package ru.mw.credit.claim.utils

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.kit.ui.widget.text.BodyText
import credit.R
import kotlinx.parcelize.Parcelize
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

/**
 * openDoc defaults to a no-op, so an instance built without arguments still works but ignores
 * taps.
 */
class ClaimDocumentsModalDialog(
    val openDoc: (ClaimDocumentsModalDialog.ClaimDocumentViewData) -> Unit = {}
) : ModalBottomDialog() {

    @Parcelize
    data class ClaimDocumentViewData(val title: String, val url: String) : Diffable<String>, Parcelable {
        /**
         * The diff id joins title and url, so "Terms" and "/t.pdf" give "Terms/t.pdf";
         * SameIdComparator compares only this value.
         */
        override fun getDiffId(): String = title + url
    }

    // The adapter is built when the dialog is constructed, and the binder gets this dialog so that
    // every row calls the same openDoc and dismiss.
    private val adapter: FlexAdapter = flexAdapter {
        addLayoutDelegate(
            LayoutDelegate<Diffable<*>>(
                ClaimDocumentTypeMatcher.CLAIM_DOCUMENT_MATCHER,
                HolderFactory(ClaimDocumentItemBinder(this@ClaimDocumentsModalDialog)),
                R.layout.claim_documents_modal_item
            )
        )
        useItemsComparator(SameIdComparator.SAME_ID_CHECK)
        // Rows with equal ids are then compared by hashCode, which for this data class is derived
        // from title and url.
        useContentsComparator(SameContentComparator.SAME_CONTENT_CHECK)
    }

    override fun getContentView(): View {
        val root = LayoutInflater.from(context).inflate(R.layout.claim_documents_dialog, null)
        val dialog = this
        // Closing with the cross only dismisses, and openDoc is not called.
        root.findViewById<ImageView>(R.id.claim_documents_list_close_cross).setOnClickListener { dialog.dismiss() }

        val recycler = root.findViewById<RecyclerView>(R.id.claimDocumentsList)
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // The documents come only from the arguments bundle, so with no bundle or no list under
        // DOCUMENTS_ARG_KEY the list stays empty.
        val arguments = arguments
        if (arguments != null) {
            val documentsData: ArrayList<ClaimDocumentViewData>? =
                arguments.getParcelableArrayList(DOCUMENTS_ARG_KEY)
            if (documentsData != null) {
                adapter.replaceItemsAndNotify(documentsData)
            }
        }
        return root
    }

    private class ClaimDocumentItemBinder(
        private val dialog: ClaimDocumentsModalDialog
    ) : Function2<View, ClaimDocumentViewData, Unit> {

        override fun invoke(view: View, data: ClaimDocumentViewData) {
            bind(view, data)
        }

        fun bind(view: View, data: ClaimDocumentViewData) {
            view.findViewById<BodyText>(R.id.claimDocumentsTitle).text = data.title
            AccessibilityDescription.setDescription(view.findViewById(R.id.claimDocumentsTitle), data.title)
            // The listener captures this row's data, and a recycled view gets a new listener on
            // each bind.
            view.setOnClickListener {
                onItemClick(dialog, data, it)
            }
        }

        private fun onItemClick(
            dialog: ClaimDocumentsModalDialog,
            data: ClaimDocumentViewData,
            view: View
        ) {
            // The callback runs before dismiss is requested.
            dialog.openDoc.invoke(data)
            dialog.dismiss()
        }
    }

    private class SameContentComparator : Function2<Diffable<*>, Diffable<*>, Boolean> {

        override fun invoke(first: Diffable<*>, second: Diffable<*>): Boolean {
            return first.hashCode() == second.hashCode()
        }

        companion object {
            val SAME_CONTENT_CHECK = SameContentComparator()
        }
    }

    companion object Holder {
        private const val DOCUMENTS_ARG_KEY: String = "claim_documents"

        fun show(
            fm: FragmentManager,
            documentsData: List<ClaimDocumentViewData>,
            openDoc: (ClaimDocumentViewData) -> Unit
        ) {
            val claimDocumentsModalDialogFragment = ClaimDocumentsModalDialog(openDoc)
            val args = Bundle()
            // The list is wrapped in an ArrayList because the Bundle API takes one, and it is
            // stored as Parcelable items.
            args.putParcelableArrayList(DOCUMENTS_ARG_KEY, ArrayList(documentsData))
            claimDocumentsModalDialogFragment.arguments = args
            // showNow commits the transaction synchronously, so the dialog is added before show
            // returns, and no tag is given.
            claimDocumentsModalDialogFragment.showNow(fm, null)
        }
    }

    private class SameIdComparator : Function2<Diffable<*>, Diffable<*>, Boolean> {

        override fun invoke(first: Diffable<*>, second: Diffable<*>): Boolean {
            return first.diffId == second.diffId
        }

        companion object {
            val SAME_ID_CHECK = SameIdComparator()
        }
    }

    private class HolderFactory(
        private val binder: Function2<View, ClaimDocumentViewData, Unit>
    ) : LayoutDelegate.HolderBinder<Diffable<*>> {

        /**
         * Each holder gets its own FlexBinding typed to ClaimDocumentViewData, and all of them
         * share the single binder passed in.
         */
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
            return FlexHolder(
                FlexBinding<ClaimDocumentViewData>().also { it.setBinder(binder) },
                view,
                parent
            )
        }
    }

    // Accepts only items that are claim documents
    private class ClaimDocumentTypeMatcher : LayoutDelegate.Predicate2<Diffable<*>> {

        override fun test(diffable: Diffable<*>?): Boolean {
            // This accepts an item whose runtime class is ClaimDocumentViewData or a supertype of
            // it, and rejects null.
            return diffable != null && diffable::class.java.isAssignableFrom(ClaimDocumentViewData::class.java)
        }

        companion object {
            val CLAIM_DOCUMENT_MATCHER = ClaimDocumentTypeMatcher()
        }
    }
}
