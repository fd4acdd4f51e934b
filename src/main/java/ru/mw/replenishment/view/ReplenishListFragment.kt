/*
 * Shows replenishment options in a RecyclerView and renders each state that the presenter passes
 * to accept. An error state goes to the error resolver. If that error is a network error and no
 * real item is shown, a connectivity receiver waits for the network to return, asks the presenter
 * to reload, and then unregisters itself. The screen also reads the balance to replenish from the
 * launching intent and can build a share-link view.
 */
package ru.mw.replenishment.view

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alvanor.AccountComponent
import app.replenish.model.ReplenishListItem
import app.replenish.model.ReplenishStaticItem
import app.replenish.model.ReplenishViewState
import ru.mw.R
import ru.mw.analytics.ShareChooseListener
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.replenishment.ReplenishView
import ru.mw.replenishment.ReplenishmentPresenter
import ru.mw.replenishment.view.holder.ReplenishItemHolder
import ru.mw.replenishment.view.holder.ReplenishPlaceholder
import ru.mw.utils.Utils
import ru.mw.utils.ui.ValueCallback
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.WrapperAdapter

class ReplenishListFragment : QiwiPresenterControllerFragment<AccountComponent, ReplenishmentPresenter>(), ReplenishView {

    private lateinit var recyclerView: RecyclerView

    private lateinit var wrapperAdapter: WrapperAdapter

    /**
     * Non-null only while a reload is waiting for the network. Registration and removal both go
     * through this field, so at most one receiver is pending.
     */
    private var connectivityReceiver: BroadcastReceiver? = null

    private lateinit var adapter: AwesomeAdapter<Diffable<*>>

    override fun accept(viewState: ReplenishViewState) {
        // An error state leaves the current rows untouched; only an error-free state replaces
        // them.
        viewState.error?.let {
            errorResolver.resolveThrowable(it)
            // reload once the network is back if nothing could be shown
            if (isNetworkErrorWithoutItems(it)) {
                registerConnectivityReceiver()
            }
        } ?: run {
            adapter.replaceItems(viewState.items)
            adapter.notifyDataSetChanged()
        }
    }

    private fun isNetworkErrorWithoutItems(error: Throwable): Boolean {
        // Placeholder rows do not count here. For example, a network error while only
        // ReplenishStaticItem placeholders are shown starts the reconnect wait, but the same error
        // over loaded items does not.
        return adapter.items.count { it is ReplenishListItem } == 0 && ErrorMapper.classifyNetworkError(error) == ErrorMapper.ErrorKind.NETWORK_ERROR
    }

    /**
     * The share row gets 20 dp side margins and 16 dp vertical margins and shows a link built from
     * the account's digits only. Its click handler needs the fragment to still be attached.
     */
    fun createSharedLinkView(account: String): View {
        val view = LayoutInflater.from(context).inflate(R.layout.shared_link_layout, null) as LinearLayout
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
                Utils.dipToPx(20f), Utils.dipToPx(16f),
                Utils.dipToPx(20f), Utils.dipToPx(16f))
        view.layoutParams = layoutParams
        val text = "wallet.example/p/" + Utils.digitsOnly(account)
        (view.findViewById<View>(R.id.description) as TextView).text = text
        view.setOnClickListener {
            ReplenishAnalytics.trackShareClick()
            startActivity(createShareIntent(context!!, text))
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.replenish_fragment_list, null)
        recyclerView = view.findViewById(R.id.replenishment_list_recycler)
        adapter = AwesomeAdapter()
        // A tap on a ReplenishListItem row logs its title, then launches what the item's
        // createViewHolder returns for the current activity.
        adapter.delegates
                .addDelegate(LayoutDelegate(
                        { it is ReplenishListItem },
                        { view, parent ->
                            val callback = ValueCallback { item: ReplenishListItem ->
                                ReplenishAnalytics.trackTitle(item.title)
                                item.createViewHolder(activity).launch()
                            }
                            ReplenishItemHolder(view, parent, callback)
                        },
                        R.layout.replenish_list_item))
        adapter.addLayoutDelegate(ReplenishStaticItem::class.java, { view, parent -> ReplenishPlaceholder(view, parent) }, R.layout.replenish_list_placeholder)
        wrapperAdapter = WrapperAdapter(adapter)
        wrapperAdapter.addHeader(createSpaceSeparator())
        recyclerView.adapter = wrapperAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        ReplenishAnalytics.trackOpenPage()
        // The intent extra takes priority. Only if it is absent is the data URI parameter written
        // by addBalanceParam used, and if neither is present the balance is set to null.
        requireActivity().intent.getStringExtra("balance_to_replenish")?.let {
            presenter.balance = it
        } ?: requireActivity().intent.data?.getQueryParameter("balance_to_replenish").let {
            presenter.balance = it
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending connectivity receiver so that a waiting reload does not outlive the
        // view.
        unregisterConnectivityReceiver()
    }

    override fun onCreateNonConfigurationComponent(): AccountComponent =
            ((activity!!
                    .application as AuthenticatedApplication).accountScopeHolder.replenishmentComponent())


    fun createSpaceSeparator(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.space_separator_holder, null) as LinearLayout
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPx(10f))
        return view
    }

    private fun registerConnectivityReceiver() {
        // Any earlier receiver is removed first, so repeated network errors do not stack
        // receivers.
        unregisterConnectivityReceiver()
        connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Broadcasts that report no connectivity are ignored. The first one that does not
                // report it triggers a single reload and removes the receiver.
                if (intent != null && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    presenter.loadReplenishment()
                    unregisterConnectivityReceiver()
                }
            }
        }
        activity
                ?.registerReceiver(
                        connectivityReceiver,
                        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                )
    }

    private fun unregisterConnectivityReceiver() {
        connectivityReceiver?.let {
            activity?.unregisterReceiver(it)
            connectivityReceiver = null
        }
    }

    private fun createShareIntent(context: Context, shareText: String): Intent {
        val textIntent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
        textIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        // From API 23, the chooser also receives an IntentSender for a broadcast to
        // ShareChooseListener tagged with share_source, so the chosen target can be reported.
        // Older versions get a plain chooser.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(context, ShareChooseListener::class.java)
            intent.putExtra(
                    "share_source",
                    "remittance_short_link_share"
            )
            // With a fixed request code of 0, FLAG_CANCEL_CURRENT replaces any earlier pending
            // broadcast created this way.
            val sender: IntentSender = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).intentSender
            Intent.createChooser(
                    textIntent,
                    context.getString(R.string.general_postpay_choose),
                    sender
            )
        } else {
            Intent.createChooser(
                    textIntent,
                    context.getString(R.string.general_postpay_choose)
            )
        }
    }

    fun getAccountNumber(): String? {
        // The cast to AuthenticatedApplication requires an attached activity.
        return (activity?.application as AuthenticatedApplication)
                .accountScopeHolder.authCredentialsHolder().accountName
    }
}
