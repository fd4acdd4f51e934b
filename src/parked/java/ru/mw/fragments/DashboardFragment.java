/*
 * Builds the main dashboard screen: a pull-to-refresh RecyclerView stacked with banner, balance,
 * cards, bills and header widgets through a pass-through adapter builder, plus a dashboard adapter
 * fed by a cursor loader over the user's dashboard items. Once a user is known, onViewCreated or
 * reloadData calls setupRecycler, which assembles the widget stack once per created view, guarded
 * by layoutInitialized. Balance states flow from BalanceUpdateManager through an Rx subscription
 * kept in a shared CompositeSubscription into the main screen adapter and the refresh spinner.
 * Item clicks either launch a provider intent or, for a remittance item with no provider, first
 * fetch remote providers behind a progress dialog.
 */
package ru.mw.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.analytics.AnalyticsParams;
import ru.mw.analytics.AnalyticsTracker;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.AuthErrors;
import ru.mw.authentication.utils.features.FeatureChecker;
import ru.mw.contentproviders.providersremote.ProvidersRemoteService;
import ru.mw.contentproviders.providersremote.RemoteProvidersReceiver;
import ru.mw.database.DashboardContract;
import ru.mw.error.ErrorHandler;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragment;
import ru.mw.network.accounts.AccountsServiceProvider;
import ru.mw.objects.BalanceUpdateManager;
import ru.mw.objects.UserBalances;
import ru.mw.utils.ProviderResolver;
import ru.mw.utils.Utils;
import ru.mw.widget.DashboardRefreshLayout;
import ru.mw.widget.MainScreenLayoutManager;
import ru.mw.widget.dashboard.DashboardAdapter;
import ru.mw.widget.dashboard.DashboardItem;
import ru.mw.widget.dashboard.DashboardView;
import ru.mw.widget.mainscreen.BannerTracker;
import ru.mw.widget.mainscreen.HeaderWidget;
import ru.mw.widget.mainscreen.MainScreenDecor;
import ru.mw.widget.mainscreen.MainScreenAdapter;
import ru.mw.widget.mainscreen.StatusBarOffsetDecor;
import ru.mw.widget.mainscreen.cards.CardsWidget;
import ru.mw.widget.mainscreen.billswidget.BillsWidget;
import ru.mw.widget.passthroughadapter.PassThroughAdapterHelper;
import ru.mw.widget.passthroughadapter.PassThroughRecyclerView;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The instance is retained, so widgets, adapters and the balance manager held in these fields
 * outlive view recreation while the view references are replaced.
 */
public class DashboardFragment extends QiwiFragment implements LoaderManager.LoaderCallbacks,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, DashboardView.DashboardListener {

