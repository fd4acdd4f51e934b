/*
 * Renders a horizontally paged carousel inside a list row. The constructor builds a nested adapter
 * that turns each IdentificationCarouselItem into a PersonalDataViewHolder and passes the button
 * callback down to it. It then attaches the spacing decoration, a pager snap helper and a dots
 * decoration, in that order. Each bind replaces the nested adapter's items with the carousel's
 * list and redraws all of them.
 */
package ru.mw.mydata.view.holder

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import personaldata.IdentificationCarouselItem
import personaldata.CarouselEvents
import personaldata.CarouselItem
import ru.mw.R
import ru.mw.main.view.decorator.DotsDecorator
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import java.util.WeakHashMap

class PersonalDataCarouselViewHolder(
        itemView: View,
        root: ViewGroup,
        click: (CarouselEvents.CarouselButton) -> Unit
) : ViewHolder<CarouselItem>(itemView, root) {

    var adapter = AwesomeAdapter<Diffable<*>>()
    var recyclerView: RecyclerView =
            itemView.findViewById<RecyclerView>(R.id.my_data_personal_recycler)
    val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

    init {
        recyclerView.layoutManager = layoutManager
        // The factory lambda closes over click, so every page's buttons report to the same
        // callback that this holder was given.
        adapter.addLayoutDelegate(
                IdentificationCarouselItem::class.java, { view, group -> createPersonalDataHolder(click, view, group) },
                R.layout.personal_data_holder
        )
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
                MyDataDecoration(
                Utils.dipToPx(4f),
                Utils.dipToPx(-12f)
        ))
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(DotsDecorator())
    }

    /**
     * A null item leaves the current pages in place.
     */
    override fun performBind(item: CarouselItem?) {
        super.performBind(item)
        item?.let {
            adapter.replaceItems(it.items)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Sizes and spaces the carousel pages. With more than one page, each page is narrowed to
     * ITEM_WIDTH_RATIO of the screen width. With one page or none, the width the page had before
     * is put back.
     */
    class MyDataDecoration(
            private val edgeMargin: Int, private val betweenMargin: Int
    ) : RecyclerView.ItemDecoration() {
        /**
         * Holds each view's width from before it was first narrowed, so that width can be
         * restored. Weak keys let views that are thrown away drop out of the map.
         */
        private val originalWidths = WeakHashMap<View, Int>()

        override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            if (parent.adapter!!.itemCount > 1) {
                // Each item takes a fixed fraction of the screen width
                val itemWidthPx = (AppHolder.getApplication().resources.displayMetrics.widthPixels * ITEM_WIDTH_RATIO).toInt()
                val layoutParams = view.layoutParams
                // getOrPut records the width only the first time, so a later pass never stores the
                // already narrowed value.
                originalWidths.getOrPut(view) { layoutParams.width }
                layoutParams.width = itemWidthPx
                // The last page is checked first, so with two or more pages the first page is
                // never handled as the last. Example: a 1080 px screen gives an item width of 972;
                // with dipToPx(32f)=96 and betweenMargin=-36, right = 1080-972-(96-72)/2 = 96.
                if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
                    outRect.right = AppHolder.getApplication().resources.displayMetrics.widthPixels - itemWidthPx - (Utils.dipToPx(32f) + betweenMargin * 2) / 2
                } else if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = edgeMargin
                    // betweenMargin is negative (-12 dp), so each right offset pulls the next page
                    // closer by that amount.
                    outRect.right = betweenMargin
                } else {
                    outRect.right = betweenMargin
                }
            } else {
                // With a single page, restore its recorded width, if there is one, and add no
                // offsets.
                originalWidths.remove(view)?.let { view.layoutParams.width = it }
            }
        }
    }

    companion object {
        const val ITEM_WIDTH_RATIO = 0.9

        private fun createPersonalDataHolder(click: (CarouselEvents.CarouselButton) -> Unit, view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            return PersonalDataViewHolder(view, group, click)
        }
    }
}
