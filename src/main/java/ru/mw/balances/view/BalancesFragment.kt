/*
 * Shows the balances list and forwards user actions to the presenter as intents. The presenter
 * pushes BalancesViewState through accept, which swaps the adapter's items, drives the progress
 * and pull-to-refresh indicators and hands errors to the error resolver. Each item class is
 * rendered by a holder built in a factory method, and choosing a balance, pulling to refresh and
 * picking an offer in the dialog each dispatch an intent. firstLoad, set by accept, decides both
 * whether the progress overlay may show and whether dismissing an error finishes the activity.
 */
package ru.mw.balances.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.balance.diff.BalanceDiffable
import app.balance.diff.FixedDiffable
import app.balance.diff.OffersDiffable
import app.balances.di.BalancesComponent
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.balances.presenter.BalancesPresenter
import ru.mw.balances.presenter.BalancesViewState
import ru.mw.balances.view.holders.DefaultBalanceChooserHolder
import ru.mw.balances.view.holders.DefaultBalancePlaceholderHolder
import ru.mw.balances.view.holders.OfferHolder
import ru.mw.balances.view.holders.OpenNewBalanceHolder
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.cards.list.view.holders.RoundFooterHolder
import ru.mw.cards.list.view.holders.RoundHeaderHolder
import ru.mw.cards.list.view.holders.SpaceSeparatorHolder
import ru.mw.databinding.FragmentBalancesBinding
import ru.mw.error.ErrorResolver
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.R

class BalancesFragment : QiwiPresenterControllerFragment<BalancesComponent, BalancesPresenter>(), BalancesView {