    private PassThroughRecyclerView mainContainer;
    private MainScreenAdapter mainScreenAdapter;
    private CompositeSubscription subscriptions;
    private BillsWidget billsWidget;
    private BannerTracker promoWidget;
    private HeaderWidget headerWidget;
    private CardsWidget cardsWidget;
    /**
     * Holds the bundle from onViewCreated when no user was available yet, so reloadData can hand
     * it to setupRecycler later; set to null once consumed.
     */
    private Bundle savedState;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Mirrors haveLoadedQiwi from the last balance state; while false, refreshIfNeeded keeps
     * requesting an update.
     */
    private boolean qiwiLoaded = false;
    /**
     * Starts true so the first reloadData triggers a balance update; markForRefresh sets it again.
     */
    private boolean needsRefresh = true;
    private BalanceUpdateManager balanceUpdateManager;
    /**
     * Reset for every new view so setupRecycler attaches the widget stack to the fresh
     * RecyclerView exactly once.
     */
    private boolean layoutInitialized = false;
    private DashboardAdapter dashboardAdapter;
    /**
     * Retaining the instance keeps the fields above across configuration changes;
     * onCreateContentView sets the flag again.
     */
    public static final DashboardFragment newInstance() {
        DashboardFragment ret = new DashboardFragment();
        ret.setRetainInstance(true);
        return ret;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Widgets are null until setupRecycler has run, which needs a user; their saved state
        // comes back through the BannerTracker and BillsWidget constructors or
        // promoWidget.restoreState.
        if (billsWidget != null) {
            billsWidget.saveState(outState);
        }
        if (promoWidget != null) {
            promoWidget.saveState(outState);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        View dashboardView = inflater.inflate(R.layout.dashboard, container, false);
        refreshLayout = (SwipeRefreshLayout) dashboardView.findViewById(R.id.swiperefresh);
        // The four theme attributes land at indices 0 to 3 in the order listed; a missing
        // attribute yields color 0, and the array is recycled once the colors are read.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.pullToRefreshColor1, R.attr.pullToRefreshColor2, R.attr.pullToRefreshColor3, R.attr.pullToRefreshColor4});
        refreshLayout.setColorSchemeColors(a.getColor(0, 0), a.getColor(1, 0), a.getColor(2, 0), a.getColor(3, 0));
        refreshLayout.setOnRefreshListener(() -> refreshData());
        a.recycle();

        mainContainer = (PassThroughRecyclerView) dashboardView.findViewById(R.id.main_container);
        // A new view means a new RecyclerView, so clearing the flag forces setupRecycler to
        // rebuild the adapter stack on it.
        layoutInitialized = false;
        return dashboardView;
    }

    /**
     * Pull-to-refresh path: a forced balance update (argument true, unlike the false used by
     * refreshIfNeeded) plus a refresh of each widget already built.
     */
    private void refreshData() {
        getBalanceUpdateManager().update(true);
        if (billsWidget != null) {
            billsWidget.refresh();
        }
        if (headerWidget != null) {
            headerWidget.refresh();
        }
        if (cardsWidget != null) {
            cardsWidget.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes the balance subscription tied to the destroyed view but leaves the
        // CompositeSubscription usable, so the next setupRecycler can add to it again.
        getSubscriptions().clear();
    }

    /**
     * Created lazily for the current user and kept for the fragment's lifetime, so refreshData,
     * refreshIfNeeded and subscribeToBalance all share one state stream.
     */
    public BalanceUpdateManager getBalanceUpdateManager() {
        if (balanceUpdateManager == null) {
            balanceUpdateManager = new BalanceUpdateManager(getUser());
        }
        return balanceUpdateManager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If ensureUser still leaves no user, the bundle is parked in savedState and the recycler
        // is built later by reloadData.
        if (getUser() == null) {
            ensureUser();
        }
        if (getUser() != null) {
            setupRecycler(savedInstanceState);
            savedState = null;
        } else {
            savedState = savedInstanceState;
        }
        reloadData(false);
    }

    public DashboardAdapter getDashboardAdapter() {
        if (dashboardAdapter == null) {
            dashboardAdapter = new DashboardAdapter(getActivity());

        }
        return dashboardAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares lazy creation with getSubscriptions, so whichever runs first creates the single
        // instance.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void onEditModeEnabled(boolean animate) {
        // With animation the delete button fades in on API 16 and later and is simply made visible
        // on older versions; without animation only the gesture handling below changes.
        if (animate) {
            if (Build.VERSION.SDK_INT >= 16) {
                getActivity().findViewById(R.id.toolbarDelete).animate().alpha(1).start();
            } else {
                getActivity().findViewById(R.id.toolbarDelete).setVisibility(View.VISIBLE);
            }
        }
        ((DashboardRefreshLayout) getView().findViewById(R.id.swiperefresh)).setDragMode(true);
        // Drag mode on the refresh layout plus disallowing interception keeps ancestors from
        // taking over drag gestures while items are being rearranged.
        mainContainer.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onEditModeDisabled(boolean animate) {
        if (animate) {
            if (Build.VERSION.SDK_INT >= 16) {
                getActivity().findViewById(R.id.toolbarDelete).animate().alpha(0).start();
            } else {
                getActivity().findViewById(R.id.toolbarDelete).setVisibility(View.INVISIBLE);
            }
        }
        ((DashboardRefreshLayout) getView().findViewById(R.id.swiperefresh)).setDragMode(false);
        // Restores normal touch interception so scrolling and pull-to-refresh work again.
        mainContainer.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final DashboardItem item = getDashboardAdapter().getDashboardItem(position);
        final AnalyticsParams params = new AnalyticsParams(item.getAnalyticsKey());
        // A remittance item with provider id 0 has no chosen provider, so the remote provider list
        // is fetched before the route list can be shown.
        if (item.getTypeId() == getResources().getInteger(R.integer.id_remittance) && item.getProviderId() == 0) {
            ProgressFragment.newInstance().show(getFragmentManager());
            final RemoteProvidersReceiver receiver = new RemoteProvidersReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // The broadcast may arrive after the fragment is detached, hence the null
                    // checks; the receiver unregisters itself so it handles one result, and any
                    // failure to unregister is ignored.
                    if (getFragmentManager() != null) {
                        ProgressFragment.dismiss(getFragmentManager());
                    }
                    if (getActivity() != null) {
                        try {
                            getActivity().getApplicationContext().unregisterReceiver(this);
                        } catch (Exception ignored) {
                        }
                    }

                    // On success the route list is shown and the event and screen are tracked;
                    // otherwise only an error toast appears.
                    if (ProvidersRemoteService.getStateFromIntent(intent).isSuccessful()) {
                        RemittanceRouteListFragment.newInstance(new AnalyticsParams(item.getAnalyticsKey())).show(getActivity().getSupportFragmentManager(), "remittance");
                        AnalyticsTracker.getInstance().trackEvent(getActivity(), getResources().getString(ProviderResolver.get(getActivity()).forType(item.getTypeId()).getTitleRes()));
                        AnalyticsTracker.getInstance().trackScreen(getActivity(), params.getScreenName());
                    } else {
                        Utils.showToast(R.string.error_loading_transfer_methods, getActivity());
                    }
                }
            };
            // Registered on the application context, matching the context used to unregister in
            // onReceive.
            RemoteProvidersReceiver.registerAndRequest(receiver, getActivity().getApplicationContext());
        } else {

            // Other items resolve a launcher for their type and build the intent from the item's
            // fields; the type event is tracked even when no intent results, but screen tracking
            // and launch happen only for a non-null intent.
            final Intent intent = ProviderResolver.get(getActivity()).forType(item.getTypeId()).createLauncher(getActivity()).getIntent(getUser(), getActivity(), item.getProviderId(), item.getTitle(), item.getAccount(), item.getAmount(), item.getComment());
            AnalyticsTracker.getInstance().trackEvent(getActivity(), getResources().getString(ProviderResolver.get(getActivity()).forType(item.getTypeId()).getTitleRes()));
            if (item.getTypeId() == getResources().getInteger(R.integer.id_providers)) {
                AnalyticsTracker.getInstance().trackProvider(getActivity(), getUser().name);
            }
            if (intent != null) {
                AnalyticsTracker.getInstance().trackScreen(getActivity(), params.getScreenName());
                startActivity(intent);
            }
        }
    }

    @Override
    public void reloadData() {
        // Updates the adapter's profile, builds the recycler with any parked bundle (no-op if
        // already built for this view), requeries items for the current user and then requests a
        // balance update if needed.
        getDashboardAdapter().setProfile(getUser());
        if (mainContainer != null) {
            setupRecycler(savedState);
            savedState = null;
        }
        updateAccountViews();
        getLoaderManager().restartLoader(R.id.loaderDashboardItems, null, this);
        refreshIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume so the adapter receives events only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(dashboardAdapter);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ((DashboardView) getView().findViewById(R.id.mainMenuDashboard)).onItemLongClick(view, position, id);
        // Returning true consumes the long click after handing it to the dashboard view.
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loaderDashboardItems:
                // Queries the current user's dashboard items ordered by the sortorder column; any
                // other loader id gets null.
                return new CursorLoader(getActivity(), DashboardContract.uriFor(getUser()), DashboardContract.PROJECTION, null, null, "sortorder");
            default:
                return null;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void onDataLoaded(Loader<Cursor> loader, Cursor cursor) {
        // Only the dashboard-items loader feeds the adapter's cursor.
        if (loader.getId() == R.id.loaderDashboardItems) {
            if (getActivity() != null) {
                getDashboardAdapter().setCursor(cursor);
            } else {
                getDashboardAdapter().setCursor(cursor);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onDataLoaded(loader, (Cursor) data);
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume scrolls back to the top; the first resume only creates the adapter, later
        // ones restart the loader when a user exists.
        mainContainer.smoothScrollToPosition(0);
        if (dashboardAdapter == null) {
            getDashboardAdapter();
        } else {
            if (getUser() != null) {
                getLoaderManager().restartLoader(R.id.loaderDashboardItems, null, this);
            }
        }

        // dashboardAdapter is non-null here because getDashboardAdapter ran above when it was
        // missing.
        EventBus.getDefault().register(dashboardAdapter);
        TypedArray head = getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarStyle});
        int actionBarStyle = head.getResourceId(0, 0);
        TypedArray style = getActivity().getTheme().obtainStyledAttributes(actionBarStyle, new int[]{android.R.attr.background});
        head.recycle();
        style.recycle();
    }

    @Override
    public void onSelectionCleared() {

    }

    private void setupRecycler(Bundle savedInstanceState) {

        // Items are added in a fixed order: promo banner (only when the feature check passes),
        // balance adapter, decor, cards, bills, header, then the status bar offset decor.
        if (!layoutInitialized) {
            layoutInitialized = true;
            mainContainer.setLayoutManager(new MainScreenLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            PassThroughAdapterHelper.Builder builder = new PassThroughAdapterHelper.Builder();

            if (mainScreenAdapter == null) {
                // The balance adapter is created once and reused across views; it must exist
                // before subscribeToBalance, since onBalanceStateChanged calls into it.
                mainScreenAdapter = new MainScreenAdapter(UserBalances.getInstance((QiwiApplication) getActivity().getApplication()));
            }
            subscribeToBalance();
            if (FeatureChecker.get(getActivity()).isEnabled(R.string.country_ru_name, getActivity(), getUser().name)) {
                if (promoWidget == null) {
                    // A first-time banner is built from the bundle; on later rebuilds the existing
                    // one restores its state from the bundle instead.
                    promoWidget = new BannerTracker(savedInstanceState, getResources().getDisplayMetrics().density);
                    promoWidget.setProfile(((AuthenticatedApplication) getActivity().getApplicationContext()).getComponent().getProfileManager().getProfile());
                } else {
                    promoWidget.restoreState(savedInstanceState);
                }
                builder.add(promoWidget);
            }
            builder
                    .add(mainScreenAdapter)
                    .add(new MainScreenDecor());

            if (cardsWidget == null) {
                cardsWidget = new CardsWidget(this, getUser());
            }
            builder
                    .add(cardsWidget)
                    .add(cardsWidget.getAdapter());

            if (billsWidget == null) {
                boolean hasPermission = false;
                // If the cast to Main or the permission check throws, hasPermission stays false
                // and only a warning is logged.
                try {
                    hasPermission = ((Main) getActivity()).hasPermission(Manifest.permission.READ_CONTACTS);
                } catch (Exception e) {
                    Utils.logWarning(getClass(), "No READ_CONTACTS permission granted.");
                }
                billsWidget = new BillsWidget(getUser(), getActivity(), UserBalances.getInstance((QiwiApplication) getActivity().getApplication()), this, savedInstanceState, hasPermission);
            }

            builder
                    .add(billsWidget)
                    .add(billsWidget.getAdapter());


            if (headerWidget == null) {
                // Resolving with references followed leaves the final accent color in
                // accentValue.data for the header.
                TypedValue accentValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(R.attr.colorAccent, accentValue, true);
                headerWidget = new HeaderWidget(this, accentValue.data);
            }

            builder
                    .add(headerWidget)
                    .add(headerWidget.getAdapter());
            StatusBarOffsetDecor decor = new StatusBarOffsetDecor(this);
            // getIdentifier returns 0 when the system dimension is absent, in which case the decor
            // keeps its default offset.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (statusBarHeightId > 0) {
                int statusBarHeight = getResources().getDimensionPixelOffset(statusBarHeightId);
                decor.setOffset(statusBarHeight);
            }
            builder.add(decor);

            builder.attachTo(mainContainer);

            // All four item animation durations are 300 ms.
            mainContainer.setHasFixedSize(true);
            mainContainer.getItemAnimator().setRemoveDuration(300);
            mainContainer.getItemAnimator().setAddDuration(300);
            mainContainer.getItemAnimator().setMoveDuration(300);
            mainContainer.getItemAnimator().setChangeDuration(300);
        }
    }

    private void refreshIfNeeded() {
        // Requests a non-forced update when marked, when balances are empty or when QIWI balances
        // are not loaded yet; the flag is cleared first, so with loaded, non-empty balances a
        // second reloadData after markForRefresh does not update again.
        if (needsRefresh || UserBalances.getInstance((QiwiApplication) getActivity().getApplication()).isEmpty() || !qiwiLoaded) {
            needsRefresh = false;
            getBalanceUpdateManager().update(false);
        }
    }

    protected CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    private void subscribeToBalance() {
        // Work is subscribed on the io scheduler and delivered on the main thread because the
        // handler touches views; errors are only logged, and the subscription sits in the
        // composite that onDestroyView clears.
        getSubscriptions().add(
                getBalanceUpdateManager()
                        .getStateObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(state -> onBalanceStateChanged(state), Utils::logError));
    }

    private void onBalanceStateChanged(BalanceUpdateManager.BalanceUpdateLoadingState state) {
        // The spinner stops on every state; on an exception the adapter is first reset, and the
        // error is shown only when the state asks for it.
        refreshLayout.setRefreshing(false);

        if (state.hasException()) {
            resetLoadingState();
            refreshLayout.setRefreshing(false);
            if (state.isNeedShowErrors()) {
                getErrorHandler().handle(state.getException());
            }
        }

        mainScreenAdapter.onStateChanged(state);

        // Stored for refreshIfNeeded, which keeps requesting updates while this is false.
        qiwiLoaded = state.haveLoadedQiwi();
        if (qiwiLoaded && !state.isQiwiLoading()) {
            refreshLayout.setRefreshing(false);

        }
    }

    public void markForRefresh() {
        needsRefresh = true;
    }

    private void resetLoadingState() {
        // Pushes a fixed state built from these constructor flags into the balance adapter;
        // onBalanceStateChanged calls this before forwarding the failing state itself.
        mainScreenAdapter.onStateChanged(new BalanceUpdateManager.BalanceUpdateLoadingState(false, true, null, false));
    }

    @Override
    protected ErrorHandler createErrorHandler() {
        // Adds a callback for the BALANCES_ERROR type that shows an error dialog only when the
        // error is an accounts ServiceException, passing a fresh ServiceException rather than the
        // original.
        return ErrorHandler.Factory
                .create(getActivity())
                .addHandler(new ErrorHandler.Callback() {

                    @Override
                    public void call(ErrorHandler.ErrorInfo errorInfo, FragmentActivity activity) {
                        if (errorInfo.getError() instanceof AccountsServiceProvider.ServiceException) {
                            ErrorDialog.newInstance(new AccountsServiceProvider.ServiceException()).show(getFragmentManager(), "error");
                        }
                    }
                }, AuthErrors.ErrorType.BALANCES_ERROR)
                .build();
    }

}
