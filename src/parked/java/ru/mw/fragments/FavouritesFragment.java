/*
 * Lists the account's saved favourite payments, filters them by provider, and deletes the ones the
 * user checks. restartLoading, reloadData and onRefresh all call loadFavouritesFromNetwork, which
 * hands the loaded cursor to the adapter. It also collects each row's root_provider_id for
 * loadProviderNames, which builds the provider filter either in a FavouriteCategories fragment or
 * in the action-bar list navigation. Picking a navigation entry calls applyProviderFilter, which
 * re-queries FavouritesTable through loadFavourites with an IN selection. Checkbox state kept in
 * FavouritesAdapter opens or closes the contextual action mode, whose delete item sends the
 * checked favourite ids through a ProgressFragment. Every load adds its subscription to the shared
 * subscriptions field, so that field must be non-null before any load runs; restartLoading and
 * onDetach create it.
 */
package ru.mw.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.PaymentActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.QiwiSearchFragmentActivity;
import ru.mw.R;
import ru.mw.analytics.Analytics;
import ru.mw.analytics.Path;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.database.DashboardItems;
import ru.mw.database.FavouritesTable;
import ru.mw.database.ProvidersTable;
import ru.mw.generic.QiwiListFragment;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.FavouritePaymentDeletionRequestVariablesStorage;
import ru.mw.network.variablesstorage.FavouritePaymentDeletionResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.FavouritePaymentDeletionRequest;
import ru.mw.repositories.favourites.FavouritesDataStore;
import ru.mw.repositories.favourites.FavouritesDataStoreFactory;
import ru.mw.utils.StackActivity;
import ru.mw.utils.Utils;
import ru.mw.widget.ContextualCursorAdapter;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements four callbacks: action-bar list navigation selection, the contextual action-mode
 * menu, ProgressFragment results for the deletion request, and swipe-to-refresh.
 */
