/*
 * A modal bottom dialog that lists the given requisites in a RecyclerView, one title-and-subtitle
 * row per item. The adapter has one layout delegate: ItemMatcher accepts the items, HolderFactory
 * wraps ItemBinder in a FlexBinding for each holder, and ItemBinder fills item_requisites_dialog
 * rows. The list is set once, when getContentView builds the view.
 */
package ru.mw.postpay.mvi.view.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ru.mw.R
import ru.mw.databinding.ItemRequisitesDialogBinding
import ru.mw.databinding.ModalRequsitesDialogBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

class RequisitesModalDialog(
    private val requisites: List<PostpayRequisite>
) : ModalBottomDialog() {

    /**
     * Only items accepted by ItemMatcher get a row; the adapter has no other delegate for other
     * item types.
     */
    private val adapter: FlexAdapter = flexAdapter {
        addLayoutDelegate(LayoutDelegate(ItemMatcher, HolderFactory(ItemBinder), R.layout.item_requisites_dialog))
    }

    override fun getContentView(): View {
        return ModalRequsitesDialogBinding.inflate(LayoutInflater.from(requireContext())).apply {
            requisitesTitle.text = "\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b \u043f\u043b\u0430\u0442\u0435\u0436\u0430"
            requisitesList.adapter = adapter
            requisitesList.layoutManager = LinearLayoutManager(requisitesList.context)
            // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
            // change.
            requisitesList.setHasFixedSize(true)
            adapter.setItems(requisites)
        }.root
    }

    /**
     * Returning MATCH_PARENT lets the dialog grow to full height for long requisite lists.
     */
    override fun calculateMaxHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    // Matches items whose class is the requisite class or one of its supertypes.
    private object ItemMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(item: Diffable<*>?): Boolean {
            return item != null && item.javaClass.isAssignableFrom(PostpayRequisite::class.java)
        }
    }

    /**
     * Each holder gets its own FlexBinding, but all of them share the same binder function.
     */
    private class HolderFactory(private val binder: (View, PostpayRequisite) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
        override fun createHolder(inflated: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
            return FlexHolder(FlexBinding<PostpayRequisite>().also { it.setBinder(binder) }, inflated, parent)
        }
    }

    private object ItemBinder : (View, PostpayRequisite) -> Unit {
        /**
         * Binds an existing row view rather than inflating one, and uses the title as the content
         * description for accessibility.
         */
        override fun invoke(view: View, requisite: PostpayRequisite) = with(ItemRequisitesDialogBinding.bind(view)) {
            requisitesItemTitle.text = requisite.title
            requisitesItemSubtitle.text = requisite.subtitle
            view.contentDescription = requisite.title
        }
    }

    companion object {
        /**
         * Only wraps the constructor; the requisites live in a field and are not written into
         * fragment arguments.
         */
        fun create(requisites: List<PostpayRequisite>): RequisitesModalDialog {
            return RequisitesModalDialog(requisites)
        }
    }
}
