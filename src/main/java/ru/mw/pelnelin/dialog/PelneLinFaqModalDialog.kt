/*
 * Shows the feature's FAQ as a bottom-sheet list. newInstance stores a PelneLinFaq in the
 * arguments, and getContentView reads it back, turns each entry into a view-data row, adds a
 * trailing separator and hands the list to a flex adapter. That adapter has one layout delegate,
 * which renders each row's title and body as HTML. Analytics is injected in the constructor so it
 * is ready for the show event in getContentView and the hide event in onDestroy.
 */
package ru.mw.pelnelin.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import ru.mw.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.databinding.ItemConditionsListBinding
import ru.mw.databinding.ModalPackageConditionsBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexBuilder
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter
import ru.mw.utils.ui.setHtmlContentDescription
import ru.mw.utils.ui.setHtmlText

class PelneLinFaqModalDialog : ModalBottomDialog() {

    /**
     * Built once per dialog instance, so its delegates are configured before any view exists and
     * the same adapter is reused if the content view is rebuilt.
     */
    private val adapter: FlexAdapter = flexAdapter(ConditionsAdapterSetup::configure)

    @Inject
    lateinit var analytics: PelneLinAnalytics

    init {
        // Injection must run here, before any lifecycle callback, because getContentView and
        // onDestroy use the lateinit analytics field and would throw if it were still unset.
        PelneLinScopeHolder().bind().injectFaqDialog(this)
    }

    /**
     * Keeps the FAQ order, one row per entry, and always ends with one separator. An empty FAQ
     * yields a list holding only the separator.
     */
    private fun buildItems(faq: PelneLinFaq): List<Diffable<*>> {
        return mutableListOf<Diffable<*>>().apply {
            addAll(faq.items.map {
                PelneLinFaqItemViewData(
                    title = it.title,
                    description = it.description
                )
            })
            add(SeparatorItem(SeparatorItem.SeparatorHeight.H18))
        }
    }

    override fun getContentView(): View {
        // Logged every time the content view is built, paired with the hide event in onDestroy.
        analytics.showFaqPopup()
        val binding = ModalPackageConditionsBinding.inflate(LayoutInflater.from(requireContext()))
        // The dialog must be created through newInstance, since a missing or wrongly typed
        // argument makes the non-null assertion throw here.
        val faq = requireArguments().getParcelable<PelneLinFaq>(FAQ_ARGUMENT)!!
        with(binding.conditionsList) {
            adapter = this@PelneLinFaqModalDialog.adapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }
        adapter.replaceItems(buildItems(faq))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.hideFaqPopup()
    }

    override fun calculateMaxHeight(): Int {
        // Leaves 48dp of room below the parent's limit, converted for the screen: at density 2
        // that subtracts 96 px.
        return super.calculateMaxHeight() - Utils.dpToPx(48F, requireContext())
    }

    data class PelneLinFaqItemViewData(
        val title: String,
        val description: String
    ) : Diffable<String> {
        /**
         * The data-class string covers both fields, so entries with the same title and description
         * share an id, and editing either text gives a new one.
         */
        override fun getDiffId(): String = toString()
    }

    private object ConditionsAdapterSetup {
        fun configure(adapter: FlexBuilder) {
            with(adapter) {
                addLayoutDelegate(
                    LayoutDelegate<Diffable<*>>(
                        ConditionItemMatcher,
                        ConditionHolderFactory(ConditionItemBinder::bind),
                        R.layout.item_conditions_list
                    )
                )
                addSpaceSeparator()
            }
        }
    }

    private object ConditionItemBinder {
        /**
         * Both texts go through the HTML setter, but accessibility reads only the title as the
         * row's description.
         */
        fun bind(view: View, data: PelneLinFaqItemViewData) {
            with(ItemConditionsListBinding.bind(view)) {
                conditionItemTitle.setHtmlText(data.title)
                conditionItemBody.setHtmlText(data.description)
            }
            view.setHtmlContentDescription(data.title)
        }
    }

    private class ConditionHolderFactory(
        private val binder: (View, PelneLinFaqItemViewData) -> Unit
    ) : LayoutDelegate.HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
            // Each holder gets its own FlexBinding wired to the shared binder function, so binding
            // logic lives only in ConditionItemBinder.
            return FlexHolder(
                FlexBinding<PelneLinFaqItemViewData>().apply { bind(binder) },
                view,
                parent
            )
        }
    }

    private object ConditionItemMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(item: Diffable<*>): Boolean = item.isConditionItem

        /**
         * The check asks whether the item's runtime class is a supertype of
         * PelneLinFaqItemViewData. Because that data class is final, among Diffable items only its
         * own instances pass. SeparatorItem and null are rejected.
         */
        private val Diffable<*>?.isConditionItem: Boolean
            get() = this != null && this.javaClass.isAssignableFrom(PelneLinFaqItemViewData::class.java)
    }

    companion object {

        /**
         * The bundle key used by both newInstance and getContentView, so they must stay the same.
         */
        private const val FAQ_ARGUMENT = "SOFT_POS_FAQ"

        fun newInstance(faq: PelneLinFaq) = PelneLinFaqModalDialog().apply {
            arguments = bundleOf(
                FAQ_ARGUMENT to faq
            )
        }
    }
}