public class FavouritesFragment extends QiwiListFragment
        implements ActionBar.OnNavigationListener, ActionMode.Callback,
            ProgressFragment.OnResultsLoaded, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on the first provider load, and only when the fragment is not in the stacked
     * container layout; later loads repopulate the same instance.
     */
    private ListNavigationModeAdapter navigationAdapter;
    /**
     * Remembered so the same entry can be reselected after the navigation adapter is repopulated;
     * 0 is the "all providers" entry.
     */
    private int selectedNavigationPosition = 0;
    /**
     * Non-null while the contextual deletion bar is shown; onListItemClick uses it to choose
     * between opening a favourite and toggling its check.
     */
    private ActionMode actionMode;
    private FavouritesAdapter adapter;
    /**
     * Shared by all three load methods; stays null until restartLoading or onDetach creates it,
     * and loading before then would fail on add.
     */
    private CompositeSubscription subscriptions;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Retaining the instance keeps adapter, navigation state and subscriptions across
     * configuration changes; onCreateView then reuses the existing adapter.
     */
    public static final FavouritesFragment newInstance() {
        FavouritesFragment favouritesFragment = new FavouritesFragment();
        favouritesFragment.setRetainInstance(true);
        favouritesFragment.setHasOptionsMenu(true);
        favouritesFragment.setMenuVisibility(true);
        return favouritesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initLoader();
        // The adapter starts with a null cursor, so its column indexes stay at 0 until swapCursor
        // receives real data.
        if (adapter == null) {
            adapter = new FavouritesAdapter(getActivity(), null);
        }
        getListView().setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_container);
        // Four theme attributes resolve to the refresh spinner colours, defaulting to 0 when an
        // attribute is missing; the TypedArray must be recycled after reading.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{
                ru.mw.styles.R.attr.pullToRefreshColor1, ru.mw.styles.R.attr.pullToRefreshColor2,
                ru.mw.styles.R.attr.pullToRefreshColor3, ru.mw.styles.R.attr.pullToRefreshColor4});
        refreshLayout.setColorSchemeColors(a.getColor(0, 0), a.getColor(1, 0),
                a.getColor(2, 0), a.getColor(3, 0));
        a.recycle();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);
        return v;
    }

    @Override
    public int getLayoutId() {
        return R.layout.loaded_content_list;
    }

    /**
     * Outside action mode, moves the cursor to the tapped row, tracks a screen path of
     * provider_id, provider_name and title joined by underscores (for example 12_Name_Title), then
     * opens PaymentActivity for that row's favourite_id. Inside action mode, a tap toggles the
     * row's check instead.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (actionMode == null) {
            adapter.getCursor().moveToPosition(position);
            Path screen = new Path(Analytics.getScreenPath(this))
                    .append(adapter.getCursor().getString(adapter.getCursor().getColumnIndex("provider_id"))
                    + "_" + adapter.getCursor().getString(adapter.getCursor().getColumnIndex("provider_name"))
                    + "_" + adapter.getCursor().getString(adapter.getCursor().getColumnIndex("title")));
            Analytics.getInstance().trackScreen(getActivity(), screen.build());
            startActivity(PaymentActivity.createIntent(adapter.getCursor().getLong(adapter.getCursor()
                    .getColumnIndex("favourite_id"))));
        } else {
            if (adapter.isChecked(position)) {
                adapter.uncheck(position);
            } else {
                adapter.check(position);
            }
            // Rebinding makes the row's checkbox reflect the toggled state.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the provider list flagged as choosing a new favourite and passes the tracked
            // screen path along for analytics.
            case R.id.addFavouriteButton:
                final Intent providersListIntent = new Intent(Intent.ACTION_VIEW, ProvidersListActivity.getDataUri());
                providersListIntent.putExtra("is_new_favourite", true);
                Path screen = new Path(Analytics.getScreenPath(this)).append(item.getTitle().toString());
                Analytics.getInstance().trackScreen(getActivity(), screen.build());
                providersListIntent.putExtra("screenPath", screen);
                startActivity(providersListIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the selection string for loadFavourites. For example, ids [3, 7] give
     * "root_provider_id IN (3, 7)", while null (the "all" entry) leaves an empty selection, so
     * every favourite is queried. Lists from ListNavigationModeAdapter are never empty, because
     * populate adds an id whenever it adds a name.
     */
    public void applyProviderFilter(ArrayList<Long> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            sb.append("root_provider_id").append(" IN (");
            for (int i = 0; i < ids.size(); i++) {
                sb.append(String.valueOf(ids.get(i)));
                if (i < ids.size() - 1)
                    sb.append(", ");
            }
            sb.append(")");
        }

        loadFavourites(sb.toString());
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Stored before filtering so that a later repopulation in loadProviderNames can restore
        // this entry.
        selectedNavigationPosition = itemPosition;
        applyProviderFilter(navigationAdapter.getIdsAt(itemPosition));
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.payment_template_action_list,
                menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu inflated in onCreateActionMode was not
        // changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.deleteItemsAction:
                // The same variablesStorage instance is filled with the checked favourite ids in
                // the loop below before the ProgressFragment is shown with the executor.
                XmlNetworkExecutor xmlNetworkExecutor = new XmlNetworkExecutor(getAccount(), getActivity());
                FavouritePaymentDeletionRequestVariablesStorage variablesStorage = new FavouritePaymentDeletionRequestVariablesStorage();
                xmlNetworkExecutor.execute(new FavouritePaymentDeletionRequest(),
                        variablesStorage, new FavouritePaymentDeletionResponseVariablesStorage(getAccount(), getActivity()));

                Cursor templatesCursor = adapter.getCursor();
                // Walks every row and uses its cursor position as the key into the adapter's
                // checked set, collecting favourite_id for each checked row.
                templatesCursor.moveToFirst();
                while (!templatesCursor.isAfterLast()) {
                    if (adapter.isChecked(templatesCursor.getPosition())) {
                        variablesStorage.addFavouritePaymentId(templatesCursor.getLong(templatesCursor
                                .getColumnIndex("favourite_id")));
                    }
                    templatesCursor.moveToNext();
                }

                ProgressFragment progressFragment = ProgressFragment
                        .newInstance(new IRequest[]{xmlNetworkExecutor});
                progressFragment.setOnResultsLoadedListener(this);
                progressFragment.show(getFragmentManager());

                // Finishing the mode triggers onDestroyActionMode, which clears the checks and
                // rebinds the list.
                actionMode.finish();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the reference lets the next checkbox selection start a new action mode through
        // updateActionMode.
        actionMode = null;
        adapter.clearChecked();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        initLoader();
        loadFavouritesFromNetwork(false);
    }

    @Override
    public void onRefresh() {
        loadFavouritesFromNetwork(true);
    }

    @Override
    public void stopRefreshing() {
        super.stopRefreshing();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if (getAccount() != null) {
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void restartLoading() {
        if (adapter != null) {
            adapter.updateActionMode(true);
        }

        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        loadFavouritesFromNetwork(false);
    }

    /**
     * defer postpones the FavouritesTable query, sorted by normalized_title, until subscription on
     * the Schedulers.ॱ() scheduler; results arrive on the main thread. An empty result sets the
     * empty text, and any other result stops the refresh indicator.
     */
    private void loadFavourites(final String selection) {
        subscriptions.add(Observable.defer(new Func0<Observable<Cursor>>() {
            @Override
            public Observable<Cursor> call() {
                // getActivity() is called here at subscription time, not when loadFavourites is
                // invoked.
                return Observable.just(getActivity().getContentResolver().query(FavouritesTable.getUri(getAccount()),
                        null, selection, null, "normalized_title"));
            }
        })
                .subscribeOn(Schedulers.ॱ())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Cursor>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(new Exception(e));
                    }

                    @Override
                    public void onNext(Cursor cursor) {
                        // The new cursor replaces the adapter's current one, and
                        // notifyDataSetChanged rebinds the visible rows.
                        adapter.changeCursor(cursor);
                        adapter.notifyDataSetChanged();
                        if (cursor.getCount() == 0) {
                            setEmptyText(getString(R.string.favouritesEmpty));
                        } else {
                            stopRefreshing();
                        }
                    }
                }));
    }

    /**
     * Queries only _id and short_name for the given providers. For example, [5, 5, 9] gives "_id
     * IN (5, 5, 9)", since repeated values are harmless inside SQL IN. An empty array gives a null
     * selection, so every provider is returned.
     */
    private void loadProviderNames(final long[] providerIds) {
        subscriptions.add(Observable.defer(new Func0<Observable<Cursor>>() {
            @Override
            public Observable<Cursor> call() {
                return queryProviders();
            }

            public Observable<Cursor> queryProviders() {
                StringBuilder sb = new StringBuilder();
                if (providerIds.length != 0) {
                    sb.append("_id").append(" IN (");
                    for (int i = 0; i < providerIds.length; i++) {
                        sb.append(String.valueOf(providerIds[i]));
                        if (i < providerIds.length - 1)
                            sb.append(", ");
                    }
                    sb.append(")");
                }
                return Observable.just(getActivity().getContentResolver().query(
                        ProvidersTable.getUri(getAccount()),
                        new String[]{"_id", "short_name"},
                        sb.length() == 0 ? null : sb.toString(), null, null));
            }
        }).subscribeOn(Schedulers.ॱ())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Cursor>() {

                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(new Exception(e));
                    }

                    @Override
                    public void onNext(Cursor cursor) {
                        applyProviders(cursor);
                    }

                    public void applyProviders(final Cursor cursor) {
                        // In the stacked layout, where this fragment occupies the activity's
                        // container, the cursor goes to the FavouriteCategories fragment;
                        // otherwise it fills the action-bar navigation list. The cursor is closed
                        // only in the action-bar branch.
                        if (getId() == ((StackActivity) getActivity()).getContainerId()) {
                            FavouriteCategories categoriesFragment = (FavouriteCategories) getFragmentManager()
                                    .findFragmentById(((StackActivity) getActivity()).getCategoriesFragmentId());
                            categoriesFragment.updateCategories(cursor);
                        } else {
                            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                            actionBar.setDisplayShowTitleEnabled(false);
                            // Search mode keeps standard navigation, so the provider drop-down
                            // only appears outside search.
                            actionBar.setNavigationMode(((QiwiSearchFragmentActivity) getActivity()).isSearchMode() ?
                                    ActionBar.NAVIGATION_MODE_STANDARD : ActionBar.NAVIGATION_MODE_LIST);
                            if (navigationAdapter == null) {
                                navigationAdapter = new ListNavigationModeAdapter(cursor, getActivity());
                                // The callbacks are set in both branches so the action bar always
                                // points at the current adapter contents.
                                actionBar.setListNavigationCallbacks(navigationAdapter, FavouritesFragment.this);
                            } else {
                                navigationAdapter.populate(cursor, getActivity());
                                actionBar.setListNavigationCallbacks(navigationAdapter, FavouritesFragment.this);
                                // Restores the previously chosen filter entry, but only outside
                                // search mode, where list navigation is active.
                                if (!((QiwiSearchFragmentActivity) getActivity()).isSearchMode())
                                    actionBar.setSelectedNavigationItem(selectedNavigationPosition);
                            }
                            cursor.close();
                        }
                    }
                }));
    }

    /**
     * The factory picks the data store from forceFromNetwork; its load result is observed on the
     * main thread.
     */
    private void loadFavouritesFromNetwork(boolean forceFromNetwork) {
        final FavouritesDataStore favouritesDataStore = FavouritesDataStoreFactory
                .create(getActivity(), getAccount(), forceFromNetwork);
        subscriptions.add(favouritesDataStore.load()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Cursor>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(new Exception(e));
                    }

                    @Override
                    public void onNext(Cursor cursor) {
                        onFavouritesLoaded(cursor);
                    }

                    public void onFavouritesLoaded(Cursor cursor) {
                        // A null or empty cursor shows the empty text; a null cursor additionally
                        // stops refreshing and ends processing here.
                        if (cursor == null || cursor.getCount() == 0) {
                            setEmptyText(getString(R.string.favouritesEmpty));
                        }
                        if (cursor == null) {
                            stopRefreshing();
                            return;
                        }

                        // The array holds one slot per row, filled by row position. With zero rows
                        // it stays empty, and loadProviderNames then queries every provider.
                        // moveToFirst rewinds the cursor afterwards so the adapter reads from the
                        // first row.
                        long[] ids = new long[cursor.getCount()];
                        while (cursor.moveToNext()) {
                            ids[cursor.getPosition()] = cursor.getLong(cursor.getColumnIndex("root_provider_id"));
                        }
                        cursor.moveToFirst();
                        loadProviderNames(ids);
                        adapter.changeCursor(cursor);
                        // The long-click listener is registered only after a cursor has been
                        // loaded, so long presses reach the adapter's context menu.
                        getListView().setOnItemLongClickListener(adapter);
                        stopRefreshing();
                    }
                }));
    }

    @Override
    public void onResultSuccess(IRequest mRequest) {
        Toast.makeText(getActivity(), getString(R.string.paymentDeleteSuccess), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResultError(IRequest mRequest, Exception exception) {
        ErrorDialog.newInstance(exception).show(getFragmentManager());
    }

    @Override
    public void onPause() {
        super.onPause();
        actionMode = null;
    }

    /**
     * Binds favourite rows and keeps per-position check state in ContextualCursorAdapter through
     * check, uncheck and isChecked. Checkbox changes drive the fragment's action mode, and the
     * context menu can pin a favourite to the dashboard.
     */
    public class FavouritesAdapter extends ContextualCursorAdapter implements CompoundButton.OnCheckedChangeListener {
        /**
         * Column indexes are cached per cursor and recomputed whenever a non-null cursor arrives,
         * so bindItemView avoids looking up names on every row.
         */
        private int titleIndex;
        private int amountIndex;
        private int providerNameIndex;
        private int paymentAccountIndex;
        private int currencyIndex;
        private int isOnDashboardIndex;

        public FavouritesAdapter(Context context, Cursor c) {
            super(context, c);
            if (c != null) {
                amountIndex = c.getColumnIndex("amount");
                currencyIndex = c.getColumnIndex("to_currency");
                providerNameIndex = c.getColumnIndex("provider_name");
                paymentAccountIndex = c.getColumnIndex("payment_account");
                titleIndex = c.getColumnIndex("title");
                isOnDashboardIndex = c.getColumnIndex("is_on_dashboard");
            }
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            if (cursor != null) {
                amountIndex = cursor.getColumnIndex("amount");
                currencyIndex = cursor.getColumnIndex("to_currency");
                providerNameIndex = cursor.getColumnIndex("provider_name");
                paymentAccountIndex = cursor.getColumnIndex("payment_account");
                titleIndex = cursor.getColumnIndex("title");
                isOnDashboardIndex = cursor.getColumnIndex("is_on_dashboard");
            }
            return super.swapCursor(cursor);
        }

        @Override
        public boolean isAlreadyPinned(int position) {
            return 1 == getCursor().getInt(isOnDashboardIndex);
        }

        @Override
        public boolean pinToDashboard(MenuBuilder menuBuilder, MenuItem menuItem, int position, Cursor cursor) {
            ContentValues values = new ContentValues();
            values.put("extra_id", cursor.getLong(cursor
                    .getColumnIndex("favourite_id")));
            values.put("sortorder", 0);
            values.put("type", menuBuilder.getContext().getResources().getInteger(R.integer.favorite_dashboard_item));
            menuBuilder.getContext().getContentResolver().insert(DashboardItems.getUri(getAccount()), values);
            getActivity().getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
            getActivity().getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
            notifyDataSetChanged();
            return true;
        }

        @Override
        public void populateContextMenu(int position, MenuBuilder menuBuilder, Cursor cursor) {
            menuBuilder.add(R.string.dashboardPinToDashboard);
        }

        @Override
        public void bindItemView(View view, Context context, Cursor cursor) {
            String strCurrencyId = null;
            if (TextUtils.isEmpty(cursor.getString(currencyIndex))
                    || "0".equals(cursor.getString(currencyIndex))) {
                strCurrencyId = "643";
            } else {
                strCurrencyId = cursor.getString(currencyIndex);
            }

            Money amount = new Money(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(strCurrencyId)),
                    new BigDecimal(cursor.getString(amountIndex) == null
                            ? "0" : cursor.getString(amountIndex)));

            ((TextView) view.findViewById(R.id.titleText)).setText(cursor.getString(titleIndex));
            ((TextView) view.findViewById(R.id.providerNameText)).setText(cursor.getString(providerNameIndex));
            ((TextView) view.findViewById(R.id.paymentAccountText)).setText(cursor.getString(paymentAccountIndex));
            ((CheckBox) view.findViewById(R.id.isOnDashboardBox)).setTag(cursor.getPosition());
            ((CheckBox) view.findViewById(R.id.isOnDashboardBox)).setChecked(isChecked(cursor.getPosition()));

            if (amount.getSum() != null && amount.getSum().compareTo(BigDecimal.ZERO) == 0) {
                ((TextView) view.findViewById(R.id.amountText)).setText(null);
            } else {
                ((TextView) view.findViewById(R.id.amountText)).setText(Utils.formatMoney(amount));
            }
        }

        @Override
        public View newItemView(Context context, Cursor cursor, ViewGroup parent) {
            // The listener is attached once per inflated view; binds only retag and recheck the
            // recycled checkbox.
            View v = LayoutInflater.from(context).inflate(R.layout.favourite_line_item, parent, false);
            ((CheckBox) v.findViewById(R.id.isOnDashboardBox)).setOnCheckedChangeListener(ListenerWrappers.wrapOnCheckedChangeListener(this));
            return v;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            Integer tag = (Integer) compoundButton.getTag();
            if (checked) {
                check(tag);
            } else {
                uncheck(tag);
            }

            updateActionMode(false);
            notifyDataSetChanged();
        }

        /**
         * Scans every row for any check. With none checked it finishes an open mode; with a
         * selection and no mode it starts one; with restartAction and an open mode it finishes it
         * and starts again. A null cursor is ignored.
         */
        public void updateActionMode(boolean restartAction) {
            if (getCursor() == null) {
                return;
            }
            boolean hasSelection = false;
            for (int i = 0; i < getCursor().getCount(); i++) {
                if (isChecked(i)) {
                    hasSelection = true;
                    break;
                }
            }
            if (!hasSelection && actionMode != null) {
                actionMode.finish();
            } else if (hasSelection && actionMode == null) {
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(FavouritesFragment.this);
            } else if (restartAction && hasSelection && actionMode != null) {
                actionMode.finish();
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(FavouritesFragment.this);
            }
        }
    }

    /**
     * Groups provider ids under their short names for the action-bar drop-down; position 0 is the
     * localized "all" label.
     */
    private static class ListNavigationModeAdapter extends BaseAdapter implements SpinnerAdapter {
        private final HashMap<String, ArrayList<Long>> providerIdsByName = new HashMap<String, ArrayList<Long>>();
        private final ArrayList<String> names = new ArrayList<String>();

        @Override
        public Object getItem(int position) {
            return getNameAt(position);
        }

        public ListNavigationModeAdapter(Cursor providersCursor, Context context) {
            populate(providersCursor, context);
        }

        /**
         * Rebuilds both collections from scratch and skips rows with an empty short name. Repeated
         * names merge their ids, and repeated ids are kept once. For example, rows (4,"A"),
         * (9,"A"), (4,"A") yield names ["all", "A"] with A mapped to [4, 9].
         */
        public void populate(Cursor providersCursor, Context context) {
            providerIdsByName.clear();
            names.clear();
            String allProviders = context.getString(R.string.favouritesFilterAll);
            providerIdsByName.put(allProviders, new ArrayList<Long>());
            names.add(allProviders);
            providersCursor.moveToFirst();
            while (!providersCursor.isAfterLast()) {
                String shortName = providersCursor.getString(providersCursor.getColumnIndex("short_name"));
                if (!TextUtils.isEmpty(shortName)) {
                    Long providerId = providersCursor.getLong(providersCursor.getColumnIndex("_id"));
                    if (!names.contains(shortName)) {
                        names.add(shortName);
                        providerIdsByName.put(shortName, new ArrayList<Long>());
                    }
                    if (!providerIdsByName.get(shortName).contains(providerId)) {
                        providerIdsByName.get(shortName).add(providerId);
                    }
                }
                providersCursor.moveToNext();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        public String getNameAt(int position) {
            return names.get(position);
        }

        public ArrayList<Long> getIdsAt(int position) {
            // Null marks the "all" entry, which applyProviderFilter turns into an empty selection
            // with no filter.
            if (position == 0) {
                return null;
            } else {
                return providerIdsByName.get(names.get(position));
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given and inflates spinner_dropdown_item otherwise; getView
            // below does the same with simple_spinner_item for the collapsed spinner.
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.spinner_dropdown_item, parent, false);
            }
            ((TextView) v.findViewById(android.R.id.text1)).setText(getNameAt(position));
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.simple_spinner_item, parent, false);
            }
            ((TextView) v.findViewById(android.R.id.text1)).setText(getNameAt(position));
            return v;
        }
    }
}
