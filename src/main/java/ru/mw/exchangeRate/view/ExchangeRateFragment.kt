/*
 * Shows the exchange-rate list as an MVI view. The presenter pushes ExchangeRateViewState values
 * into accept, which swaps the adapter's rows, may stop the refresh spinner and passes errors to
 * the error resolver. A swipe calls presenter.requestLoading, and its result returns the same way.
 * If the resolver's listener fires while placeholder rows are listed, the activity finishes.
 */
package ru.mw.exchangeRate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.error.ErrorResolver
import ru.mw.exchangeRate.di.ExchangeRateComponent
import ru.mw.exchangeRate.presenter.ExchangeData
import ru.mw.exchangeRate.presenter.ExchangeDataPlaceholder
import ru.mw.exchangeRate.presenter.ExchangeRatePresenter
import ru.mw.exchangeRate.presenter.Title
import ru.mw.exchangeRate.presenter.TitlePlaceholder
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.AppHolder
import ru.mw.utils.ui.adapters.AwesomeAdapter
import ru.mw.utils.ui.adapters.Diffable

class ExchangeRateFragment : QiwiPresenterControllerFragment<ExchangeRateComponent, ExchangeRatePresenter>(), ExchangeRateView {

    companion object {

        fun createInstance(): ExchangeRateFragment {
            return ExchangeRateFragment().apply {
                // Keeps this instance, with its adapter and rows, across configuration changes, so
                // the activity finds it by container id and adds no second one.
                retainInstance = true
            }
        }
    }

    /**
     * Built once per instance, so the same adapter and rows are reattached to each new
     * RecyclerView in onViewCreated.
     */
    private val adapter = AwesomeAdapter<Diffable<Any>>().apply {
        addLayoutDelegate(TitlePlaceholder::class.java, ::createTitlePlaceholderHolder, R.layout.exchange_rate_title_placeholder)
        addLayoutDelegate(Title::class.java, ::createTitleHolder, R.layout.exchange_rate_title)
        addLayoutDelegate(ExchangeDataPlaceholder::class.java, ::createDataPlaceholderHolder, R.layout.exchange_rate_data_placeholder)
        addLayoutDelegate(ExchangeData::class.java, ::createDataHolder, R.layout.exchange_rate_data)
    }

    private lateinit var swipeRefresh: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exchange_rate, container, false)
    }

    override fun onCreateNonConfigurationComponent(): ExchangeRateComponent {
        // Needs an attached activity whose application is an AuthenticatedApplication; otherwise
        // the !! or the cast throws.
        return (activity!!.application as AuthenticatedApplication).accountScopeHolder.exchangeRateComponent()
    }

    override fun accept(viewState: ExchangeRatePresenter.ExchangeRateViewState) {
        viewState.run {
            // Null data keeps the current rows; otherwise all items are replaced and the whole
            // list is redrawn.
            data?.let { newItems ->
                adapter.run {
                    replaceItems(newItems)
                    notifyDataSetChanged()
                }
            }
            // Can only switch the spinner off: true stays true only while isLoading is true, and
            // false always stays false. onViewCreated must have set swipeRefresh first.
            swipeRefresh.isRefreshing = swipeRefresh.isRefreshing && viewState.isLoading
            // Errors go to the resolver configured in errorResolverBuilder.
            error?.run { errorResolver.resolveThrowable(this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.run {
            findViewById<RecyclerView>(R.id.exchangeRateRecycler)
                    .run {
                        adapter = this@ExchangeRateFragment.adapter
                        layoutManager = LinearLayoutManager(this@ExchangeRateFragment.context)
                        setHasFixedSize(true)
                    }
            swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.exchangeRateSwipeRefresh)
                    .apply {
                        setColorSchemeResources(R.color.amber_700)
                        // Only requests a load; the rows and the spinner reset come back through
                        // accept.
                        setOnRefreshListener { presenter.requestLoading() }
                    }
            // Runs on every view creation, so a retained fragment tracks the screen again after
            // each rebuild.
            trackScreenOpen()
        }
    }

    fun trackScreenOpen() {
        AnalyticsHolder
                .getTracker()
                .trackWithContext(
                        AppHolder.getApplication(),
                        AnalyticsItem(getString(R.string.exchange_rate_screen_name), "Open", "Page", null, null)
                )
    }

    protected override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        // The listener ties error handling to finishIfPlaceholderPresent, and the action is
        // labelled with the screen name.
        return super.errorResolverBuilder()
                .setListener { finishIfPlaceholderPresent() }
                .setAction(getString(R.string.exchange_rate_screen_name))
    }

    // Closes the screen when the data has not been loaded yet
    private fun finishIfPlaceholderPresent() {
        // One ExchangeDataPlaceholder anywhere is enough; an empty list or only real rows leave
        // the activity open.
        adapter.items.firstOrNull { it is ExchangeDataPlaceholder }
                ?.run { activity?.finish() }
    }

    /**
     * These four factories match the (itemView, root) signature that addLayoutDelegate takes.
     */
    private fun createTitlePlaceholderHolder(itemView: View?, root: ViewGroup?) = TitlePlaceholderHolder(itemView, root)

    private fun createTitleHolder(itemView: View?, root: ViewGroup?) = TitleHolder(itemView, root)

    private fun createDataPlaceholderHolder(itemView: View?, root: ViewGroup?) = ExchangeDataPlaceholderHolder(itemView, root)

    private fun createDataHolder(itemView: View?, root: ViewGroup?) = ExchangeDataHolder(itemView, root)
}
