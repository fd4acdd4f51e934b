/*
 * Shows the SNILS step of a credit claim: a SNILS input bound from view state, plus a vertical
 * list of three places to get the number. initViews fills the list with plain text rows, then
 * dispatches RetrieveClaimData. Each accept call rebinds the field and, once the state carries
 * SNILS links, swaps the first two rows for tappable link rows. The two matcher objects route each
 * item to a delegate by its class, and the two holder factories wrap the binder lambdas in
 * FlexHolders; both delegates use the same row layout.
 */
package ru.mw.credit.claim.snils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.text.BodyText
import ru.mw.common.credit.claim.model.data.SnilsLinks
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.snils.ClaimSnilsModel
import ru.mw.common.credit.claim.screen.snils.ClaimSnilsViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.R
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.claim.utils.ClaimStepItem
import ru.mw.credit.databinding.ClaimSnilsFragmentBinding
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import ru.mw.utils.ui.flex.flexAdapter

class ClaimSnilsFragment : ClaimFragment<ClaimSnilsModel, ClaimSnilsViewState>() {
    private val binding by viewBinding<ClaimSnilsFragmentBinding>(CreateMethod.INFLATE)
    /**
     * Each delegate pairs a matcher with a binder; the link binder differs from the text binder in
     * that the whole row and its title dispatch GoToSnilsInstruction with the item's link.
     */
    private val flexAdapter = flexAdapter {
        addLayoutDelegate(LayoutDelegate(InstructionItemMatcher, InstructionHolderFactory { view, data ->
            view.findViewById<BodyText>(R.id.snilsStepCount).text = data.step.toString()
            view.findViewById<BodyText>(R.id.snilsStepTitle).text = data.title
        }, R.layout.snils_instruction_steps))
        addLayoutDelegate(LayoutDelegate(LinkItemMatcher, LinkHolderFactory { view, data ->
            view.findViewById<BodyText>(R.id.snilsStepCount).text = data.step.toString()
            val title = view.findViewById<BodyText>(R.id.snilsStepTitle)
            title.text = data.title
            title.setTextColorQiwi(3)
            // The same action is set on the title and on the row, so a tap on either opens the
            // instruction.
            title.setOnClickListener { dispatch(ClaimScreenAction.GoToSnilsInstruction(data.link)) }
            view.setOnClickListener { dispatch(ClaimScreenAction.GoToSnilsInstruction(data.link)) }
            AccessibilityDescription.setDescription(view, data.title)
        }, R.layout.snils_instruction_steps))
        // Rows are matched by diffId; a content change is seen only through hashCode, so items
        // with equal hashes are treated as unchanged and not rebound.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    /**
     * With null links all three rows are Text; with links, rows 1 and 2 become Link items carrying
     * the two URLs, and row 3 stays Text in both cases.
     */
    private fun buildLinkItems(links: SnilsLinks?): List<ClaimStepItem> {
        return if (links == null) listOf(*arrayOf(
            ClaimStepItem.Text(1, "На портале Госуслуг"),
            ClaimStepItem.Text(2, "На сайте Пенсионного фонда"),
            ClaimStepItem.Text(3, "У работодателя")))
        else listOf(*arrayOf<ClaimStepItem>(
            ClaimStepItem.Link(1, "На портале Госуслуг", links.gosuslugiUrl),
            ClaimStepItem.Link(2, "На сайте Пенсионного фонда", links.pfrUrl),
            ClaimStepItem.Text(3, "У работодателя")))
    }

    override fun initViews(view: android.view.View) {
        binding.proceedButton.setOnClickListener { dispatch(ClaimScreenAction.Back) }
        val recyclerView = binding.howToGetList
        recyclerView.adapter = flexAdapter
        // An orientation of 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, 1, false)
        recyclerView.setHasFixedSize(true)
        // Text rows are shown at once, so the list is filled before any claim data arrives.
        flexAdapter.replaceItemsAndNotify(buildLinkItems(null))
        // Data is requested only after the adapter is attached, so the first accept can replace
        // the rows.
        this.dispatch(ClaimScreenAction.RetrieveClaimData())
    }

    override fun accept(state: ClaimSnilsViewState) {
        super.accept(state)
        // The same single-entry map feeds both binding calls, tying the SNILS layout to the snils
        // field.
        val fields = mapOf(binding.snilsLayout to state.snils)
        bindEditTexts(fields)
        bindFields(fields)
        val snilsField = state.snils
        if (snilsField != null) {
            val links = snilsField.snilsLinks
            // When the state has no links, the current rows are kept, so link rows, once shown,
            // stay on later states.
            if (links != null) {
                flexAdapter.replaceItemsAndNotify(buildLinkItems(links))
            }
        }
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        // The binding delegate inflates the layout itself, so inflater and container go unused.
        return binding.root
    }

    override fun provideFactory(): ViewModelSource<ClaimSnilsModel> {
        val applicationContext = requireContext().getApplicationContext()
        // The model source comes from a scope built on the application context, not on this
        // fragment.
        return ClaimScopeHolder(applicationContext).bind().snilsComponent()
    }

    object InstructionItemMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(item: Diffable<*>?): Boolean {
            // Matches items whose runtime class Text is assignable to, which includes items of
            // class Text itself.
            return item?.javaClass?.isAssignableFrom(ClaimStepItem.Text::class.java) ?: false
        }
    }

    object LinkItemMatcher : LayoutDelegate.Predicate2<Diffable<*>> {
        override fun test(item: Diffable<*>?): Boolean {
            return item?.javaClass?.isAssignableFrom(ClaimStepItem.Link::class.java) ?: false
        }
    }

    /**
     * Each created holder gets its own FlexBinding wired to the shared binder lambda.
     */
    class InstructionHolderFactory(private val binder: (View, ClaimStepItem.Text) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            val binding: FlexBinding<ClaimStepItem.Text> = FlexBinding<ClaimStepItem.Text>()
            binding.setBinder(binder)
            return FlexHolder(binding, view, group)
        }
    }

    class LinkHolderFactory(private val binder: (View, ClaimStepItem.Link) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {
        override fun createHolder(view: View, group: ViewGroup): ViewHolder<out Diffable<*>> {
            val binding: FlexBinding<ClaimStepItem.Link> = FlexBinding<ClaimStepItem.Link>()
            binding.setBinder(binder)
            return FlexHolder(binding, view, group)
        }
    }
}
