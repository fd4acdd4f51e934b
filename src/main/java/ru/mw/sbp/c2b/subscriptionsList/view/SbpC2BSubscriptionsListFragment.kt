/*
 * Shows a screen listing SBP C2B subscriptions, each row with a delete button, and redraws it from
 * view states sent by the view model. onCreateView inflates the layout, and onViewCreated then
 * finds the views and wires the RecyclerView and toolbar. accept, which renders each state, uses
 * those lateinit views, so it must not run before onViewCreated. User taps become actions sent to
 * the view model. Navigation results either finish the host activity or open a delete-result
 * screen, and every onResume asks for the list again.
 */
package ru.mw.sbp.c2b.subscriptionsList.view

import ru.mw.utils.ui.flex.setBinder
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.mw.common.sbp.c2bSubscriptionsList.api.model.SbpC2bSubscription
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListAction
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewModel
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewState
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListNavigation
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.c2b.subscriptionsList.di.SbpSubscriptionsListScopeHolder
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.testing.setDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.flex.createFlexAdapter
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder
import sq.R
import alert.dialog.AlertDialogBuilder

class SbpC2BSubscriptionsListFragment :
    QiwiViewModelFragmentV2<SbpC2BSubscriptionsListViewModel, SbpC2BSubscriptionsListViewState, SbpC2BSubscriptionsListNavigation>() {

    private lateinit var toolbar: Toolbar

    /**
     * The stub is the empty-list placeholder. Its title and subtitle come from the state's
     * emptyListShowData pair.
     */
    private lateinit var stub: View
    private lateinit var stubTitle: TextView
    private lateinit var stubSubtitle: TextView

    private lateinit var subscriptionListContainer: View
    private lateinit var subscriptionListDescription: TextView

    /**
     * Built when the fragment is constructed. The binder reads viewModel only inside click
     * listeners, so it is not touched before the fragment is ready.
     */
    private val flexAdapter = createFlexAdapter {
        // Only non-null SubscriptionItem instances use this layout, since that final class has no
        // subclasses.
        addLayoutDelegate(
            LayoutDelegate(
                LayoutDelegate.Predicate2 { subItem: Diffable<*>? ->
                    subItem != null && subItem.javaClass.isAssignableFrom(SubscriptionItem::class.java)
                },
                LayoutDelegate.HolderBinder { view, parent ->
                    FlexHolder(
                        FlexBinding<SubscriptionItem>().apply {
                            // Runs on every bind. The merchant name is kept to one line, capped at
                            // 8 ems and cut with an ellipsis.
                            setBinder { subscriptionItem: SubscriptionItem ->
                                findViewById<TextView>(R.id.merchantItemText).apply {
                                    this.text = subscriptionItem.merchantItem.merchantName
                                    maxLines = 1
                                    ellipsize = TextUtils.TruncateAt.END
                                    setEms(8)
                                }
                                findViewById<ImageView>(R.id.deleteItemImage).apply {
                                    // The listener is set again on each bind, so a recycled row
                                    // sends the item it currently shows.
                                    setOnClickListener {
                                        viewModel.send(SbpC2BSubscriptionsListAction.DeleteRequest(subscriptionItem.merchantItem))
                                    }
                                }

                                setDescription(subscriptionItem.merchantItem.merchantName)
                            }
                        }, view, parent)
                },
                SubscriptionItem.LAYOUT_ID
            )
        )

        // Rows are matched by legalEntityId. SubscriptionItem does not override hashCode, and
        // every state builds new wrappers, so matched rows are normally counted as changed and
        // bound again.
        useItemsComparator { old, new -> old.diffId == new.diffId }
        useContentsComparator { old, new -> old.hashCode() == new.hashCode() }
    }

    /**
     * Two subscriptions with the same legalEntityId are treated by the adapter as the same row.
     */
    class SubscriptionItem(val merchantItem: SbpC2bSubscription) : Diffable<String> {
        override fun getDiffId() = merchantItem.legalEntityId

        companion object {
            val LAYOUT_ID = R.layout.merchant_item_holder
        }
    }

    /**
     * A null title or subtitle is shown as an empty string. Each button is added only when its
     * action side is present. Tapping a button closes the dialog first and then sends the button's
     * action, if it has one.
     */
    private fun showAlert(alert: ActionableAlert<SbpC2BSubscriptionsListAction>) {
        AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")
            .apply {
                alert.leftAction?.also { leftAction ->
                    setLeftButton(leftAction.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        leftAction.action?.also { viewModel.send(it) }
                    }
                }
                alert.rightAction?.also { rightAction ->
                    setRightButton(rightAction.title) { _, dialogAsView ->
                        dialogAsView.dismiss()
                        rightAction.action?.also { viewModel.send(it) }
                    }
                }
            }.also {
                // requireActivity throws if the fragment is no longer attached when the alert
                // arrives.
                val activity: FragmentActivity = requireActivity()
                DialogContainer(activity)
                    .show(it)
            }
    }

    override fun provideFactory(): ViewModelSource<SbpC2BSubscriptionsListViewModel> {
        // Builds the scope holder from the application context, binds it, and takes the view model
        // source from its subscriptions-list component.
        return requireActivity().applicationContext.let(::SbpSubscriptionsListScopeHolder).bind().subscriptionsListComponent()
    }

    /**
     * Only non-null fields are applied, so a null field leaves that part of the screen as it was.
     */
    override fun accept(viewState: SbpC2BSubscriptionsListViewState) {
        viewState.isLoading?.also { setProgressVisible(it) }
        // The stub is never hidden here. It is hidden only when a non-empty list arrives.
        viewState.emptyListShowData?.also {
            stub.visibility = View.VISIBLE
            stubTitle.text = it.first
            stubSubtitle.text = it.second
        }
        viewState.subscriptionsList?.also { list ->
            subscriptionListContainer.visibility = View.VISIBLE
            subscriptionListDescription.text = viewState.screenSubtitle
            flexAdapter.replaceItems(list.map(::SubscriptionItem))
            // For an empty list, the container is shown and then set to GONE, and the stub keeps
            // its state. For a list of two, the container stays visible and the stub is hidden.
            if (list.isEmpty()) {
                subscriptionListContainer.visibility = View.GONE
            } else {
                stub.visibility = View.GONE
            }
        }
        // A dialog opens each time a state carries an alert.
        viewState.alert?.also { showAlert(it) }
    }

    override fun handleDestination(destination: SbpC2BSubscriptionsListNavigation) {
        // The base class handles the destination first. Dismiss then closes the whole host
        // activity, not just this fragment.
        super.handleDestination(destination)

        if (destination is SbpC2BSubscriptionsListNavigation.Dismiss) {
            requireActivity().finish()
        } else if (destination is SbpC2BSubscriptionsListNavigation.DeleteResult) {
            SbpC2BSubscriptionDeleteResultActivity
                .launch(requireContext(), destination.resolution)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so the list is fetched again after returning from the
        // delete-result screen.
        viewModel.send(SbpC2BSubscriptionsListAction.Load)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.subscriptionsListRecyclerView)
            .also {
                it.adapter = flexAdapter
                it.layoutManager = LinearLayoutManager(requireContext())
                it.setHasFixedSize(true)
            }

        toolbar = view.findViewById(R.id.subscriptionsListToolbar)

        stub = view.findViewById(R.id.stubForEmptySubscriptionsList)
        stubTitle = view.findViewById(R.id.stubTitle)
        stubSubtitle = view.findViewById(R.id.stubSubtitle)

        subscriptionListContainer = view.findViewById(R.id.subscriptionListContainer)
        subscriptionListDescription = view.findViewById(R.id.subscriptionListDescription)

        // The back arrow sends Close to the view model instead of finishing directly. Closing
        // happens only when a Dismiss destination comes back.
        toolbar.setNavigationOnClickListener {
            viewModel.send(SbpC2BSubscriptionsListAction.Close)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_subscriptions_list, container, false)
    }

}