    private val binding by viewBinding(FragmentBalancesBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Maps each diffable item class to the factory that builds its holder and the layout that
     * holder is inflated from.
     */
    private val adapter = AwesomeAdapter<Diffable<*>>().apply {
        addLayoutDelegate(BalanceDiffable::class.java, this@BalancesFragment::createBalanceChooserHolder, R.layout.default_balance_choose_item)
        addLayoutDelegate(OffersDiffable::class.java, this@BalancesFragment::createNewBalanceHolder, R.layout.default_balance_new_balance)
        addLayoutDelegate(SeparatorItem::class.java, this@BalancesFragment::createSpaceSeparatorHolder, R.layout.space_separator_holder)
        addLayoutDelegate(StringKeyItem::class.java, this@BalancesFragment::createRoundHeaderHolder, R.layout.round_header_holder)
        addLayoutDelegate(StringIdItem::class.java, this@BalancesFragment::createRoundFooterHolder, R.layout.round_footer_holder)
        addLayoutDelegate(FixedDiffable::class.java, this@BalancesFragment::createPlaceholderHolder, R.layout.default_balance_placeholder)
    }

    /**
     * Stays false until accept receives data without placeholder items, and it is never reset
     * after that.
     */
    private var firstLoad = false

    companion object {
        fun newInstance(): BalancesFragment {
            return BalancesFragment().apply {
                // retainInstance keeps this fragment instance, and with it the firstLoad flag and
                // the adapter, across configuration changes.
                retainInstance = true
            }
        }

        private fun showOffers(fragment: BalancesFragment, offers: List<OfferPojo>) {
            fragment.showOffersDialog(offers)
        }

        private fun requestRefresh(fragment: BalancesFragment) {
            fragment.presenter.dispatch(BalancesView.RefreshIntent())
        }

        private fun finishActivity(fragment: BalancesFragment, view: View) {
            // An error dismissed before any placeholder-free data has arrived closes the whole
            // screen instead of leaving it open.
            if (!fragment.firstLoad) fragment.activity?.finish()
        }
    }

    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        return ErrorResolver.ErrorResolverBuilder.create(activity).setListener { finishActivity(this, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setHasFixedSize(true)
            swipeRefresh.setColorSchemeResources(R.color.amber_700)
            // A pull gesture only dispatches a refresh; the spinner is switched off later by
            // setRefreshingState.
            swipeRefresh.setOnRefreshListener { requestRefresh(this@BalancesFragment) }
        }
    }

    /**
     * Example: data of three balance items sets firstLoad, while data containing a FixedDiffable
     * leaves it as it was. An empty list counts as placeholder-free because all returns true on an
     * empty list, and null data leaves the flag unchanged.
     */
    override fun accept(viewState: BalancesViewState) {
        // Stays set once data without placeholders has arrived
        firstLoad = firstLoad || (viewState.data?.all { it !is FixedDiffable } ?: false)
        // The overlay progress is skipped while the swipe spinner is already showing, and before
        // firstLoad is set.
        if (!binding.swipeRefresh.isRefreshing && firstLoad) setProgressVisible(viewState.isLoading)
        setRefreshingState(viewState.isLoading)
        adapter.replaceItems(viewState.data)
        adapter.notifyDataSetChanged()
        viewState.error?.let {
            // The error travels on every state that carries it, so resolution goes through
            // resolveIfNotShown.
            errorResolver.resolveIfNotShown(it, fragmentManager)
        }
    }

    private fun setRefreshingState(isLoading: Boolean) {
        // Can only switch the spinner off: refreshing true with isLoading false gives false, while
        // a spinner that is off stays off even during loading.
        binding.swipeRefresh.isRefreshing = binding.swipeRefresh.isRefreshing && isLoading
    }

    /**
     * The binding delegate uses CreateMethod.BIND, so it binds to the view inflated here rather
     * than inflating its own.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_balances, container, false)

    /**
     * activity!! throws if the fragment is not attached when the component is created.
     */
    override fun onCreateNonConfigurationComponent(): BalancesComponent = (activity!!.application as AuthenticatedApplication).accountScopeHolder.profileBuilder().build().getSettingsComponent()

    private fun showOffersDialog(offers: List<OfferPojo>) {
        // The dialog is created first so that each offer holder can capture it and dismiss it
        // after a pick.
        val dialog = AlertDialog.Builder(requireContext()).create()
        val adapter = AwesomeAdapter<Any>()
        adapter.addLayoutDelegate(OfferPojo::class.java, { view, viewGroup -> createOfferDialogHolder(this, dialog, view, viewGroup) }, R.layout.default_balance_dialog_item)
        adapter.replaceItems(offers)
        val recyclerView = LayoutInflater.from(requireContext()).inflate(R.layout.simple_alert_list_recycler, null, false) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        dialog.setView(recyclerView)
        dialog.show()
    }

    /**
     * On a pick, the offer intent is dispatched before analytics is recorded, and then the dialog
     * closes.
     */
    private fun createOfferDialogHolder(fragment: BalancesFragment, dialog: AlertDialog, view: View, viewGroup: ViewGroup) = OfferHolder(view, viewGroup) { offerPojo ->
        with(fragment) {
            presenter.dispatch(BalancesView.OfferSelectedIntent(offerPojo))
            presenter.analytics.trackOfferSelected(offerPojo)
        }
        dialog.dismiss()
    }

    private fun createBalanceChooserHolder(view: View, viewGroup: ViewGroup) = DefaultBalanceChooserHolder(view, viewGroup) { balance -> presenter.dispatch(BalancesView.BalanceSelectedIntent(balance)) }

    /**
     * The holder's callback supplies the offers list, which is shown in the dialog after the
     * open-account click is tracked.
     */
    private fun createNewBalanceHolder(view: View, viewGroup: ViewGroup) = OpenNewBalanceHolder(view, viewGroup) {
        with(presenter) {
            analytics.trackOpenAccountClick()
        }
        showOffers(this@BalancesFragment, it)
    }

    private fun createSpaceSeparatorHolder(view: View, viewGroup: ViewGroup) = SpaceSeparatorHolder(view, viewGroup)

    private fun createRoundHeaderHolder(view: View, viewGroup: ViewGroup) = RoundHeaderHolder(view, viewGroup)

    private fun createRoundFooterHolder(view: View, viewGroup: ViewGroup) = RoundFooterHolder(view, viewGroup)

    private fun createPlaceholderHolder(view: View, viewGroup: ViewGroup) = DefaultBalancePlaceholderHolder(view, viewGroup)
}
