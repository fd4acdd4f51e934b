/*
 * Shows a bottom dialog with a screen heading above a list of title and message rows, where some
 * messages open a URL when tapped. show() stores a TitleMessageBottomDialogPack in the arguments
 * under ITEM_LIST_KEY. getContentView reads it back, sets the heading and fills the adapter with
 * the rows, putting a separator between each neighbouring pair. The adapter picks one of two
 * binders by item class, both filling the same layout. The link binder also colours the message
 * and makes it start a view intent.
 */
package ru.mw.credit.info.loanInfo.terms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.kit.ui.widget.text.HeaderText
import app.credit.di.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.credit.databinding.TitleMessageItemBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.utils.testing.accessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.createFlexAdapter

class TitleMessageBottomDialog : ModalBottomDialog() {

    /**
     * Each of the two delegates is chosen by a predicate on the item's runtime class, so a row's
     * binder depends only on which item type it holds.
     */
    private val adapter: FlexAdapter = createFlexAdapter {
        addLayoutDelegate(
            LayoutDelegate<Diffable<*>>(
                { item ->
                    item != null && item.javaClass.isAssignableFrom(TitleMessageItem::class.java)
                },
                { view, parent ->
                    FlexHolder(
                        FlexBinding<TitleMessageItem>().apply {
                            // Each text is written to its view and repeated as that view's
                            // accessibility description, so both carry the same string.
                            binder = { view: View, item: TitleMessageItem ->
                                with(TitleMessageItemBinding.bind(view)) {
                                    titleMessageTitle.text = item.title
                                    titleMessageTitle.accessibilityDescription = item.title
                                    titleMessageMessage.text = item.message
                                    titleMessageMessage.accessibilityDescription = item.message
                                }
                            }
                        },
                        view,
                        parent
                    )
                },
                R.layout.title_message_item
            )
        )
        addLayoutDelegate(
            LayoutDelegate<Diffable<*>>(
                { item ->
                    item != null && item.javaClass.isAssignableFrom(TitleMessageWithLink::class.java)
                },
                { view, parent ->
                    FlexHolder(
                        FlexBinding<TitleMessageWithLink>().apply {
                            binder = { view: View, item: TitleMessageWithLink ->
                                with(TitleMessageItemBinding.bind(view)) {
                                    titleMessageTitle.text = item.title
                                    titleMessageTitle.accessibilityDescription = item.title
                                    titleMessageMessage.text = item.message
                                    titleMessageMessage.accessibilityDescription = item.message
                                    // Tapping the message, not the title, opens the item's link;
                                    // the listener is set again each time a row is bound.
                                    titleMessageMessage.setOnClickListener { openLink(this@TitleMessageBottomDialog, item, it) }
                                    titleMessageMessage.setTextColor(view.context.getColor(R.color.light_blue_300))
                                }

                            }
                        },
                        view,
                        parent
                    )
                },
                R.layout.title_message_item
            )
        )
        // Rows count as the same item when their diffId strings match, and as unchanged when their
        // hash codes match.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
        addSpaceSeparator()
    }

    private fun openLink(
        titleMessageBottomDialog: TitleMessageBottomDialog,
        item: TitleMessageWithLink,
        view: View
    ) {
        // The link string is parsed as a Uri and passed in an ACTION_VIEW intent to whichever
        // activity handles it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.linkUrl)))
    }

    /**
     * Чередует объекты в двух массивах. Пример: List 1: [A, B, C] List2: [1, 2, 3, 4] Результат:
     * [A, 1, B, 2, C, 3, 4]
     */
    private fun <T> interleave(a: List<T>, b: List<T>): List<T> {
        val interleaved = mutableListOf<T>()
        val i = a.iterator()
        val j = b.iterator()
        // Each pass takes at most one element from each list, so the longer list's tail is
        // appended after the shorter one runs out; the loop stops once every element of both lists
        // has been copied.
        while (interleaved.size < a.size + b.size) {
            if (i.hasNext()) interleaved.add(i.next())
            if (j.hasNext()) interleaved.add(j.next())
        }
        return interleaved.toList()
    }


    override fun getContentView(): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.title_message_bottom_dialog,
            null
        )

        // The RecyclerView gets the dialog's own adapter and a vertical linear layout manager.
        view.findViewById<RecyclerView>(R.id.title_message_recycler).apply {
            adapter = this@TitleMessageBottomDialog.adapter
            layoutManager = LinearLayoutManager(context)
        }
        // The pack comes from the arguments written by show(); if it is absent, the heading and
        // the list keep their layout defaults.
        arguments?.getParcelable<TitleMessageBottomDialogPack>(ITEM_LIST_KEY)?.let {
            view.findViewById<HeaderText>(R.id.title_message_sreen_title).text = it.screenTitle
            // There is one separator fewer than there are items, so rows [A, B, C] become [A, S,
            // B, S, C], with no separator at either end.
            adapter.replaceItemsAndNotify(interleave(
                it.itemList, List(it.itemList.size - 1) {
                    SeparatorItem(
                        SeparatorItem.SeparatorHeight.H16
                    )
                })
            )
        }
        return view
    }

    companion object {
        const val ITEM_LIST_KEY = "ITEM_LIST_KEY"
        /**
         * Stores the pack in a new dialog's arguments under ITEM_LIST_KEY, the key that
         * getContentView reads, then shows the dialog with no tag.
         */
        fun show(fragmentManager: FragmentManager, data: TitleMessageBottomDialogPack) {
            TitleMessageBottomDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ITEM_LIST_KEY, data)
                }
            }.showNow(fragmentManager, null)
        }
    }
}
