/*
 * Builds one carousel page as a vertical list of rows. Each bind turns an
 * IdentificationCarouselItem into a flat list of Diffable rows: a title, title/subtitle pairs,
 * separators and a button or single-action block. That list is pushed into a nested adapter whose
 * delegates map each row type to one of the nested holders here. The click callback from the
 * constructor is passed only to the button and single-action holders, and both forward a
 * CarouselButton to it.
 */
package ru.mw.mydata.view.holder

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import personaldata.IdentificationCarouselItem
import personaldata.CarouselEvents
import ru.mw.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.databinding.PersonalDataButtonSimpleBinding
import ru.mw.databinding.PersonalDataSingleActionBinding
import ru.mw.databinding.PersonalDataSingleActionContentBinding
import ru.mw.databinding.PersonalDataTitleBinding
import ru.mw.databinding.PersonalDataTitleSubtitleBinding
import ru.mw.utils.Utils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder

class PersonalDataViewHolder(
        itemView: View,
        root: ViewGroup,
        click: (CarouselEvents.CarouselButton) -> Unit
) : ViewHolder<IdentificationCarouselItem>(itemView, root) {

    var adapter = AwesomeAdapter<Diffable<*>>()
    var recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.person_data_recycler)
    val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)

    init {
        recyclerView.layoutManager = layoutManager
        // Title, title/subtitle and separator rows are registered by class together with their
        // layouts. The constructor references match the (View, ViewGroup) factory shape.
        adapter.addLayoutDelegate(
                TitleItem::class.java,
                ::TitleHolder,
                R.layout.personal_data_title
        )
        adapter.addLayoutDelegate(TitleSubtitleItem::class.java,
                ::TitleSubtitleViewHolder,
                R.layout.personal_data_title_subtitle)
        // Buttons and single actions are matched by is-checks in the predicates. Their factories
        // close over click so that taps reach this holder's callback.
        adapter.delegates.addDelegate(
                LayoutDelegate<Diffable<*>>(
                        ::isUpdateButtonItem,
                        { view, group -> createUpdateButtonHolder(click, view, group) },
                        R.layout.personal_data_button_simple))
        adapter.delegates.addDelegate(
                LayoutDelegate<Diffable<*>>(
                        ::isSingleActionItem,
                        { view, group -> createSingleActionHolder(click, view, group) },
                        R.layout.personal_data_single_action)
        )
        adapter.addLayoutDelegate(SeparatorItem::class.java,
                ::createSpaceSeparatorHolder,
                R.layout.space_separator_holder)
        recyclerView.adapter = adapter
        // Padding is set in both branches because the single-action view is reused across binds.
        // Without the reset, a reused view would keep its 32 dp after the list shrinks to that one
        // item.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Extra bottom space under the single action when it is not the only item
                if (view.id == R.id.single_action && parent.adapter!!.itemCount > 1) {
                    view.setPadding(0, 0, 0, Utils.dipToPx(32f))
                } else if (view.id == R.id.single_action) {
                    view.setPadding(0, 0, 0, 0)
                }
            }
        })
    }

    /**
     * Example: with no title, two pairs of which one has a null second value, and a CarouselButton
     * event, the rows are [separator, one title/subtitle row, separator, button].
     */
    override fun performBind(item: IdentificationCarouselItem?) {
        super.performBind(item)
        item?.let {
            val items = ArrayList<Diffable<*>>()
            if (it.title != null) {
                items.add(TitleItem(it.title, it.personDto.bankAlias))
            }
            val events = it.events
            // A single action replaces the whole detail list, and only the optional title comes
            // before it.
            if (events is CarouselEvents.SingleAction) {
                items.add(events)
            } else {
                if (it.title == null) {
                    items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H18))
                }
                // Pairs with a null second value are dropped; the first value becomes the title
                // and the second becomes the subtitle.
                items.addAll(it.personDto.personalDataList.filter { it -> it.second != null }.map { TitleSubtitleItem(it.first, it.second) })
                items.add(SeparatorItem(SeparatorItem.SeparatorHeight.H18))
                // events may be null here, in which case no button row is added.
                events?.let { items.add(events) }
            }
            adapter.replaceItems(items)
            // Every row is redrawn after the replace, not only the rows that changed.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A null title or subtitle shows as empty text. Accessibility descriptions are set even when
     * the item is null, which clears them on a reused view.
     */
    class TitleSubtitleViewHolder(itemView: View, root: ViewGroup) : ViewHolder<TitleSubtitleItem>(itemView, root) {
        private val binding = PersonalDataTitleSubtitleBinding.bind(itemView)

        override fun performBind(item: TitleSubtitleItem?) {
            super.performBind(item)
            item?.let {
                binding.title.text = it.title ?: ""
                binding.subtitle.text = it.subtitle ?: ""
            }
            AccessibilityDescription.setDescription(binding.root, item?.title)
            AccessibilityDescription.setDescription(binding.title, item?.title)
            AccessibilityDescription.setDescription(binding.subtitle, item?.subtitle)
        }
    }

    /**
     * Shows the page title. Its accessibility description comes from the account alias, not from
     * the title text.
     */
    class TitleHolder(itemView: View, root: ViewGroup) : ViewHolder<TitleItem>(itemView, root) {
        private val binding = PersonalDataTitleBinding.bind(itemView)
        override fun performBind(item: TitleItem?) {
            super.performBind(item)
            item?.let { binding.title.text = it.title }
            // Known aliases map to a short tag, and anything else, including a null item, maps to
            // the fallback tag.
            AccessibilityDescription.setDescription(binding.title, currencyForAlias(item?.alias))
        }

        // Maps the account alias to the currency tag used as the title's description
        private fun currencyForAlias(alias: String?) =
                when (alias) {
                    "QIWI" -> "rub"
                    "AKB" -> "kz"
                    else -> "uknown"
                }
    }

    /**
     * Shows a plain button row for a CarouselButton. The click listener is replaced on every bind,
     * so a reused view always reports its current button.
     */
    class UpdateButtonViewHolder(
            itemView: View,
            root: ViewGroup,
            private val click: (CarouselEvents.CarouselButton) -> Unit
    ) : ViewHolder<CarouselEvents.CarouselButton>(itemView, root) {

        private val binding = PersonalDataButtonSimpleBinding.bind(itemView)

        override fun performBind(item: CarouselEvents.CarouselButton?) {
            super.performBind(item)
            if (item != null) {
                binding.button.setText(item.title)
                // The view argument of the lambda is passed on but not used by onButtonClick.
                binding.button.setOnClickListener { onButtonClick(item, it) }
            }
            AccessibilityDescription.setDescriptionJson(binding.button, hashMapOf<String, Any?>("title" to item?.title))
        }

        private fun onButtonClick(item: CarouselEvents.CarouselButton, view: View) {
            click.invoke(item)
        }
    }

    /**
     * Shows a block with an icon, a title and a button. The button and content views are inflated
     * once for each holder, and binds only refill them.
     */
    class PersonalDataSingleAction(itemView: View, root: ViewGroup, private val click: (CarouselEvents.CarouselButton) -> Unit) : ViewHolder<CarouselEvents.SingleAction>(itemView, root) {

        val binding = PersonalDataSingleActionBinding.bind(itemView)
        var brandButton = LayoutInflater.from(itemView.context).inflate(R.layout.personal_data_button_brand, null) as BrandButton
        var contentBinding: PersonalDataSingleActionContentBinding = PersonalDataSingleActionContentBinding.inflate(LayoutInflater.from(itemView.context))

        /**
         * Runs once for each holder, so the content and button are placed into the block a single
         * time.
         */
        init {
            binding.singleActionBlock.addContent(contentBinding.root)
            binding.singleActionBlock.addButton(brandButton)
        }

        override fun performBind(item: CarouselEvents.SingleAction?) {
            super.performBind(item)
            if (item != null) {
                contentBinding.icon.setImageResource(item.icon)
                contentBinding.title.text = item.title
                brandButton.setText(item.button.title)
                brandButton.setOnClickListener { onActionClick(item, it) }
            }
            // The item view is described by the action's title, and the button by its own title.
            // Both fall back to null when there is no item.
            AccessibilityDescription.setDescriptionJson(itemView, hashMapOf<String, Any?>("title" to item?.title))
            AccessibilityDescription.setDescriptionJson(brandButton, hashMapOf<String, Any?>("title" to item?.button?.title))
        }

        private fun onActionClick(item: CarouselEvents.SingleAction, view: View) {
            // Forwards item.button rather than the action itself, so the shared callback always
            // receives a CarouselButton.
            click.invoke(item.button)
        }
    }

    /**
     * The title doubles as the diff id, so two titles with the same text count as the same row.
     */
    class TitleItem(val title: String, val alias: String) : Diffable<String> {
        override fun getDiffId(): String {
            return title
        }
    }

    class TitleSubtitleItem(val title: String?, val subtitle: String?) : Diffable<String> {
        override fun getDiffId(): String {
            // Items with no title all share the fixed fallback id.
            return title ?: "title"
        }
    }

    companion object {

        /**
         * Delegate predicate; as an is-check it also accepts any subtype of CarouselButton.
         */
        private fun isUpdateButtonItem(diffable: Diffable<*>): Boolean {
            return diffable is CarouselEvents.CarouselButton
        }

        private fun createUpdateButtonHolder(click: (CarouselEvents.CarouselButton) -> Unit, view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            return UpdateButtonViewHolder(view, group, click)
        }

        /**
         * Delegate predicate for single-action rows, checked with is in the same way.
         */
        private fun isSingleActionItem(diffable: Diffable<*>): Boolean {
            return diffable is CarouselEvents.SingleAction
        }

        private fun createSingleActionHolder(click: (CarouselEvents.CarouselButton) -> Unit, view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            return PersonalDataSingleAction(view, group, click)
        }

        /**
         * Separators get the shared space holder, whose height comes from the SeparatorItem it
         * binds.
         */
        private fun createSpaceSeparatorHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            return SpaceSeparatorHolder(view, group)
        }
    }
}
