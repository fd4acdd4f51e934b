/*
 * Shows a bottom dialog with a header and a list of title-and-message rows separated by dividers,
 * built from a TitleMessageBottomDialogPack kept in the fragment arguments. show puts the pack
 * into the arguments. getContentView reads it back, sets the header text, interleaves the items
 * with dividers and hands the list to the flex adapter. The adapter picks a row binder by matching
 * each item's class, and it diffs items by diffId and hashCode. Link rows open their URL in
 * another activity and report the click through the analytics object injected in onCreate.
 */
package ru.mw.credit.loanInfo.hostScreen.terms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.cards.list.presenter.item.DividerItem
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.info.screen.loan.LoanLinkTracker
import ru.mw.databinding.TitleMessageItemBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.generic.QiwiApplication
import ru.mw.utils.testing.TestTagUtils
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ItemDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.FlexItemBuilder
import ru.mw.utils.ui.flex.flexAdapter

/**
 * <h1>Вьюдиалог для показа списка значений с заголовком</h1>
 */
class TitleMessageBottomDialog : ModalBottomDialog() {
    /**
     * Builds the content from the arguments set by show. If no pack is stored, the header text is
     * left as the layout has it and the adapter gets no items here.
     */
    override fun getContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.title_message_bottom_dialog, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.title_message_recycler)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val packData = arguments?.getParcelable<TitleMessageBottomDialogPack>(ITEM_LIST_ARG_KEY)
        packData?.let {
            view.findViewById<HeaderText>(R.id.title_message_sreen_title).text = it.screenTitle
            // The list has one divider fewer than there are items, so dividers sit only between
            // rows. For example, 3 items give 2 dividers and a merged list of 5.
            val dividerList = List(packData.itemList.size - 1) { DividerItem(DividerItem.Height.H16) }
            val itemList = interleave(packData.itemList, dividerList)
            adapter.updateItems(itemList)
        }
        return view
    }

    companion object {
        const val ITEM_LIST_ARG_KEY = "ITEM_LIST_KEY"
        /**
         * Stores the pack under ITEM_LIST_ARG_KEY before the dialog is attached. showNow commits
         * the transaction at once instead of scheduling it.
         */
        fun show(fragmentManager: FragmentManager, data: TitleMessageBottomDialogPack) {
            TitleMessageBottomDialog().apply {
                val bundle = Bundle()
                bundle.putParcelable(ITEM_LIST_ARG_KEY, data)
                arguments = bundle
            }.showNow(fragmentManager, null)
        }
    }

    //Аналитика проинжектится в onCreate
    @javax.inject.Inject
    lateinit var analytic: KNWalletAnalytics

    /**
     * Fills analytic from the application component. Link clicks read that field, so they depend
     * on this method having run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.applicationContext as QiwiApplication).getApplicationComponent().inject(this)
    }

    //Создаем список кастомных делигатов для разных типов данных
    private val adapter = flexAdapter {
        // Both delegates inflate the same row layout. They differ only in the binder, which is
        // chosen by the matchers below.
        addLayoutDelegate(ItemDelegate(TitleItemMatcher, TitleHolderFactory(TitleItemBinder::bind), R.layout.title_message_item))
        // The link binder keeps this dialog so that it can start activities and reach its
        // analytics.
        addLayoutDelegate(ItemDelegate(LinkItemMatcher, LinkHolderFactory(LinkItemBinder(this@TitleMessageBottomDialog)::bind), R.layout.title_message_item))
        setDiffIdComparator(DiffIdComparator)
        setDiffHashComparator(DiffHashComparator)
        build()
    }

    //Cоздание ссылки
    private class LinkItemBinder(private val dialog: TitleMessageBottomDialog) {
        /**
         * Fills the shared row the same way TitleItemBinder does, then makes the message clickable
         * and colours it light blue to mark it as a link.
         */
        fun bind(view: View, data: TitleMessageWithLink) {
            TitleMessageItemBinding.bind(view).apply {
                titleMessageTitle.text = data.title
                TestTagUtils.setTestTag(titleMessageTitle, data.title)
                titleMessageMessage.text = data.message
                TestTagUtils.setTestTag(titleMessageMessage, data.message)
                titleMessageMessage.setOnClickListener {
                    openLink(dialog, data, it)
                }
                titleMessageMessage.setTextColor(view.context.getColor(R.color.light_blue_300))
            }
        }

        /**
         * Reports the URL click before opening it with an ACTION_VIEW intent. Uri.parse takes the
         * stored string as given.
         */
        private fun openLink(dialog: TitleMessageBottomDialog, data: TitleMessageWithLink, view: View) {
            LoanLinkTracker(dialog.analytic).trackLinkClick(data.linkUrl)
            dialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.linkUrl)))
        }
    }

    //Вьюхолдер для пункта с заголовком с ссылкой
    private class LinkHolderFactory<T>(private val bind: (View, T) -> Unit) : ItemDelegate.HolderFactory {
        override fun create(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
            return FlexHolder(FlexItemBuilder<T>().apply { setBinder(bind) }, view, parent)
        }

    }

    //Вьюхолдер для пункта с заголовком
    private class TitleHolderFactory<T>(private val bind: (View, T) -> Unit) : ItemDelegate.HolderFactory {
        override fun create(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
            return FlexHolder(FlexItemBuilder<T>().apply { setBinder(bind) }, view, parent)
        }

    }

    //Биндинг пункта с заголовком и сообщением
    private object TitleItemBinder {
        fun bind(view: View, data: TitleMessageItem) {
            TitleMessageItemBinding.bind(view).apply {
                titleMessageTitle.text = data.title
                TestTagUtils.setTestTag(titleMessageTitle, data.title)
                titleMessageMessage.text = data.message
                TestTagUtils.setTestTag(titleMessageMessage, data.message)
            }
        }
    }

    //Сравнение айтемов по Hash
    private object DiffHashComparator : (Diffable<*>, Diffable<*>) -> Boolean {
        /**
         * Two items with equal hash codes are treated as having the same content, so their row is
         * not rebound.
         */
        override fun invoke(old: Diffable<*>, new: Diffable<*>): Boolean {
            return old.hashCode() == new.hashCode()
        }
    }

    //Сравнение айтемов по уникальному диффайди, который мы переопределям в item
    private object DiffIdComparator : (Diffable<*>, Diffable<*>) -> Boolean {
        /**
         * Two items count as the same row when their diffIds are equal. For both item types, the
         * diffId is the title followed by the message.
         */
        override fun invoke(old: Diffable<*>, new: Diffable<*>): Boolean {
            return old.diffId == new.diffId
        }
    }

    //Чекаем какого типа пункт пришел, что бы понять какой вью холдер инфлейтить
    private object LinkItemMatcher : ItemDelegate.Matcher {
        override fun isApplicable(o: Any?): Boolean {
            return matches(o as Diffable<*>?)
        }

        /**
         * Matches when the item's runtime class can be assigned from TitleMessageWithLink. That
         * class is final, so a TitleMessageWithLink item matches, while a null item never does.
         */
        fun matches(item: Diffable<*>?): Boolean {
            return item != null && item.javaClass.isAssignableFrom(TitleMessageWithLink::class.java)
        }
    }

    //Чекаем какого типа пункт пришел, что бы понять какой вью холдер инфлейтить
    private object TitleItemMatcher : ItemDelegate.Matcher {
        override fun isApplicable(o: Any?): Boolean {
            return matches(o as Diffable<*>?)
        }

        /**
         * Returns true for items whose class is TitleMessageItem itself or one of its supertypes.
         * A TitleMessageWithLink is not one of these, so the two matchers never both accept the
         * same item.
         */
        fun matches(item: Diffable<*>?): Boolean {
            return item != null && item.javaClass.isAssignableFrom(TitleMessageItem::class.java)
        }
    }

    /**
     * Takes one element from each list in turn until every element is used. For example, a=[A,B,C]
     * and b=[x,y] give A,x,B,y,C. Once one list runs out, the rest of the other list follows in
     * order.
     */
    private fun <T> interleave(a: List<T>, b: List<T>): List<T> {
        val result = ArrayList<T>()
        val iteratorA = a.iterator()
        val iteratorB = b.iterator()
        while (result.size < a.size + b.size) {
            if (iteratorA.hasNext()) result.add(iteratorA.next())
            if (iteratorB.hasNext()) result.add(iteratorB.next())
        }
        return result.toList()

    }
}
