/*
 * Shows the payment history as a RecyclerView list. The fragment pushes HistoryFilter queries into
 * a PublishSubject exposed through getQueryStream, and results come back through showHistory,
 * showError and setQuery. Until the first page arrives, the list shows a fixed set of placeholder
 * rows, and each later result is applied through a DiffUtil diff built with HistoryDiffUtils. The
 * current query is state shared by several methods: setQuery and showHistory set it, refresh and
 * retry re-emit it, and it decides the filter menu icon and whether an error applies. Row actions
 * open a details dialog, filter actions put a filter fragment in place, and a repeat payment
 * starts an activity whose result triggers a refresh.
 */
package ru.mw.history.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.history.item.DateHistoryItem;
import app.history.item.DiffItem;
import app.history.item.EndHistoryItem;
import app.history.item.FilterEndHistoryItem;
import app.history.item.FilteredTotalHistoryItem;
import app.history.item.LoadHistoryItem;
import app.history.item.SimpleHistoryItem;
import app.payments.PaymentMethod2;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.databinding.HistoryFragmentBinding;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiPresenterControllerFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import ru.mw.history.adapter.viewHolder.DatedHistoryItemListHolder;
import ru.mw.history.adapter.viewHolder.EndOfHistoryViewHolder;
import ru.mw.history.adapter.viewHolder.FilteredHistoryViewHolder;
import ru.mw.history.adapter.viewHolder.FilteredTotalViewHolder;
import ru.mw.history.adapter.viewHolder.HistoryItemListHolder;
import ru.mw.history.adapter.viewHolder.LoadingHistoryViewHolder;
import ru.mw.history.adapter.viewHolder.PlaceholderDatedViewHolder;
import ru.mw.history.adapter.viewHolder.PlaceholderViewHolder;
import ru.mw.history.api.HistoryFilter;
import ru.mw.history.di.HistoryScopeHolder;
import ru.mw.history.di.ListPresenterInjector;
import ru.mw.history.model.PaymentHistoryModel;
import ru.mw.history.presenter.PaymentHistoryPresenter;
import ru.mw.history.view.details.HistoryItemDetailsFragment;
import ru.mw.providerslist.view.PaymentsAndTransfersActivity;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.ViewHolder;

import reports.filter.ReportsFilterListener;

import rx.Observable;
import rx.subjects.PublishSubject;

