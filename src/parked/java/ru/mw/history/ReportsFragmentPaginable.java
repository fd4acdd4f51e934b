/*
 * Shows a paged list of payment reports for the current period owner, with a cached list loaded
 * alongside the live one. A load starts from onLoadNextPage, a pull-to-refresh, the retry button
 * or a newly picked date period. Each start cancels earlier subscriptions, and then loadReports
 * subscribes to both sources on an IO scheduler and handles their results on the main thread. The
 * arguments Bundle is shared, mutable state: the filter code and date range stored there decide
 * which menu appears, what the data source is built from, and which empty message is shown. The
 * loading and menuDirty flags link the load callbacks to updateEmptyState, which settles the
 * visible state once a page arrives.
 */
package ru.mw.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import o.AnalyticsTracker;
import o.ScreenPath;
import o.AnalyticsTracker2;
import o.AnalyticsParams;
import o.Errors;
import o.ErrorHandler;
import o.ErrorActions;
import o.AuthActions;
import o.ReportsCache;
import o.CacheResult;
import o.LinearPaginationListener;
import o.HistoryPeriods;
import o.ReportsAdapter;
import o.ReportsItemDecoration;
import o.PaginationScrollListener;
import o.ReportsDataSource;
import o.ReportsDataSourceFactory;
import o.ContainerActivity;
import o.ReportsSubscriber;
import o.ReportsObservable;
import o.CacheSubscriber;
import o.Schedulers;
import o.AndroidSchedulers;
import o.SubscriptionList;

import ru.mw.LockerActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.fragments.DatePeriodPickerDialog;
import ru.mw.fragments.DateUnlimitedPickerDialog;
import ru.mw.generic.QiwiRecyclerFragment;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.Bill;
import ru.mw.objects.PaymentReport;
import ru.mw.reports.AbstractReport;
import ru.mw.utils.Utils;

/**
 * Reports list interface component.
 * */
