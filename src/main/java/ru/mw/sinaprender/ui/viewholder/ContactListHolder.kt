/*
 * Shows a form field's contacts as a nested RecyclerView whose height grows by 65dp per item but
 * is capped by the space left below the field inside its parent. onBind attaches the adapter and
 * listeners once, recomputes contentHeight and hands the new items to the adapter. A global layout
 * listener recomputes maxHeight from screen positions. Both paths call updateHeight, which posts
 * the clamped height for the next animation frame. Each row sets its icon, badge and click handler
 * (the click publishes the contact on a shared bus) and refreshes its name and phone text.
 */
package ru.mw.sinaprender.ui.viewholder

import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rx.Observer
import ru.mw.R
import ru.mw.databinding.FieldHolderContactListBinding
import ru.mw.databinding.FieldHolderContactListItemBinding
import ru.mw.sinaprender.entity.fields.dataTypes.ContactItem
import ru.mw.sinaprender.entity.fields.dataTypes.ContactListData
import ru.mw.sinaprender.model.events.userinput.UserInputEvent
import ru.mw.sinaprender.ui.FieldsAdapter
import ru.mw.utils.PhoneNumberAdapter
import ru.mw.utils.SharedEventBus
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

class ContactListHolder(
    itemView: View, root: ViewGroup?,
    adapter: FieldsAdapter?,
    changeListener: Observer<UserInputEvent>?
) : FieldViewHolder<ContactListData>(itemView, root, adapter, changeListener) {

    private val binding = FieldHolderContactListBinding.bind(itemView)

    /**
     * Starts at 0, so until the first global layout pass updateHeight clamps the list to zero
     * height whatever the item count.
     */
    private var maxHeight = 0
    private var contentHeight = 0

    private val flexAdapter: FlexAdapter = flexAdapter {
        addLayoutDelegate(LayoutDelegate(ContactItemMatcher, ContactViewHolderFactory(itemView), R.layout.field_holder_contact_list_item))
        addSpaceSeparator()
        useItemsComparator { a, b -> a.getDiffId() == b.getDiffId() }
        // Contents are always reported as different, so no item with a matching id is ever treated
        // as unchanged.
        useContentsComparator { a, b -> false }
    }

    /**
     * Writes maxHeight back into this holder and calls updateHeight on it, which is why it
     * receives the holder itself.
     */
    private val layoutListener = GlobalLayoutHeightUpdater(itemView, root, this)

    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        }

        // On each intercepted touch, asks root not to intercept further events so the inner list
        // can scroll inside a scrolling parent. Returning false still lets the RecyclerView handle
        // the gesture itself.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            root?.requestDisallowInterceptTouchEvent(true)
            return false;
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

        }

    }

    override fun onBind(field: ContactListData?) {
        super.onBind(field)
        with(binding) {
            // A null adapter marks the first bind of this holder. Without this guard, each rebind
            // would add duplicate touch and global layout listeners.
            if (contactListRecycler.adapter == null) {
                contactListRecycler.adapter = flexAdapter
                contactListRecycler.layoutManager = LinearLayoutManager(contactListRecycler.context)
                contactListRecycler.itemAnimator = null
                contactListRecycler.addOnItemTouchListener(itemTouchListener)
                parentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
            val count = field?.items?.size ?: 0
            // For example, 3 items give 195dp, converted to pixels. A null field or null items
            // give 0.
            contentHeight = Utils.dipToPx((65.0f * count))
            // Only sizes are compared. The list scrolls back to the top when the count changes or
            // when the field or its items are null.
            val isContentEquals = field != null && field.items != null && flexAdapter.items.size == field.items!!.size

            if (!isContentEquals) {
                contactListRecycler.scrollToPosition(0)
            }

            flexAdapter.setItems(field?.items ?: listOf())
            updateHeight(maxHeight, contentHeight)
        }
    }

    private fun updateHeight(maxHeight: Int, contentHeight: Int) {
        val recycler = binding.contactListRecycler
        // Takes the smaller value. With maxHeight 400px, 3 items at 195px stay 195, while 10 items
        // at 650px are cut to 400.
        val result = if (contentHeight >= maxHeight) { maxHeight } else { contentHeight }
        fun applyHeight(view: RecyclerView, height: Int) =
            view.run { layoutParams.height = height; requestLayout() }

        // Skipping an unchanged height avoids a requestLayout that would fire onGlobalLayout again
        // and repeat this call indefinitely.
        if (recycler.layoutParams.height != result)
            recycler.postOnAnimation { applyHeight(recycler, result) }
    }

    class GlobalLayoutHeightUpdater(
        private val view: View?,
        private val group: ViewGroup?,
        private val holder: ContactListHolder
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view != null && group != null) {
                val viewLocation = IntArray(2)
                val groupLocation = IntArray(2)
                view.getLocationOnScreen(viewLocation)
                group.getLocationOnScreen(groupLocation)
                val border = Utils.dipToPx(8.0f)
                // Parent height minus the field's vertical offset within the parent minus an 8dp
                // margin. For example, 1000 - 300 - 24 gives 676px.
                holder.maxHeight = group.height - (viewLocation[1] - groupLocation[1]) - border
                holder.updateHeight(holder.maxHeight, holder.contentHeight)
            }
        }

    }

    override fun onInit() {
        super.onInit()
        // Only horizontal padding is set, and the same value is used on both sides.
        itemView.setPadding(paddingLarge + paddingMedium, 0, paddingLarge + paddingMedium, 0)
    }

    /**
     * Colours and drawables come from the outer field's itemView context rather than from the row
     * view.
     */
    class ContactViewHolderFactory(private val itemView: View): LayoutDelegate.HolderBinder<Diffable<*>> {

        override fun createHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> =
            FlexBinding<ContactItem>().apply {
                // Sets the row's image, badge visibility and click handler from the contact.
                bind { contactItem ->
                    val innerBinding = FieldHolderContactListItemBinding.bind(this)
                    val context = itemView.context
                    with(contactItem.contact) {
                        val contact = amount
                        val id = contact.contactId
                        // The badge follows isActive by default. Two of the reserved ids below
                        // force it visible regardless of that flag.
                        innerBinding.contactQiwiIcon.visibility = if (isActive) View.VISIBLE else View.GONE
                        val grey = ContextCompat.getColor(context, R.color.gray3HoverColor)
                        // Built-in entries without an icon are recognised by their reserved negative ids
                        val image = when {
                            // A contact's own icon always wins over the id-based cases, and it is
                            // wrapped in a grey circle.
                            contact.icon != null -> PhoneNumberAdapter.toColoredCircle(grey, contact.icon as BitmapDrawable)
                            id == -9831 -> ContextCompat.getDrawable(context, R.drawable.ic_clipboard)
                            id == -9832 -> {
                                innerBinding.contactQiwiIcon.visibility = View.VISIBLE
                                ContextCompat.getDrawable(context, R.drawable.ic_previous_payment)
                            }
                            id == -1543 -> {
                                innerBinding.contactQiwiIcon.visibility = View.VISIBLE
                                ContextCompat.getDrawable(context, R.drawable.ic_favorite)
                            }
                            id == -3251 || id == -1613 -> {
                                PhoneNumberAdapter.toColoredCircle(grey, ContextCompat.getDrawable(context, R.drawable.account)!! as BitmapDrawable)}
                            else -> null
                        }

                        innerBinding.contactImage.setImageDrawable(image)

                        this@bind.setOnClickListener {
                            // Publishes the contact under this key on the shared "payment_bus"
                            // instance. Whatever subscribes there decides what picking a contact
                            // does.
                            SharedEventBus.getInstance("payment_bus").publish("PICK_CONTACT_FROM_LIST", contact)
                        }
                    }
                }

                // Refreshes the name and phone text, the parts expected to differ on each bind.
                repeatableBind { contactItem ->
                    val innerBinding = FieldHolderContactListItemBinding.bind(this)
                    with(contactItem.contact) {
                        val contact = amount
                        innerBinding.contactName.text = contact.name
                        innerBinding.contactPhoneNumber.text = contact.phone
                    }
                }
            }.let { FlexHolder(it, view, group) }

    }

    object ContactItemMatcher: LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(item: Diffable<*>?): Boolean = matchesItem(item)

        /**
         * isAssignableFrom is called on the item's own class, so the match holds for ContactItem
         * instances but not for subclass instances. A null item gives false.
         */
        fun matchesItem(item: Diffable<*>?) = item?.javaClass?.isAssignableFrom(ContactItem::class.java) ?: false
    }

}
