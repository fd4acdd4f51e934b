/*
 * Renders the card statement screen as a RecyclerView whose rows come from the ListState the
 * presenter pushes through accept, and turns user taps into presenter actions. Each accept call
 * toggles progress, sends any error to errorResolver, diffs the held items against the new ones
 * and updates the adapter. Tapping the date row opens a period picker seeded with the presenter's
 * selected dates, and a confirmed period is dispatched as DateRangeSupplier. The create button
 * dispatches CardIdValueSupplier, and the resulting file comes back through showFile as a share
 * sheet.
 */
package ru.mw.cards.statement.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.joda.time.DateTime
import analytics.events.AnalyticsEvents
import app.di.statement.StatementComponent
import cards.list.state.ListState
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.list.presenter.item.CardListItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SpacerSmallItem
import ru.mw.cards.list.view.holders.CardTextAndImageHolder
import ru.mw.cards.list.view.holders.GreyLongSeparatorHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.cards.newlist.view.MyQiwiCardsView
import ru.mw.cards.statement.presenter.CardStatementPresenter
import ru.mw.databinding.FragmentCardStatementBinding
import ru.mw.fragments.DatePeriodPickerDialog
import ru.mw.fragments.DateUnlimitedPickerDialog
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.history.model.filter.item.DateFilter
import ru.mw.history.model.filter.item.HeaderFilter
import ru.mw.history.view.filter.holder.DateFilterHolder
import ru.mw.history.view.filter.holder.HeaderFilterHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.AwesomeDiffUtils
import ru.mw.utils.ui.adapters.Diffable
import java.util.Date

class CardStatementFragment : QiwiPresenterControllerFragment<StatementComponent, CardStatementPresenter>(), StatementView, DatePeriodPickerDialog.PeriodListener {


    /**
     * BIND attaches to the view already inflated in onCreateView instead of inflating one itself,
     * so that method must inflate fragment_card_statement.
     */
    private val binding: FragmentCardStatementBinding by viewBinding(CreateMethod.BIND)

    private val adapter: AwesomeAdapter<Diffable<*>>

    /**
     * Read from the host activity's intent on every access; it is 0 when the extra is missing.
     */
    override val cardId: Long
        get() = requireActivity().getIntent().getLongExtra("id", 0)


    init {

        // Each delegate maps an item class to a holder factory and a layout, so accept can hand
        // the adapter a mixed list of row types.
        this.adapter = AwesomeAdapter<Diffable<*>>()
        this.adapter.addLayoutDelegate(HeaderFilter::class.java, ::HeaderFilterHolder, R.layout.card_statement_header)
        this.adapter.addLayoutDelegate(SpacerSmallItem::class.java, { view, group -> GreyLongSeparatorHolder(view, group) }, R.layout.card_statement_separator)
        this.adapter.addLayoutDelegate(SeparatorItem::class.java, { view, group -> SpaceSeparatorHolder(view, group) }, R.layout.space_separator_holder)
        // A tap on the card row only dispatches an analytics action to the presenter.
        this.adapter.addLayoutDelegate(CardListItem::class.java, { view, group -> CardTextAndImageHolder(view, group) { data -> presenter.dispatch(MyQiwiCardsView.AnalyticsEventAction(data)) } }, R.layout.card_statement_card)
        this.adapter.addLayoutDelegate(DateFilter::class.java, { v, r -> DateFilterHolder(v, r) {
            AnalyticsEvents.trackStatementPeriodChosen()
            showDatePicker(this@CardStatementFragment)
        } }, R.layout.card_statement_date)

    }

    private fun createItemAnimator(): DefaultItemAnimator {
        val itemAnimator = DefaultItemAnimator()
        // Without change animations an updated row is redrawn in place rather than cross-faded,
        // and moves are instant.
        itemAnimator.setSupportsChangeAnimations(false)
        itemAnimator.addDuration = 100
        itemAnimator.removeDuration = 100
        itemAnimator.moveDuration = 0
        itemAnimator.changeDuration = 100
        return itemAnimator
    }


    private fun showDatePicker(listener: CardStatementFragment) {
        val bundle = Bundle()
        bundle.putSerializable("date_from", presenter.selectedDates?.first)
        bundle.putSerializable("date_to", presenter.selectedDates?.second)
        val dialog = DateUnlimitedPickerDialog.newInstance2(bundle)
        dialog.setListener(listener)
        bundle.putSerializable("min_date", DateTime.now().minusYears(5).toDate())
        bundle.putSerializable("max_date", DateTime.now().toDate())

        // The tag check stops a second picker from opening when the date row is tapped again while
        // one is already showing.
        if (requireFragmentManager().findFragmentByTag("tag_date_picker") == null) {
            dialog.show(requireFragmentManager(), "tag_date_picker")
        }
    }

    override fun onPeriodSelected(manager: FragmentManager?, dateFrom: Date, dateTo: Date, bundle: Bundle?) {
        AnalyticsEvents.trackPeriodSuccess()

        // This only updates the presenter's filter; the statement is loaded with the new range on
        // the next create request.
        getPresenter().dispatch(StatementView.DateRangeSupplier(Pair(dateFrom, dateTo)))
    }

    override fun onCancelled() {

        AnalyticsEvents.trackPeriodCancel()
    }

    override fun onDismissed(bundle: Bundle?) {

    }

    override fun accept(cardListViewState: ListState) {
        setProgressVisible(cardListViewState.isLoading)

        val e  = cardListViewState.error
            if (e != null) {
                errorResolver.resolveThrowable(e)
            }


        val newItems = cardListViewState.data

        // The diff must be taken before replaceItems, while the adapter still holds the old list,
        // and dispatched afterwards so the notified positions match the new list.
        val diff = DiffUtil.calculateDiff(AwesomeDiffUtils(adapter.items, newItems))
        adapter.replaceItems(newItems)
        diff.dispatchUpdatesTo(adapter)


    }

    override fun showFile(fileUri: Uri) {

        ShareFileBottomSheet.create(
            fileUri,
            "Поделиться выпиской по карте"
        )


            .show(requireFragmentManager(), "SHARE_FILE_DIALOG")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsEvents.trackStatementPage()
        val recycler = binding.statementRecycler
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.setHasFixedSize(true)
        recycler.itemAnimator = createItemAnimator()

        binding.createStatementButton.setOnClickListener { view ->
            AnalyticsEvents.trackStatementRequest()
            // cardId is read again from the intent at click time.
            getPresenter().dispatch(StatementView.CardIdValueSupplier(cardId))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_card_statement, container, false)
    }

    override fun onCreateNonConfigurationComponent(): StatementComponent {
        // The component comes from the card scope bound to the authenticated application, taking
        // its account subcomponent.
        return CardScopeHolder(AuthenticatedApplication.from(context)).bind().accountSubcomponent
    }

   companion object {

        fun newInstance(): CardStatementFragment {
            val fragment = CardStatementFragment()
            // A retained instance keeps the adapter and its items across configuration changes.
            fragment.setRetainInstance(true)
            return fragment
        }
    }
}