public class ReportsFragmentPaginable
        extends QiwiRecyclerFragment
        implements DatePeriodPickerDialog.OnDatePeriodListener, ReportsAdapter.Callback {

    /**
     * Written into each new arguments Bundle under ARG_ROW_COUNT; the data source factory is
     * handed that whole Bundle.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Keys into the arguments Bundle. ARG_FILTER, ARG_DATE_FROM and ARG_DATE_TO are also rewritten
     * at runtime, and together they decide what hasFilters returns.
     */
    public static final String ARG_ROW_COUNT = "row_count";
    public static final String ARG_FILTER = "filter";
    public static final String ARG_QV_TYPE = "qv_type";
    public static final String ARG_DATE_TO = "date_to";
    public static final String ARG_DATE_FROM = "date_from";
    public static final String ARG_TYPE = "type";
    public static final String ARG_BILL_TYPE = "billType";
    public static final String ARG_CARD_ID = "card_id";
    public static final String ARG_PAN = "pan";
    public static final String ARG_ACCOUNT_NAME = "account_name";

    /**
     * Matches state code 4 in showState, the only state that shows errorView; refreshOptionsMenu
     * also tests currentState against it.
     */
    private static final int STATE_EMPTY = 4;

    /**
     * Holds the same string as ARG_QV_TYPE, so both names address one Bundle entry. Only the value
     * R.id.qv_history turns on the scroll listener and lets onLoadNextPage load.
     */
    private static final String QV_TYPE_KEY = "qv_type";
    /**
     * Built lazily by getDataSource from the arguments at that moment. clearAdapter and onRefresh
     * set it to null so the next load sees changed arguments.
     */
    private ReportsDataSource reportsSource;
    private ReportsCache reportsCache;
    /**
     * Built lazily by getAdapter. Setting it to null, as clearAdapter does, makes the next
     * getAdapter call build a fresh adapter with its own data observer.
     */
    private ReportsAdapter reportsAdapter;

    /**
     * Assigned only when the scroll listener is installed, that is for the qv_history type;
     * updateEmptyState copies the loading flag into it.
     */
    private PaginationScrollListener scrollListener;

    /**
     * Reentrancy guard for loadReports. It is set before subscribing and cleared by onError, a page
     * carrying an exception, updateEmptyState, cancelPendingLoad and, on creation,
     * when shouldReload() is true. While it is set,
     * every loadReports call returns without doing anything.
     */
    private Boolean loading = false;
    /**
     * The error_view child of the layout. It is visible only in STATE_EMPTY, and its action button
     * opens the providers list instead of reloading.
     */
    private View errorView;

    private boolean isClosing = false;
    /**
     * Set when a leave or dismiss request arrives while getFragmentManager() is null;
     * onAttach(Activity) consumes it by popping the back stack or finishing the activity.
     */
    private boolean pendingFinish = false;

    /**
     * Kept from onCreateOptionsMenu so that refreshOptionsMenu can rebuild the menu later, outside
     * the menu callback.
     */
    private Menu optionsMenu;

    private View.OnClickListener retryListener = null;
    private DatePickerClickListener datePickerListener = null;
    private View.OnClickListener providersListener;

    /**
     * Set by date selection, refresh and retry. updateEmptyState rebuilds the menu once and then
     * clears the flag; onError clears it without any rebuild.
     */
    private boolean menuDirty;

    /**
     * Holds the report and cache subscriptions of the current load. loadReports adds to it
     * directly, so onLoadNextPage or cancelPendingLoad must have created a list first.
     */
    private SubscriptionList subscriptions;

    /**
     * Passes no dates and filter 0, so hasFilters is false until the arguments change.
     */
    public static ReportsFragmentPaginable newInstance(HistoryPeriods.PeriodType periodType) {
        return newInstanceWithDates(periodType, null, null);
    }

    public static ReportsFragmentPaginable newInstanceWithDates(HistoryPeriods.PeriodType periodType, Date from, Date to) {
        return newInstanceWithFilter(periodType, from, to, 0);
    }

    /**
     * Example: newInstanceWithFilter(type, null, null, 1) makes hasFilters true through the filter
     * code, so onCreateOptionsMenu inflates reports_with_settings. Retaining the instance keeps
     * the adapter, data source and subscriptions across configuration changes.
     */
    public static ReportsFragmentPaginable newInstanceWithFilter(HistoryPeriods.PeriodType periodType, Date from, Date to, int filter) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_TYPE, periodType);
        arguments.putSerializable(ARG_DATE_FROM, from);
        arguments.putSerializable(ARG_DATE_TO, to);
        arguments.putInt(ARG_ROW_COUNT, PAGE_SIZE);
        arguments.putInt(ARG_FILTER, filter);
        // Marks the history type, which is the only type that gets the scroll listener and is
        // allowed to load through onLoadNextPage.
        arguments.putInt(QV_TYPE_KEY, R.id.qv_history);

        ReportsFragmentPaginable instance = new ReportsFragmentPaginable();
        instance.setRetainInstance(true);
        instance.setHasOptionsMenu(true);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * The same text goes into the analytics screen path built in onReportClicked.
     */
    protected String getSecondLine(AbstractReport report) {
        return report.getListSecondLine(getActivity());
    }

    @Override
    public void onReportClicked(AbstractReport report) {
        // The factory methods here never put a "screenPath" entry, so in that case a fresh
        // ScreenPath is used.
        ScreenPath screenPath = (ScreenPath) getArguments().getSerializable("screenPath");
        if (screenPath == null) {
            screenPath = new ScreenPath();
        }
        // Only bills and payment reports extend the path, as "<provider id>_<second line>", and
        // get tracked. Reports of any other type still open, but without tracking.
        if (report instanceof Bill) {
            screenPath = screenPath.child(((Bill) report).getFromProviderId() + "_" + getSecondLine(report));
            AnalyticsTracker.getInstance().trackReportOpened(getActivity(), screenPath.getPath());
        } else if (report instanceof PaymentReport) {
            screenPath = screenPath.child(((PaymentReport) report).getProviderId() + "_" + getSecondLine(report));
            AnalyticsTracker.getInstance().trackReportOpened(getActivity(), screenPath.getPath());
        }
        // Three placements. A top-level fragment in the main container of a two-pane activity
        // swaps the details pane without a back-stack entry. Any other top-level fragment replaces
        // its container and adds a back-stack entry. A nested fragment replaces its parent through
        // the parent's manager. commitAllowingStateLoss lets the commit run after state was saved,
        // and the change can then be lost on restore.
        if (getParentFragment() == null && getId() == ((ContainerActivity) getActivity()).getContainerId() && ((ContainerActivity) getActivity()).hasDetailsPane()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(((ContainerActivity) getActivity()).getDetailsContainerId(), ReportsDetailsFragment.newInstance(report));
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();
        } else if (getParentFragment() == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.replace(((ContainerActivity) getActivity()).getContainerId(), ReportsDetailsFragment.newInstance(report));
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getParentFragment().getFragmentManager().beginTransaction();
            transaction.replace(getParentFragment().getId(), ReportsDetailsFragment.newInstance(report));
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes a filters fragment left over in the same manager, which is looked up by its
        // simple class name used as a tag.
        Fragment pickerFragment = getFragmentManager().findFragmentByTag(ReportsFiltersFragment.class.getSimpleName());
        if (pickerFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(pickerFragment);
            transaction.commit();
        }

        setHasOptionsMenu(true);
        // shouldReload comes from the base class; clearing the guard here lets a retained instance
        // start a new load.
        if (shouldReload()) {
            loading = false;
        }
    }

    @Override
    public int getLayoutId() {
        // simple_list is used only when this fragment sits in the details container of a two-pane
        // ContainerActivity; every other case uses the variant without the no-operations text.
        final boolean hasDetailsPane = (getActivity() instanceof ContainerActivity) && ((ContainerActivity) getActivity()).hasDetailsPane();
        if (hasDetailsPane) {
            if (getId() == ((ContainerActivity) getActivity()).getDetailsContainerId()) {
                return R.layout.simple_list;
            } else {
                return R.layout.simple_list_without_no_operations_text;
            }
        } else {
            return R.layout.simple_list_without_no_operations_text;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.content_refresh_layout).setBackgroundResource(R.color.white);
        // Setup runs only when the recycler lacks an adapter or a layout manager, so the
        // decoration and the scroll listener are not added twice to one view.
        if (getRecyclerView().getAdapter() == null || getRecyclerView().getLayoutManager() == null) {
            getRecyclerView().setAdapter(getAdapter());
            getRecyclerView().setLayoutManager(createLayoutManager());
            getRecyclerView().addItemDecoration(new ReportsItemDecoration(getActivity()));
            getRecyclerView().setHasFixedSize(true);
            if (getArguments().getInt(QV_TYPE_KEY) == R.id.qv_history) {
                getRecyclerView().addOnScrollListener(createScrollListener(getRecyclerView().getLayoutManager()));
            }
        }
        // Two retry buttons with different actions: the one in errorLayout reloads the list, and
        // the one inside errorView opens the providers list.
        errorLayout.findViewById(R.id.action_retry).setOnClickListener(getRetryListener());

        errorView = view.findViewById(R.id.error_view);
        view.findViewById(R.id.error_view).findViewById(R.id.action_retry).setOnClickListener(getProvidersListener());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity().getTitle() != getString(R.string.menu_history)) {
            getActivity().setTitle(getString(R.string.menu_history));
        }
    }

    /**
     * The observer runs updateEmptyState for every inserted range the adapter reports. This is how
     * a non-empty page clears the loading guard after addItems. The adapter is attached only when
     * the recycler already exists; onCreateView covers the case where it does not.
     */
    public ReportsAdapter getAdapter() {
        if (reportsAdapter == null) {
            reportsAdapter = createAdapter();
            reportsAdapter.setCallback(this);
            if (getRecyclerView() != null)
                getRecyclerView().setAdapter(reportsAdapter);
            reportsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateEmptyState();
                }
            });
        }
        return reportsAdapter;
    }

    /**
     * The cast holds because createLayoutManager always returns a LinearLayoutManager.
     */
    private PaginationScrollListener createScrollListener(RecyclerView.LayoutManager layoutManager) {
        scrollListener = new LinearPaginationListener((LinearLayoutManager) layoutManager, this);
        return scrollListener;
    }

    /**
     * Uses ReportsFilter for incoming and outgoing filtering and applies the stored filter code; a
     * missing key leaves the adapter's own default.
     */
    public ReportsAdapter createAdapter() {
        ReportsAdapter adapter = new ReportsAdapter(new ReportsFilter(), getActivity());
        if (getArguments() != null && getArguments().containsKey(ARG_FILTER)) {
            adapter.setFilter(getArguments().getInt(ARG_FILTER, 0));
        }

        return adapter;
    }

    /**
     * The adapter was built with an earlier activity's context, and the retained fragment outlives
     * that activity, so it is pointed at the new context on each attach.
     */
    public void onAttach(Context context) {
        super.onAttach(context);

        if (reportsAdapter != null) {
            reportsAdapter.attach(context);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * The menu is cleared first so the two inflated variants never stack. The settings variant is
     * inflated whenever hasFilters is true.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        optionsMenu.clear();
        if (hasFilters()) {
            inflater.inflate(R.menu.reports_with_settings, optionsMenu);
        } else {
            inflater.inflate(R.menu.reports, optionsMenu);
        }

    }

    /**
     * Rebuilds the menu outside the menu callback, using the activity's inflater. The empty state
     * hides the menu. Once hideOptionsMenu has run, hasOptionsMenu stays false and every later
     * call hides it again, until onCreate sets it back.
     */
    private void refreshOptionsMenu() {
        if (optionsMenu == null) {
            return;
        }
        optionsMenu.clear();
        if (currentState == STATE_EMPTY) {
            hideOptionsMenu();
            return;
        }
        if (hasOptionsMenu()) {
            if (hasFilters()) {
                getActivity().getMenuInflater().inflate(R.menu.reports_with_settings, optionsMenu);
            } else {
                getActivity().getMenuInflater().inflate(R.menu.reports, optionsMenu);
            }
            return;
        }
        hideOptionsMenu();
    }

    /**
     * Only turns off the fragment's menu; optionsMenu itself is left as it is.
     */
    private void hideOptionsMenu() {
        setHasOptionsMenu(false);
    }

    /**
     * Example: only ARG_DATE_FROM set gives true. onLoadNextPage is stricter and needs both dates
     * or a filter code.
     */
    private boolean hasFilters() {
        return getArguments().getInt(ReportsFragmentPaginable.ARG_FILTER) != 0 ||
                getArguments().getSerializable(ReportsFragmentPaginable.ARG_DATE_FROM) != null ||
                getArguments().getSerializable(ReportsFragmentPaginable.ARG_DATE_TO) != null;
    }

    /**
     * bundleArguments is this fragment's own arguments Bundle, so the account name stays stored in
     * it. Any exception, for example from the cast or from a null period owner, is logged and the
     * item reports as unhandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings: {
                try {
                    AnalyticsTracker.getInstance().trackFilterOpened(getActivity(), getPeriodOwner().name);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    Bundle bundleArguments = getArguments();
                    bundleArguments.putString(ARG_ACCOUNT_NAME, getPeriodOwner().name);
                    transaction.replace(((ContainerActivity) getActivity()).getContainerId(), ReportsFiltersFragment.newInstance(bundleArguments)).addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                    return true;
                } catch (Exception e) {
                    Utils.logException(e);
                    return false;
                }
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * The order matters. The old adapter is reset, then resetAndReload builds a new adapter and
     * clears filter and dates, and then subscriptions are cancelled. Mode 1 and the picker
     * listener go onto the new adapter. The dates must be written after resetFilters nulls them
     * and before loadReports, because getDataSource reads the arguments.
     */
    @Override
    public void onDatePeriodSelected(FragmentManager parent, Date start, Date end, Bundle extra) {
        AnalyticsTracker.getInstance().trackPeriodSelected(getActivity(), start.toString() + end.toString(), getPeriodOwner().name);

        getAdapter().reset();
        resetAndReload();
        cancelPendingLoad();
        menuDirty = true;
        getAdapter().setMode(1);
        getAdapter().setDatePickerListener(getDatePickerListener());
        getArguments().putSerializable(ARG_DATE_FROM, start);
        getArguments().putSerializable(ARG_DATE_TO, end);

        loadReports();
    }

    /**
     * Acts only for a top-level fragment whose type is not qv_history. It pops one back-stack
     * entry when there is one, otherwise it finishes the activity. With no manager, the step is
     * deferred to onAttach.
     */
    @Override
    public void onLeave(Bundle extra) {
        AnalyticsTracker.getInstance().trackLeave(getActivity(), getPeriodOwner().name);

        if (getArguments().getInt(QV_TYPE_KEY) != R.id.qv_history && !isClosing && getParentFragment() == null) {
            if (getFragmentManager() != null) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            } else {
                pendingFinish = true;
            }
        }
    }

    /**
     * Unlike onLeave, this never finishes the activity directly; with a manager present it only
     * pops the back stack.
     */
    @Override
    public void onDismissRequested() {
        if (!isClosing && getParentFragment() == null) {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            } else {
                pendingFinish = true;
            }
        }
    }

    /**
     * Runs the step deferred by onLeave or onDismissRequested once an activity is attached again,
     * and clears the flag first so it runs once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (pendingFinish) {
            pendingFinish = false;
            if (((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount() > 0) {
                ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Keeps the adapter and the stored filters, unlike resetAndReload, but drops the data source
     * so it is rebuilt from the current arguments.
     */
    @Override
    public void onRefresh() {
        getAdapter().release();
        reportsSource = null;
        cancelPendingLoad();
        menuDirty = true;
        loadReports();
    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * Unsubscribing before destruction stops the load callbacks from touching views afterwards.
     * Because the instance is retained, this runs only when the fragment is really removed.
     */
    public void onDestroy() {
        cancelPendingLoad();
        super.onDestroy();
    }

    /**
     * Built on first use and reused for every later cache load.
     */
    private ReportsCache getReportsCache() {
        if (reportsCache == null) {
            reportsCache = new ReportsCache.DefaultReportsCache();
        }
        return reportsCache;
    }

    /**
     * Starts a load only when there is an account, the type is qv_history, no load is running and
     * the adapter is empty. So this path fetches only the first page. A missing account triggers
     * requestAccount.
     */
    @Override
    public void onLoadNextPage() {
        if (!hasAccount()) {
            return;
        }
        if (subscriptions == null) {
            subscriptions = new SubscriptionList();
        }
        if (getArguments().getInt(QV_TYPE_KEY) != R.id.qv_history) {
            return;
        }
        if (loading) {
            return;
        }
        if (getAdapter().getItemCount() != 0) {
            return;
        }

        // && binds tighter than ||, so this reads (from and to set) or filter not 0. Example: from
        // set, to null and filter 0 takes the else branch.
        if (getArguments().getSerializable(ARG_DATE_FROM) != null &&
                getArguments().getSerializable(ARG_DATE_TO) != null ||
                getArguments().getInt(ARG_FILTER) != 0) {
            getAdapter().setMode(1);
            getAdapter().setDatePickerListener(getDatePickerListener());
            showLoading();
            cancelPendingLoad();
            loadReports();
        } else {
            // The adapter's own isLoading check stops an overlapping load. The item count test
            // below repeats the one above, so it always passes here.
            if (getAdapter().isLoading()) {
                return;
            }
            if (getAdapter().getItemCount() == 0) {
                showLoading();
                cancelPendingLoad();
                loadReports();
            }
        }
    }

    /**
     * The guard blocks a second call until one of the paths that clear loading has run. Two
     * subscriptions are made: the live report load and the cached list.
     */
    public void loadReports() {
        if (loading) {
            return;
        }

        loading = true;

        // Data-source work runs on the IO scheduler and every callback runs on the main thread, so
        // the handlers may touch views.
        ReportsObservable reportsObservable = getDataSource().load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ReportsSubscriber() {
                            @Override
                            public void onNext(Object reports) {
                                handleReports((ArrayListWithExtra<AbstractReport>) reports);
                            }

                            @Override
                            public void onCompleted() {
                                // Only stops the pull-to-refresh spinner; the loading flag is left
                                // to handleReports and the adapter observer.
                                refreshLayout.setRefreshing(false);
                            }

                            // Clears the guard so a retry can load again. menuDirty is dropped
                            // without a rebuild.
                            @Override
                            public void onError(Throwable e) {
                                loading = false;
                                menuDirty = false;
                                refreshLayout.setRefreshing(false);
                                showError(e);
                            }

                            // A page can carry its exception instead of failing the stream, and
                            // that is shown like onError. A non-empty page reaches
                            // updateEmptyState through the adapter observer; an empty page calls
                            // it directly.
                            public void handleReports(ArrayListWithExtra<AbstractReport> reports) {
                                if (reports.getException() != null) {
                                    loading = false;
                                    showError(reports.getException());
                                } else {
                                    AnalyticsTracker.getInstance().trackReportsLoaded(getActivity(), getPeriodOwner().name);

                                    if (reports != null) {
                                        if (!reports.isEmpty()) {
                                            getAdapter().addItems(reports);
                                        } else {
                                            updateEmptyState();
                                        }
                                    }
                                }
                            }
                        }
                );

        subscriptions.add(reportsObservable);
        // Cache errors are only logged and tracked, never shown. A cache result fills the
        // adapter's cached items alongside the live page.
        subscriptions.add(getReportsCache().load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new CacheSubscriber() {
                            @Override
                            public void onNext(Object cacheResult) {
                                handleCache((CacheResult) cacheResult);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Utils.logException(e);
                                AnalyticsTracker.getInstance().trackError(getActivity(), "Error", e.getClass().getSimpleName(), e.getLocalizedMessage(), null);
                            }

                            public void handleCache(CacheResult cacheResult) {
                                if (cacheResult != null) {
                                    getAdapter().setCachedItems(cacheResult.getReports());
                                }
                            }
                        }
                ));

    }

    /**
     * Reads the field rather than calling getAdapter, so no adapter is created here. With no items
     * the choice is the filtered message when hasFilters is true, otherwise the full empty state.
     * In the empty state the refreshOptionsMenu below sees currentState 4 and keeps the menu
     * hidden.
     */
    private void updateEmptyState() {
        if (reportsAdapter != null && reportsAdapter.getCount() > 0) {
            showContent();
        } else {
            if (hasFilters()) {
                showEmptyMessage(getString(R.string.reports_empty_filtered));
            } else {
                showEmptyState();
            }
        }
        loading = false;
        if (scrollListener != null) {
            scrollListener.setLoading(loading);
        }
        if (menuDirty) {
            refreshOptionsMenu();
            menuDirty = false;
        }
    }


    @Override
    public void showError(final Throwable throwable) {
        getErrorHandler().handle(throwable);
    }

    /**
     * Network errors go to ErrorActions.networkError, and both auth error types go to
     * AuthActions.authError, each bound to this fragment.
     */
    @Override
    protected ErrorHandler createErrorHandler() {
        return ErrorHandler.Builder.with(getActivity())
                .on(ErrorActions.networkError(this), Errors.ErrorType.NETWORK_ERROR)
                .on(AuthActions.authError(this), Errors.ErrorType.AUTH_ERROR, Errors.ErrorType.NO_AUTH_ERROR)
                .build();
    }

    /**
     * Shows the no-connection state with the provider_actions text as its message.
     */
    public static void retryNetworkError(ReportsFragmentPaginable reportsFragment, ErrorHandler.ErrorInfo errorInfo,
                                         FragmentActivity activity) {
        reportsFragment.showNoConnection(reportsFragment.getString(R.string.provider_actions));
    }

    /**
     * Opens LockerActivity from the fragment's current activity so the user can authenticate.
     */
    public static void onAuthRequired(ReportsFragmentPaginable reportsFragmentPaginable,
                                      ErrorHandler.ErrorInfo errorInfo, FragmentActivity activity) {
        LockerActivity.start(reportsFragmentPaginable.getActivity());
    }

    /**
     * The factory reads the arguments only at creation, so later filter or date changes take
     * effect only after reportsSource is set to null.
     */
    private ReportsDataSource getDataSource() {
        if (reportsSource == null) {
            reportsSource = ReportsDataSourceFactory.create(getActivity(), getPeriodOwner(), getArguments());
        }
        return reportsSource;
    }

    /**
     * Only clears the adapter and the filters; each caller starts the load itself.
     */
    private void resetAndReload() {
        clearAdapter();
        resetFilters();
    }

    /**
     * Setting the field to null makes getAdapter build and register a fresh adapter, which is then
     * attached to the recycler.
     */
    private void clearAdapter() {
        reportsSource = null;
        reportsAdapter = null;
        getRecyclerView().setAdapter(getAdapter());
    }

    /**
     * After this, hasFilters is false: filter 0 and both dates null.
     */
    private void resetFilters() {
        getAdapter().setMode(0);
        getArguments().putInt(ARG_FILTER, 0);
        getArguments().putSerializable(ARG_DATE_FROM, null);
        getArguments().putSerializable(ARG_DATE_TO, null);
    }

    /**
     * Once a SubscriptionList is unsubscribed it is not reused, and a new one replaces it. With no
     * period owner, subscriptions stays the unsubscribed list. The loading guard is cleared too, or
     * loadReports would return at once after a cancel that interrupted a load.
     */
    private void cancelPendingLoad() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        if (getPeriodOwner() != null) {
            subscriptions = new SubscriptionList();
        }
        loading = false;
    }

    /**
     * When no period owner is set, an account is requested and the caller stops.
     */
    private boolean hasAccount() {
        if (getPeriodOwner() == null) {
            requestAccount();
            return false;
        }
        return true;
    }

    /**
     * One listener is shared and handed to the adapter whenever mode 1 is set.
     */
    public DatePickerClickListener getDatePickerListener() {
        if (datePickerListener == null) {
            datePickerListener = new DatePickerClickListener(this);
        }
        return datePickerListener;
    }

    // States: 0 content, 1 no connection, 2 error, 3 loading, 4 empty
    @Override
    protected void showState(int state) {
        // The state is stored in the base class field that refreshOptionsMenu reads. Example:
        // state 3 enables and shows stateRefreshLayout with its spinner running, and hides the
        // content. Since isRefreshEnabled always returns true, progressView stays gone.
        currentState = state;
        contentView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        ((TextView) noConnectionLayout.findViewById(R.id.noConnectionSubtitile)).setText(errorMessage);
        noConnectionLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        refreshLayout.setEnabled(state == 0 && isRefreshEnabled());
        stateRefreshLayout.setEnabled(state != 0 && isRefreshEnabled());
        refreshLayout.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        stateRefreshLayout.setVisibility(state != 0 ? View.VISIBLE : View.GONE);
        stateRefreshLayout.setRefreshing(stateRefreshLayout.isEnabled() && state == 3);
        progressView.setVisibility(!isRefreshEnabled() && state == 3 ? View.VISIBLE : View.GONE);
        // When errorView exists, it is visible only in STATE_EMPTY and hidden in every other
        // state.
        if (errorView != null)
        if (state == STATE_EMPTY) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The menu is hidden before the state switch, so the refreshOptionsMenu that follows finds
     * hasOptionsMenu false.
     */
    private void showEmptyState() {
        hideOptionsMenu();
        showState(STATE_EMPTY);
    }

    /**
     * Filters the adapter's current items by destination. "incoming" keeps incoming reports and
     * sets filter code 1; "outgoing" keeps outgoing ones and sets code 2. Any other non-null
     * constraint gives an empty list, and null gives null values with count 0.
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    class ReportsFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults results = new Filter.FilterResults();
            ArrayList<AbstractReport> filteredItemList = new ArrayList<AbstractReport>();
            for (AbstractReport item : getAdapter().getItems()) {
                // String.equals matches only a String with the exact same case, so "Incoming" or a
                // StringBuilder holding "incoming" keeps nothing.
                if ((item.getDestination() == PaymentReport.Destination.INCOMING) && "incoming".equals(charSequence) || (item.getDestination() == PaymentReport.Destination.OUTGOING) && "outgoing".equals(charSequence)) {
                    filteredItemList.add(item);
                }
            }
            results.values = charSequence != null ? filteredItemList : null;
            results.count = charSequence != null ? filteredItemList.size() : 0;

            if ("incoming".equals(charSequence)) {
                getAdapter().setFilter(1);
            } else if ("outgoing".equals(charSequence)) {
                getAdapter().setFilter(2);
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
            // The adapter's items are replaced; a null or empty result shows the filtered empty
            // message. The menu is invalidated only while an activity is attached.
            final ArrayList<AbstractReport> items = (ArrayList<AbstractReport>) results.values;
            getAdapter().setItems(items);
            if (items == null || items.isEmpty()) {
                showEmptyMessage(getString(R.string.reports_empty_filtered));
            } else {
                showContent();
            }
            if (getActivity() != null)
                getActivity().supportInvalidateOptionsMenu();
        }

    }

    /**
     * Built once. A click tracks the refresh, clears adapter and filters through resetAndReload,
     * marks the menu for rebuild and loads.
     */
    private View.OnClickListener getRetryListener() {
        if (retryListener == null) {
            retryListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackRefresh(getActivity(), getPeriodOwner().name);

                    resetAndReload();
                    menuDirty = true;
                    loadReports();
                }
            };
        }
        return retryListener;
    }

    /**
     * Built once. A click opens the providers list through an ACTION_VIEW intent on its URI.
     */
    private View.OnClickListener getProvidersListener() {
        if (providersListener == null) {
            providersListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackProviders(getActivity(), getPeriodOwner().name);

                    Intent showProvidersIntent = new Intent(Intent.ACTION_VIEW, ProvidersListActivity.getProvidersUri());
                    startActivity(showProvidersIntent);
                }
            };
        }
        return providersListener;
    }

    /**
     * Opens the unlimited period picker. The picked range goes to pickerListener, which
     * getDatePickerListener sets to this fragment, so it arrives in onDatePeriodSelected.
     */
    class DatePickerClickListener implements View.OnClickListener {


        DatePeriodPickerDialog.OnDatePeriodListener pickerListener;

        public DatePickerClickListener(DatePeriodPickerDialog.OnDatePeriodListener pickerListener) {

            this.pickerListener = pickerListener;
        }

        @Override
        public void onClick(View v) {
            AnalyticsTracker.getInstance().trackUnlimitedPeriod(getActivity(), getPeriodOwner().name);

            // The Bundle copy constructor gives the dialog its own top-level entries, so the
            // dialog's changes to its Bundle do not reach this fragment's arguments.
            DateUnlimitedPickerDialog dialog = DateUnlimitedPickerDialog.newInstance(new Bundle(getArguments()));
            dialog.setListener(pickerListener);
            dialog.show(getFragmentManager());
        }
    }

    /**
     * The scroll listener depends on a LinearLayoutManager, which createScrollListener casts to.
     */
    public LinearLayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        return layoutManager;
    }

    @Override
    public void onStart() {
        // The base class's standard analytics are turned off before super.onStart, so only the
        // Open event sent here is recorded. The same screen name goes into both the event and the
        // class-name parameter.
        setSendQCAStandartAnalytics(false);
        super.onStart();
        AnalyticsTracker2.create(getActivity(), "Open", "\u0418\u0441\u0442\u043e\u0440\u0438\u044f", null, null)
                .addParam(AnalyticsParams.ACTIVITY_CLASSNAME, "\u0418\u0441\u0442\u043e\u0440\u0438\u044f")
                .send();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends the matching Close event, with the same screen name as the Open event in onStart.
        AnalyticsTracker2.create(getActivity(), "Close", "\u0418\u0441\u0442\u043e\u0440\u0438\u044f", null, null)
                .addParam(AnalyticsParams.ACTIVITY_CLASSNAME, "\u0418\u0441\u0442\u043e\u0440\u0438\u044f")
                .send();
    }
}