public class HistoryListFragment extends QiwiPresenterControllerFragment<ListPresenterInjector, PaymentHistoryPresenter>
        implements HistoryListView, ReportsFilterListener, HistoryItemActions, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key under which newInstance stores a random UUID; getUuid reads it back to key the
     * presenter arguments and to match a requested details item to this fragment.
     */
    private static final String UUID_KEY_ARG = "uuid_key";

    /**
     * Queries leave the fragment through this subject; as a PublishSubject it delivers only to
     * subscribers attached at the moment of emission, so a query emitted before anyone subscribes
     * to getQueryStream is not replayed.
     */
    private PublishSubject<HistoryFilter> querySubject = PublishSubject.create();
    public HistoryFragmentBinding binding;
    private AwesomeAdapter<DiffItem> adapter;
    private ViewHolder<DiffItem> errorViewHolder;
    /**
     * Last query known to the view, set by setQuery and by non-placeholder results in showHistory;
     * while it is null, onRefresh emits nothing and the menu shows the unfiltered icon.
     */
    private HistoryFilter query;

    /**
     * Puts a fresh random UUID into the caller's own bundle before making it the arguments. The
     * instance is retained across configuration changes, so fields such as binding and adapter
     * survive, and it adds an options menu.
     */
    public static HistoryListFragment newInstance(Bundle bundle) {
        HistoryListFragment instance = new HistoryListFragment();
        bundle.putSerializable(UUID_KEY_ARG, UUID.randomUUID());
        instance.setArguments(bundle);
        instance.setRetainInstance(true);
        instance.setHasOptionsMenu(true);
        instance.setMenuVisibility(true);
        return instance;
    }

    /**
     * The error screen's button refreshes, the unfiltered empty view's button opens payments and
     * transfers, and the filtered empty view's button opens the filter screen.
     */
    private void bindClickListeners() {
        binding.error.actionButton.setOnClickListener(this::onRefreshClick);
        binding.emptyReports.resetButton.setOnClickListener(this::openPaymentsAndTransfers);
        binding.emptyNoHistoryReports.resetButton.setOnClickListener(this::onFilterClick);
    }

    private void setupRecyclerView() {
        binding.historyList.setHasFixedSize(true);
        binding.historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.historyList.setDrawingCacheEnabled(true);
        binding.historyList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        setupAdapter();
    }

    private void setupRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void applyRefreshColors() {
        // Reads four theme colour attributes for the pull-to-refresh spinner; an attribute the
        // theme lacks yields 0, and the TypedArray must be recycled after reading.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.pullToRefreshColor1,
                R.attr.pullToRefreshColor2,
                R.attr.pullToRefreshColor3,
                R.attr.pullToRefreshColor4});

        binding.swipeRefreshLayout.setColorSchemeColors(
                a.getColor(0, 0),
                a.getColor(1, 0),
                a.getColor(2, 0),
                a.getColor(3, 0)
        );

        a.recycle();
    }

    private void setupAdapter() {
        // Each delegate maps a DiffItem class to a holder factory and a layout, so any item type
        // put into the list needs a delegate here. The list starts with the defaultHistory
        // placeholders; that field is initialised when the fragment is constructed, so it is
        // already set when onCreateView gets here.
        adapter = new AwesomeAdapter();

        adapter.addLayoutDelegate(SimpleHistoryItem.class, this::createItemHolder, R.layout.history_list_item);
        adapter.addLayoutDelegate(DateHistoryItem.class, DatedHistoryItemListHolder::new, R.layout.payment_history_dated);
        adapter.addLayoutDelegate(LoadHistoryItem.class, this::createLoadingHolder, R.layout.separator_loading_list_item);
        adapter.addLayoutDelegate(EndHistoryItem.class, EndOfHistoryViewHolder::new, R.layout.separator_endless_history_end_list_item);
        adapter.addLayoutDelegate(FilterEndHistoryItem.class, this::createFilteredHolder, R.layout.separator_dated_history_end_list_item);
        adapter.addLayoutDelegate(FilteredTotalHistoryItem.class, HistoryListFragment::createFilteredTotalHolder, R.layout.history_filtered_total);
        adapter.addLayoutDelegate(DatedPlaceholderItem.class, PlaceholderDatedViewHolder::new, R.layout.payment_history_dated_placeholder);
        adapter.addLayoutDelegate(PlaceholderItem.class, PlaceholderViewHolder::new, R.layout.payment_history_placeholder);

        binding.historyList.setAdapter(adapter);
        binding.historyList.setItemAnimator(new DefaultItemAnimator());
        adapter.replaceItems(defaultHistory);
    }

    /**
     * Empty state for a filtered query with no results: hides the list, the error and the other
     * empty view, and shows the view whose button reopens the filter.
     */
    public void showEmptyView() {
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.emptyReports.getRoot().setVisibility(View.GONE);
        binding.error.getRoot().setVisibility(View.GONE);
        binding.emptyNoHistoryReports.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void startPayment(SimpleHistoryItem item) {
        // Builds a repeat-payment URI from the item (provider id, QIWI method type, transaction
        // id, account, amount, greeting-card flag, comment) and starts it with request code 122,
        // which onActivityResult matches. It then tracks the swipe and subscribes to
        // PaymentFormAnalytics events so that their source is set to the history list.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(PaymentActivity.buildRepeatUri(
                item.getProvider().getId(),
                PaymentMethod2.PaymentMethodType.QIWI,
                String.valueOf(item.getTxnId()),
                item.getAccount(),
                item.getSum().toMoneyValue(),
                item.isGreetingCardAttached(),
                item.getComment()
        ));
        startActivityForResult(i, 122);
        AnalyticsDispatcher.getInstance().trackSwipeU(getContext(), getPresenter().getAccount().name);

        AnalyticsHolder.getTracker().register(PaymentFormAnalytics.class);
        AnalyticsHolder.getTracker()
                .observeEvents(PaymentFormAnalytics.class)
                .subscribe(HistoryListFragment::trackScreen);
    }

    /**
     * Shown by showHistory when an unfiltered query finishes with no items; reveals the empty view
     * whose button opens payments and transfers.
     */
    public void showLoadingView() {
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.emptyNoHistoryReports.getRoot().setVisibility(View.GONE);
        binding.error.getRoot().setVisibility(View.GONE);
        binding.emptyReports.getRoot().setVisibility(View.VISIBLE);
    }

    private ViewHolder createItemHolder(View view, ViewGroup parent) {
        // Passes this fragment for both callback parameters of the row holder.
        return new HistoryItemListHolder(view, parent, this, this);
    }

    /**
     * Callback given to the loading row: re-emits the current query field as it is, while
     * onQueryChanged emits whatever query the row supplies.
     */
    private void retryLoad() {
        querySubject.onNext(query);
    }

    private void onQueryChanged(HistoryFilter query) {
        querySubject.onNext(query);
    }

    private ViewHolder createLoadingHolder(View view, ViewGroup parent) {
        return new LoadingHistoryViewHolder(view, parent, this::retryLoad, this::onQueryChanged);
    }

    private ViewHolder createFilteredHolder(View view, ViewGroup parent) {
        return new FilteredHistoryViewHolder(view, parent, this);
    }

    private static ViewHolder createFilteredTotalHolder(View view, ViewGroup parent) {
        return new FilteredTotalViewHolder(view, parent);
    }

    @Override
    public void onFilterSelected(SimpleHistoryItem item) {
        // Opens the item's details as a dialog fragment, with the item stored in the arguments
        // under "HISTORY_ITEM"; showHistory also calls this for a requested details item.
        Bundle arguments = new Bundle();
        arguments.putSerializable("HISTORY_ITEM", item);
        HistoryItemDetailsFragment detailsFragment = HistoryItemDetailsFragment.newInstance(arguments);
        detailsFragment.show(getFragmentManager(), "tag_history_details");
    }

    @Override
    public void showHistory(PaymentHistoryModel.History result) {
        PaymentHistoryModel.History newResult;
        // While the first page is still loading, keep showing the placeholder rows
        if (result.isEmpty() && result.isLoading()) {
            // In the placeholder case the query field is left alone, so a result that is empty but
            // still loading does not replace the last known query.
            newResult = defaultHistory;
        } else {
            query = result.getQuery();
            newResult = result;
        }

        // Both lists are copied before diffing so the diff compares fixed snapshots; the adapter's
        // items are swapped first and then the computed diff is dispatched, so RecyclerView gets
        // per-row change notifications.
        List<DiffItem> oldItems = new ArrayList<>(adapter.getItems());
        List<DiffItem> newItems = new ArrayList<>(newResult);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HistoryDiffUtils(oldItems, newItems));
        binding.emptyNoHistoryReports.getRoot().setVisibility(View.GONE);
        binding.emptyReports.getRoot().setVisibility(View.GONE);
        binding.error.getRoot().setVisibility(View.GONE);
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        adapter.replaceItems(newItems);
        diffResult.dispatchUpdatesTo(adapter);
        binding.swipeRefreshLayout.setRefreshing(false);

        // An empty result that is still loading was already swapped for the 13 placeholder rows
        // above, so this branch runs only for a finished empty result: a filtered one goes to
        // showEmptyView and an unfiltered one to showLoadingView.
        if (newResult.isEmpty() && !newResult.isLoading()) {
            if (newResult.getQuery().hasFilter()) {
                showEmptyView();
            } else {
                showLoadingView();
            }
        }

        // Open the details of a requested item once, and only in the fragment that requested it
        if (newResult.getShowDetailsItem() != null
                && (newResult.getShowDetailsItem().getUUID() != null)
                && (newResult.getShowDetailsItem().getUUID().equals(getUuid()))
                && !newResult.getShowDetailsItem().isShown()) {
            // Marked as shown before the dialog opens, so later emissions carrying the same
            // details item do not open it again.
            newResult.getShowDetailsItem().setShown(true);
            onFilterSelected(newResult.getShowDetailsItem().getSimpleHistoryItem());
        }
    }

    @Override
    public void setQuery(HistoryFilter query) {
        // Stores the query and invalidates the options menu, so that onCreateOptionsMenu picks the
        // filter icon again for the new query.
        this.query = query;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showError(PaymentHistoryModel.HistoryError historyError) {
        // An error for any request other than the current query is ignored, for example a late
        // failure of a query that has since been replaced.
        if (historyError.getQuery().isSameRequest(query)) {
            binding.swipeRefreshLayout.setRefreshing(false);
            getErrorResolver().resolveThrowable(historyError.getError());
            // When real rows are showing (the list is non-empty and does not start with a
            // placeholder), the error stays inline. A trailing loading row with no query yet gets
            // the resolved error message as its query, and only that row is rebound. Otherwise the
            // list gives way to the full error screen, whose button calls onRefresh.
            if (adapter.getItemCount() != 0 && !(adapter.getItems().get(0) instanceof DatedPlaceholderItem)) {
                final DiffItem item = adapter.getItems().get(adapter.getItemCount()-1);
                if (item instanceof LoadHistoryItem) {
                    LoadHistoryItem loadingHistoryItem = (LoadHistoryItem) item;
                    if (!loadingHistoryItem.hasQuery()) {
                        loadingHistoryItem.setQuery(getErrorResolver().getResolvedMessage());
                        adapter.notifyItemChanged(adapter.getItemCount()-1);
                    }
                }
            } else {
                binding.swipeRefreshLayout.setVisibility(View.GONE);
                binding.error.getRoot().setVisibility(View.VISIBLE);
                binding.error.messageText.setText(R.string.cannot_load_info);
                binding.error.actionButton.setText(R.string.btRepeat_one_more_try);
            }
        }
    }

    @Override
    public PaymentHistoryPresenter.HistoryQueryHolder buildPresenterArgs() {
        // The holder is keyed by this fragment's UUID. Arguments become the starting filter:
        // "date_from", formatted with DATERANGE_FORMAT, goes to withPersonId; "date_to" goes to
        // withNextTxnDate; and "qvxCardId" sets operation "QIWI_CARD" with the card id as next
        // transaction id. Each with call's result is reassigned, so each step builds on the
        // previous one.
        PaymentHistoryPresenter.HistoryQueryHolder holder = new PaymentHistoryPresenter.HistoryQueryHolder(getUuid());
        if (getArguments() != null) {
            HistoryFilter filter = new HistoryFilter();

            if (getArguments().containsKey("date_from")) {
                filter = filter.withPersonId(
                        PaymentHistoryModel.DATERANGE_FORMAT.format(getArguments().getSerializable("date_from"))
                );
            }
            if (getArguments().containsKey("date_to")) {
                filter = filter.withNextTxnDate(
                        PaymentHistoryModel.DATERANGE_FORMAT.format(getArguments().getSerializable("date_to"))
                );
            }
            if (getArguments().containsKey("qvxCardId")) {
                filter = filter.withOperation("QIWI_CARD");
                filter = filter.withNextTxnId(getArguments().getString("qvxCardId"));
            }

            holder.setQuery(filter);

            // An account key filter is set only when both "txn_id" and "txn_id_type" are present.
            if (getArguments().containsKey("txn_id")
                    && getArguments().containsKey("txn_id_type")) {
                holder.setFilter(new PaymentHistoryPresenter.AccountKey(getArguments()
                        .getString("txn_id"), getArguments().getString("txn_id_type")));
            }
        }

        return holder;
    }

    @Override
    public void onClose() {
        // Tracks a filter button click, then replaces the container from the activity's
        // getThirdResId with the filter fragment. The transaction goes on the back stack so Back
        // returns here, and commitAllowingStateLoss lets it run even after state is saved. The
        // activity must implement ResourceFlags or the cast fails.
        final String top = getString(R.string.activityReports);
        final AnalyticsItem item = new AnalyticsItem(top, "Click", "Button", getString(R.string.btFilter), null);
        AnalyticsHolder.getTracker().track(getContext(), "Click", item);
        getFragmentManager().beginTransaction()
                .replace(((ResourceFlags) getActivity()).getThirdResId(), HistoryFilterFragment.newInstance(), "tag_history_filter")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The icon variant reflects whether the current query has a filter; a null query counts as
        // unfiltered.
        if (query != null && query.hasFilter()) {
            inflater.inflate(R.menu.reports_filter_menu_enabled, menu);
        } else {
            inflater.inflate(R.menu.reports_filter_menu, menu);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment is retained, so the view hierarchy is built only once
        if (binding == null) {
            binding = HistoryFragmentBinding.inflate(inflater, container, false);
            applyRefreshColors();
            setupRecyclerView();
            setupRefresh();
            bindClickListeners();
        }

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter menu item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.ctxtFilter) {
            onClose();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner at once and emits query.copy() rather than the stored object. With no
        // query yet, nothing is emitted, and the spinner stays on until showHistory or showError
        // turns it off.
        binding.swipeRefreshLayout.setRefreshing(true);

        if (query != null) {
            querySubject.onNext(query.copy());
        }
    }

    public UUID getUuid() {
        // Null when arguments are absent or lack the key, which only newInstance adds; a null here
        // makes the UUID check in showHistory fail, so no details dialog opens.
        return getArguments() != null && getArguments().containsKey(UUID_KEY_ARG) ? (UUID) getArguments().getSerializable(UUID_KEY_ARG) : null;
    }

    private void onFilterClick(View view) {
        onClose();
    }

    private static void trackScreen(PaymentFormAnalytics analytics) {
        // Applied to each PaymentFormAnalytics event observed after a repeat payment is started.
        analytics.setSource("history_list");
    }

    private void onRefreshClick(View view) {
        onRefresh();
    }

    private void openPaymentsAndTransfers(View view) {
        startActivity(new Intent(getContext(), PaymentsAndTransfersActivity.class));
    }

    /**
     * Thirteen placeholder rows in a dated/plain pattern, shown while the first page loads, with
     * an empty HistoryFilter as their query. Because the list is never empty, it does not trigger
     * the empty-state branch in showHistory.
     */
    private PaymentHistoryModel.History defaultHistory = new PaymentHistoryModel.History(new HistoryFilter()) {
        {
            add(new DatedPlaceholderItem());
            add(new PlaceholderItem());
            add(new PlaceholderItem());
            add(new DatedPlaceholderItem());
            add(new PlaceholderItem());
            add(new DatedPlaceholderItem());
            add(new PlaceholderItem());
            add(new PlaceholderItem());
            add(new DatedPlaceholderItem());
            add(new PlaceholderItem());
            add(new DatedPlaceholderItem());
            add(new PlaceholderItem());
            add(new PlaceholderItem());
        }
    };

    @Override
    protected ListPresenterInjector onCreateNonConfigurationComponent() {
        // Creates the history-scoped list presenter injector from the authenticated application.
        return new HistoryScopeHolder(AuthenticatedApplication.from(getActivity()))
                .bind()
                .getListPresenterInjector();
    }

    @Override
    public Observable<HistoryFilter> getQueryStream() {
        return querySubject;
    }

    @Override
    public void showLockScreen() {
        ErrorDialog.reportError("HistoryListFragment - showLockScreen");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 122 matches startPayment; any result other than cancel, including custom
        // result codes, triggers a refresh.
        if (requestCode == 122 && resultCode != Activity.RESULT_CANCELED) {
            onRefresh();
        }
    }

    public static class PlaceholderItem implements DiffItem {
        @Override
        public String getDiffId() {
            // The id comes from hashCode, so each placeholder instance has its own id, and the
            // shared instances in defaultHistory keep the same ids across showHistory calls.
            return "placeholder_" + hashCode();
        }
    }

    public static class DatedPlaceholderItem implements DiffItem {
        @Override
        public String getDiffId() {
            // Same scheme with a different prefix, so dated and plain placeholder ids never
            // collide by prefix.
            return "date_placeholder_" + hashCode();

        }
    }
}
