/*
 * Collects the layouts and diff callbacks that a FlexAdapter reads when it is constructed. Each
 * add method pairs a type matcher built from the reified item class with a holder factory and the
 * given id in a LayoutDelegate, then appends it to layouts in call order. The comparator and
 * payload properties default to runtime class equality, diffId equality and a null payload, and
 * can be reassigned inside the block.
 */
package com.valrilix.flexadapter.flex

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Nullable
import com.valrilix.flexadapter.awesomeadapter.AdapterDelegate
import com.valrilix.flexadapter.awesomeadapter.DiffIdentifiable
import com.valrilix.flexadapter.awesomeadapter.LayoutDelegate
import com.valrilix.flexadapter.awesomeadapter.ViewHolder

@FlexDsl
class FlexBuilder {

    /**
     * Holds delegates in the order they were added, and FlexAdapter registers them in that same
     * order.
     */
    val layouts: MutableList<AdapterDelegate<DiffIdentifiable<*>>> = mutableListOf()

    var itemsComparator: (oldItem: DiffIdentifiable<*>, newItem: DiffIdentifiable<*>) -> Boolean = ClassComparator

    var contentsComparator: (oldItem: DiffIdentifiable<*>, newItem: DiffIdentifiable<*>) -> Boolean = DiffIdComparator

    /**
     * Returning null gives DiffUtil no payload for a changed item.
     */
    var payloadCreator: (oldItem: DiffIdentifiable<*>, newItem: DiffIdentifiable<*>) -> Any? = NullPayloadCreator

    /**
     * Declares the item's binding through a FlexHolderConfig block, which is run again for every
     * holder created.
     */
    inline fun <reified T : DiffIdentifiable<*>> addItem(
        @Nullable id: Int,
        noinline block: FlexHolderConfig<T>.() -> Unit
    ) {
        addLayout(
            LayoutDelegate(
                ItemTypeFilter(T::class.java),
                FlexHolderFactory(block),
                id
            )
        )
    }

    /**
     * Takes a caller-supplied holder constructor in place of FlexHolder.
     */
    inline fun <reified T : DiffIdentifiable<*>> addViewHolder(
        @Nullable id: Int,
        noinline creator: (View, ViewGroup) -> ViewHolder<T>
    ) {
        addLayout(
            LayoutDelegate(
                ViewHolderTypeFilter(T::class.java),
                ViewHolderFactory(creator),
                id
            )
        )
    }

    /**
     * Shortcut for addItem that sets only bind, so repeatableBind stays the no-op default.
     */
    inline fun <reified T : DiffIdentifiable<*>> addBindingItem(
        @Nullable id: Int,
        noinline block: (View, T) -> Unit
    ) {
        addLayout(
            LayoutDelegate(
                BindingTypeFilter(T::class.java),
                BindingHolderFactory(block),
                id
            )
        )
    }

    /**
     * Kept public so the inline add methods, and callers with their own delegates, can append to
     * layouts.
     */
    fun addLayout(layout: AdapterDelegate<DiffIdentifiable<*>>) {
        layouts.add(layout)
    }

    /**
     * PublishedApi lets the public inline add methods reference these internal classes from
     * callers' code.
     */
    @PublishedApi
    internal class FlexHolderFactory<T : DiffIdentifiable<*>>(private val block: FlexHolderConfig<T>.() -> Unit) :
        LayoutDelegate.HolderFactory<DiffIdentifiable<*>> {
        override fun createHolder(
            view: View,
            group: ViewGroup
        ): ViewHolder<out DiffIdentifiable<*>> {
            // A fresh config is built for each holder, so the block runs once per ViewHolder
            // created.
            return FlexHolder(FlexHolderConfig<T>().apply(block), view, group)
        }
    }

    @PublishedApi
    internal class BindingHolderFactory<T : DiffIdentifiable<*>>(private val block: (View, T) -> Unit) :
        LayoutDelegate.HolderFactory<DiffIdentifiable<*>> {
        override fun createHolder(
            view: View,
            group: ViewGroup
        ): ViewHolder<out DiffIdentifiable<*>> {
            return FlexHolder(FlexHolderConfig<T>().apply { bind = block }, view, group)
        }
    }

    @PublishedApi
    internal class ViewHolderFactory<T : DiffIdentifiable<*>>(private val creator: (View, ViewGroup) -> ViewHolder<T>) :
        LayoutDelegate.HolderFactory<DiffIdentifiable<*>> {
        override fun createHolder(
            view: View,
            group: ViewGroup
        ): ViewHolder<out DiffIdentifiable<*>> {
            return creator.invoke(view, group)
        }
    }

    /**
     * All three filters run this same check, and a null item never matches.
     */
    @PublishedApi
    internal class ItemTypeFilter(private val type: Class<*>) : LayoutDelegate.ItemMatcher<DiffIdentifiable<*>> {

        override fun matches(item: DiffIdentifiable<*>?): Boolean {
            if (item != null) {
                return item::class.java.isAssignableFrom(type)
            }
            return false
        }
    }

    @PublishedApi
    internal class BindingTypeFilter(private val type: Class<*>) : LayoutDelegate.ItemMatcher<DiffIdentifiable<*>> {

        override fun matches(item: DiffIdentifiable<*>?): Boolean {
            if (item != null) {
                return item::class.java.isAssignableFrom(type)
            }
            return false
        }
    }

    @PublishedApi
    internal class ViewHolderTypeFilter(private val type: Class<*>) : LayoutDelegate.ItemMatcher<DiffIdentifiable<*>> {

        override fun matches(item: DiffIdentifiable<*>?): Boolean {
            if (item != null) {
                return item::class.java.isAssignableFrom(type)
            }
            return false
        }
    }

    /**
     * Default payload creator, which returns no payload for any pair of items.
     */
    private object NullPayloadCreator : (DiffIdentifiable<*>, DiffIdentifiable<*>) -> Any? {

        override fun invoke(oldItem: DiffIdentifiable<*>, newItem: DiffIdentifiable<*>): Any? = null
    }

    /**
     * Default identity test, which treats items as the same when their runtime classes match. For
     * example, two instances of one class with diffIds 1 and 2 count as the same item whose
     * contents changed.
     */
    private object ClassComparator : (DiffIdentifiable<*>, DiffIdentifiable<*>) -> Boolean {

        override fun invoke(oldItem: DiffIdentifiable<*>, newItem: DiffIdentifiable<*>): Boolean {
            return oldItem::class.java == newItem::class.java
        }
    }

    /**
     * Default content test, which treats equal diffId values as unchanged contents.
     */
    private object DiffIdComparator : (DiffIdentifiable<*>, DiffIdentifiable<*>) -> Boolean {

        override fun invoke(oldItem: DiffIdentifiable<*>, newItem: DiffIdentifiable<*>): Boolean {
            return oldItem.diffId == newItem.diffId
        }
    }

}
