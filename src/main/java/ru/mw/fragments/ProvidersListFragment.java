/*
 * Shows a catalog of providers as a list of folders and providers, rendered through an
 * AwesomeAdapter that has one layout delegate per item kind. When the current node has no children
 * yet, they are fetched on an IO thread. Loading starts in onAccountReady through loadProviders,
 * which picks a root node in this order: cellular operators for the mobile category, the category
 * named by the stored query URI, or a synthetic root. Tapping a folder with no URI of its own
 * commits a new instance of this fragment into a container chosen from the host's ResourceFlags.
 * Tapping anything else starts a payment activity for result, passing the inherited VALUES bundle
 * and an analytics screen path. Arguments carry state from level to level: the query URI, the
 * forwarded query params, the values bundle, the new-favourite flag and the screen path.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Set;

import providers.ProvidersHolder;
import ru.mw.PaymentActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.contentproviders.ProviderRemote;
import ru.mw.contentproviders.ProvidersRemoteProvider;
import ru.mw.database.ProvidersTable;
import ru.mw.fragments.providersList.viewHolders.FolderViewHolder;
import ru.mw.fragments.providersList.viewHolders.ProviderViewHolder;
import ru.mw.generic.QiwiRecyclerFragment;
import ru.mw.mpr.di.CellularScopeHolder;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.AwesomeAdapter;
import ru.mw.utils.ui.adapters.LayoutDelegate;
import ru.mw.utils.ui.adapters.ViewHolder;

/**
 * The instance is retained (see newInstance), so currentRemote survives configuration changes.
 * Parents set that field directly on a new child before commit, and it is not stored in the
 * arguments.
 */
public class ProvidersListFragment extends QiwiRecyclerFragment {
    /**
     * Key read from the VALUES bundle, not from the top-level arguments. When present, its value
     * becomes the action bar title and updateTitle blanks the subtitle.
     */
    public static final String OVERRIDDEN_TITLE = "overridden_title";
    /**
     * Boolean key inside VALUES. When true, a provider click also reports the provider id as the
     * selected operator through PaymentFormAnalytics.
     */
    public static final String SEND_CLICK_ANALYTIC = "send_click_analytic";
    /**
     * Local broadcast action. While this fragment's view exists, receiving it finishes the host
     * activity.
     */
    public static final String EVENT_FAVOURITE_CREATED = "event_favourite_created";
    /**
     * Request code for payment activities started from a provider click. They are started on the
     * activity, so the activity receives the result.
     */
    public static final int REQUEST_CODE = 193;
    /**
     * Launch URI parameter whose value is prefixed to the screen name of the Open event. Since
     * only "category" is excluded, it is also forwarded in QUERY_PARAMS.
     */
    public static final String QUERY_PROVIDER_ADD_SCREEN_NAME_ANALYTIC = "QUERY_PROVIDER_ADD_SCREEN_NAME_ANALYTIC";
    /**
     * Stores the group URI whose last segment is the category id, or "0" when the launch URI has
     * none.
     */
    private static final String QUERY_URI = "query_uri";
    /**
     * Bundle merged into every child fragment through copyValuesTo and attached to every intent
     * this list starts.
     */
    private static final String VALUES = "values";
    /**
     * Launch URI parameters that appendQueryParams adds to each provider URI before it is opened.
     */
    private static final String QUERY_PARAMS = "query_params";
    /**
     * Key for the subtitle in saved instance state; it is also written into a child's arguments
     * after a folder click.
     */
    private static final String SUBTITLE = "subtitle";

    /**
     * Built in loadProviders; showRemote dereferences it, so nothing may be displayed before
     * loadProviders has run.
     */
    private AwesomeAdapter<ProviderRemote> adapter;

    /**
     * Node whose children are listed. It stays null until a parent assigns it or loadProviders
     * falls back to loadRootRemote.
     */
    private ProviderRemote currentRemote;

    /**
     * Defaults to an empty string, so the concatenation in onStart adds nothing when no prefix was
     * supplied.
     */
    private String analyticsScreenName = "";

    /**
     * newInstance appends "0" when the launch URI has no category, and getCategoryId maps that
     * value back to null.
     */
    private String defaultCategoryId = "0";

    private ProviderClickHandler clickHandler;

    /**
     * Created in onCreateView and cleared in onDestroyView, so a pending load cannot deliver into
     * a view that is gone. loadProviders adds to it, which requires onCreateView to have run
     * first.
     */
    private CompositeDisposable subscriptions3;

    /**
     * Restored in onCreate, re-applied to the action bar in onCreateView, and saved in
     * onSaveInstanceState.
     */
    private String subtitle = null;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only acts while the view
     * exists.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    /**
     * Used by the provider delegate; each holder gets the shared click handler and its own new
     * menu listener.
     */
    private static ViewHolder createProviderViewHolder(View convertView, ViewGroup parent, ProviderClickHandler clickHandler, ProviderMenuListener createMenuListener) {
        return new ProviderViewHolder(convertView, parent,
                clickHandler, createMenuListener);
    }

    /**
     * Same wiring as for providers, but inflating the folder holder.
     */
    private static ViewHolder createFolderViewHolder(View convertView, ViewGroup parent, ProviderClickHandler clickHandler, ProviderMenuListener createMenuListener) {
        return new FolderViewHolder(convertView, parent,
                clickHandler, createMenuListener);
    }

    /**
     * Merges this fragment's VALUES into the target's, creating the target bundle if it is absent.
     * With putAll, this side wins on a key clash. Example: target {a:1} plus this {a:2,b:3} gives
     * {a:2,b:3}. The target must already have arguments, which newInstance guarantees.
     */
    private void copyValuesTo(ProvidersListFragment target) {
        Bundle values = target.getArguments().getBundle(VALUES);
        if (values == null) {
            values = new Bundle();
            target.getArguments().putBundle(VALUES, values);
        }
        Bundle existingValues = getArguments().getBundle(VALUES);
        if (existingValues != null) {
            values.putAll(existingValues);
        }
    }

    /**
     * Together with isFolderItem, this splits items so exactly one delegate matches each of them.
     */
    private static boolean isProviderItem(ProviderRemote item) {
        return !item.isFolder();
    }

    private static boolean isFolderItem(ProviderRemote item) {
        return item.isFolder();
    }

    /**
     * Delivered on the main thread. It attaches the fetched children to the node that is current
     * at delivery time, then displays it and refreshes the subtitle.
     */
    private void onChildrenLoaded(List<ProviderRemote> children) throws Exception {
        ProviderRemote currentRemote = getCurrentRemote();
        currentRemote.setChildren(children);
        showRemote(currentRemote);
        setCurrentRemote(currentRemote);
        updateTitle(currentRemote);
    }

    /**
     * Failures go to the base class's error resolver; the adapter keeps whatever it showed before.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        getErrorResolver().resolveThrowable(throwable);
    }

    /**
     * Mutates the node in place: in new-favourite mode only items that can be favourites are kept,
     * and invisible items are dropped. showRemote calls this on every display.
     */
    private ProviderRemote prepareRemote(ProviderRemote remote) {
        remote.onlyCanFavourite(isNewFavourite());
        remote.removeInvisible();
        return remote;
    }

    private void setCurrentRemote(ProviderRemote r) {
        currentRemote = r;
    }

    /**
     * Example: a query URI ending in "/0" gives null, "/42" gives "42", and no stored URI gives
     * null.
     */
    private String getCategoryId() {
        String q = getQueryLastSegment();
        if (q == null || q.equals(defaultCategoryId)) {
            return null;
        } else {
            return q;
        }
    }

    /**
     * Precedence: cellular operators when the category is the mobile one and operators exist, then
     * the stored category node if the lookup finds it, otherwise a synthetic root.
     */
    private ProviderRemote loadRootRemote() {
        if (isMobileCategory()) {
            ProvidersHolder providersHolder = new CellularScopeHolder(AppHolder.getApplication()).bind().getProvidersHolder();
            if (providersHolder.hasOperators()) {
                final ProviderRemote providerRemote = providersHolder.buildProviderRemote();
                return providerRemote;
            }
        }

        if (!TextUtils.isEmpty(getCategoryId())) {
            ProviderRemote rootFolder = new ProvidersRemoteProvider(getContext()).getById(getCategoryId());
            if (rootFolder != null)
                return rootFolder;
        }
        // The synthetic root takes its id from a resource and the alias "root"; loadProviders then
        // fetches its children by that alias.
        ProviderRemote root = new ProviderRemote();
        root.setId(String.valueOf(getContext().getResources().getInteger(R.integer.providerIdRoot)));
        root.setAlias("root");
        return root;
    }

    /**
     * Compares the id of the provider with alias "mobile" against the category id. A null category
     * id never matches, because equals(null) is false.
     */
    private boolean isMobileCategory() {
        return new ProvidersRemoteProvider(AppHolder.getApplication()).getByAlias("mobile").id.equals(getCategoryId());
    }

    /**
     * The node's name becomes the subtitle only when it is non-empty, the id is not "-100" and
     * there is no overridden title. An overridden title forces an empty subtitle; in any other
     * case the action bar is left unchanged.
     */
    private void updateTitle(ProviderRemote remote) {
        final String overriddenTitle = getOverriddenTitle();
        if (!TextUtils.isEmpty(remote.getName()) && !"-100".equals(remote.getId()) && overriddenTitle == null) {
            subtitle = remote.getName();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(subtitle);
        } else if (overriddenTitle != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
        }
    }

    /**
     * The adapter is created and attached before any branch can call showRemote. A node that
     * already has children, such as one handed over by a parent, is shown at once. Otherwise a
     * root is ensured and its children are fetched by alias, or the node is shown as it is when it
     * has no alias.
     */
    private void loadProviders() {
        if (isNewFavourite())
            getActivity().setTitle(R.string.titleNewFavourite);

        adapter = new AwesomeAdapter<>();
        adapter.getDelegates()
                .addDelegate(new LayoutDelegate<ProviderRemote>(ProvidersListFragment::isProviderItem,
                        (convertView, parent) -> createProviderViewHolder(convertView, parent, getClickHandler(), createMenuListener()),
                        R.layout.list_providers_provider));
        adapter.getDelegates().addDelegate(new LayoutDelegate<ProviderRemote>(ProvidersListFragment::isFolderItem,
                (convertView, parent) -> createFolderViewHolder(convertView, parent, getClickHandler(), createMenuListener()),
                R.layout.list_providers_folder));

        getRecyclerView().setAdapter(adapter);

        if (!isEmptyRemote()) {
            ProviderRemote remote = getCurrentRemote();
            updateTitle(remote);
            showRemote(remote);
        } else {
            if (getCurrentRemote() == null)
                setCurrentRemote(loadRootRemote());

            final String cID = getCurrentRemote().getAlias();

            if (cID != null) {
                // Work is subscribed on the IO scheduler and observed on the main thread, so
                // onChildrenLoaded may touch views.
                subscriptions3.add(
                        new ProvidersRemoteProvider(getContext())
                                .loadProvidersList(Utils.firstNonNull(cID, getContext().getResources().getString(R.string.root)))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(ProvidersListFragment.this::onChildrenLoaded, ProvidersListFragment.this::onLoadError));
            } else {
                ProviderRemote remote = getCurrentRemote();
                showRemote(remote);
                updateTitle(remote);
            }
        }

    }

    /**
     * Filters the node, swaps the adapter contents for its children and switches the base view to
     * its content state.
     */
    private void showRemote(ProviderRemote remote) {
        prepareRemote(remote);
        adapter.replaceItems(remote.getChildren());
        adapter.notifyDataSetChanged();
        showContent();
    }

    /**
     * Created lazily, so every view holder shares one handler.
     */
    private ProviderClickHandler getClickHandler() {
        if (clickHandler == null)
            clickHandler = new ProviderClickHandler();
        return clickHandler;
    }

    /**
     * Returns null when the arguments, the VALUES bundle or the key is missing.
     */
    private String getOverriddenTitle() {
        if (getArguments() != null) {
            if (getArguments().getBundle(VALUES) != null) {
                Bundle bundle = getArguments().getBundle(VALUES);
                if (bundle != null) {
                    return bundle.getString(OVERRIDDEN_TITLE);

                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class tracks no screen; onStart sends its own Open event.
        if (savedInstanceState != null) {
            subtitle = savedInstanceState.getString(SUBTITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The divider is drawn under each row; see DividerDecoration.
        getRecyclerView().addItemDecoration(new DividerDecoration(getContext(), R.drawable.divider_horizontal_dark));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        // Re-applies a subtitle restored from saved state or kept by the retained instance.
        if (!TextUtils.isEmpty(subtitle)) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(subtitle);
        }
        String overriddenTitle = getOverriddenTitle();
        if (overriddenTitle != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(overriddenTitle);
        }

        // Each new view gets a fresh container, because onDestroyView cleared the previous one.
        subscriptions3 = new CompositeDisposable();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(finishReceiver, new IntentFilter(EVENT_FAVOURITE_CREATED));

        return v;
    }

    @Override
    public void onDestroyView() {
        if (null != subscriptions3)
            subscriptions3.clear();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(finishReceiver);

        super.onDestroyView();
    }

    /**
     * The subtitle is written only when non-empty, so onCreate reads null otherwise.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(subtitle)) {
            outState.putString(SUBTITLE, subtitle);
        }
    }

    /**
     * Builds the arguments from the launch URI. Parameters shaped like extra['name'] go into
     * VALUES under name: substring(7, length-2) strips the seven-character "extra['" prefix and
     * the "']" suffix, so extra['acc']=5 gives acc=5. Every other parameter except category goes
     * into QUERY_PARAMS.
     */
    public static ProvidersListFragment newInstance(final Uri queryUri, final int type, final long providerId, Account account) {
        ProvidersListFragment fragment = new ProvidersListFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);

        final Bundle args = new Bundle();

        final String category = queryUri.getQueryParameter("category");
        // An empty category appends "0", which getCategoryId later treats as no category.
        final Uri query = Uri.withAppendedPath(ProvidersTable.getGroupUriForAccount(account), TextUtils.isEmpty(category) ? String.valueOf(0) : category);

        final Bundle bundle1 = new Bundle();
        final Bundle values = new Bundle();

        final Set<String> parameterNames = Utils.getQueryParameterNames(queryUri);
        for (final String name : parameterNames) {
            if (name.matches("extra\\['\\w+'\\]")) {
                String extraName = name.substring(7, name.length() - 2);
                if (!TextUtils.isEmpty(extraName)) {
                    bundle1.putString(extraName, queryUri.getQueryParameter(name));
                }
            } else if (!name.equals("category")) {
                final String value = queryUri.getQueryParameter(name);
                if (value != null) {
                    values.putString(name, value);
                }
            }
        }
        args.putParcelable(QUERY_PARAMS, values);

        final String amountInteger = queryUri.getQueryParameter("amountInteger");

        final String amountFraction = queryUri.getQueryParameter("amountFraction");

        // Example: amountInteger=100 with amountFraction=50 gives amount "100.50"; without a
        // fraction it gives "100". bundle1 is attached as VALUES only inside this branch.
        if (!TextUtils.isEmpty(amountInteger)) {
            bundle1.putString("amount", TextUtils.isEmpty(amountFraction) ? amountInteger : amountInteger + '.' + amountFraction);
            args.putParcelable(VALUES, bundle1);
        }
        args.putParcelable(QUERY_URI, query);

        fragment.setArguments(args);
        fragment.setViewStateSilently(3);

        if (parameterNames.contains(QUERY_PROVIDER_ADD_SCREEN_NAME_ANALYTIC)) {
            fragment.setAnalyticsScreenName(queryUri.getQueryParameter(QUERY_PROVIDER_ADD_SCREEN_NAME_ANALYTIC));
        }
        return fragment;
    }

    /**
     * Convenience overloads that all delegate to newInstance with -1 for the unspecified value.
     */
    public static ProvidersListFragment newInstanceByType(Uri queryUri, int type, Account account) {
        return newInstance(queryUri, type, -1, account);
    }

    public static ProvidersListFragment newInstanceById(Uri queryUri, long id, Account account) {
        return newInstance(queryUri, -1, id, account);
    }

    public static ProvidersListFragment newInstanceForAccount(Uri uri, Account account) {
        return newInstanceByType(uri, -1, account);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    private ProviderMenuListener createMenuListener() {
        return new ProviderMenuListener();
    }

    public void setAnalyticsScreenName(String analyticsScreenName) {
        this.analyticsScreenName = analyticsScreenName;
    }

    /**
     * State 0 applies when the retained node already has children; otherwise state 3 holds until
     * showRemote calls showContent.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isEmptyRemote()) {
            setViewState(0);
        } else {
            setViewState(3);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Runs on every start, so returning from a payment activity sends another Open event.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBuilder.sendEvent(getActivity(), "Open", analyticsScreenName + ListenerWrappers.getScreenName(getActivity(), this), null, null);
    }

    /**
     * Adds up to two entries. The first opens the item's raw URI; it is skipped when parsing
     * throws, and the exception is logged. The second saves the item as a favourite and applies
     * only to non-folder items that can be favourites.
     */
    public void buildContextMenu(MenuBuilder builder, ProviderRemote item) {
        final String rUri = item.getUri();
        if (!TextUtils.isEmpty(rUri)) {
            Uri uri = null;
            try {
                uri = Uri.parse(rUri);
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
            if (null != uri) {
                final Intent rIntent = new Intent(Intent.ACTION_VIEW, uri);
                builder.add(rUri).setIntent(rIntent);
            }
        }
        if (!item.isFolder() && item.canBeFavourite()) {
            final Intent favsIntent = new Intent(Intent.ACTION_VIEW);
            favsIntent.putExtra("is_new_favourite", true);

            // Long.parseLong throws NumberFormatException if the item id is not numeric.
            final Uri data = PaymentActivity.buildProviderUri(Long.parseLong(item.getId()));
            final Uri.Builder b = data.buildUpon();
            // The new-favourite marker travels both as a query parameter and as an intent extra.
            b.appendQueryParameter("is_new_favourite", "true");
            favsIntent.setData(b.build());

            // Falls back to a path built from the parent fragment's screen name when no path was
            // passed in the arguments.
            HierarchicalName parentFragmentPath = (HierarchicalName) getArguments().getSerializable("screenPath");
            if (parentFragmentPath == null) {
                parentFragmentPath = new HierarchicalName(AnalyticsDispatcher.getScreenName(getParentFragment()));
            }
            AnalyticsDispatcher.getInstance().trackPairN(getActivity(), getAccount().name, item.getId() + "_" + item.getName());
            Bundle arguments = getArguments();
            favsIntent.putExtra(VALUES, arguments.getBundle(VALUES));
            // Extends the screen path with "Меню/" followed by the item id and short name.
            favsIntent.putExtra("screenPath", parentFragmentPath.child("Меню/" + item.getId() + " - " + item.getShortName()));
            favsIntent.putExtra("flag_internal", true);
            builder.add(R.string.btSaveToFavourites).setIntent(favsIntent);
        }


    }

    /**
     * Paints a divider below each visible child, from the left padding to the width minus the
     * right padding. Because it works in onDraw, the divider is painted beneath the item views.
     */
    private static class DividerDecoration extends RecyclerView.ItemDecoration {

        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable divider;


        public DividerDecoration(Context context, int drawableId) {
            divider = ContextCompat.getDrawable(context, drawableId);

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a child bottom of 120 with margin 0 and a drawable of intrinsic height
                // 2 gives bounds from 120 to 122.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private ProviderRemote getCurrentRemote() {
        return currentRemote;
    }

    /**
     * Writes into the existing arguments, so it must follow setArguments, as it does after
     * newInstance.
     */
    public void setNewFavourite(boolean needFavourite) {
        getArguments().putBoolean("is_new_favourite", needFavourite);
    }

    private boolean isNewFavourite() {
        return getArguments().getBoolean("is_new_favourite", false);
    }

    /**
     * Appends every QUERY_PARAMS entry after the URI's existing parameters. Example: x?id=1 with
     * {src:a} becomes x?id=1&src=a. Without arguments or the bundle, the URI is returned
     * unchanged.
     */
    private Uri appendQueryParams(Uri uri) {
        if (getArguments() != null) {
            final Bundle queryParams = getArguments().getBundle(QUERY_PARAMS);
            if (queryParams != null) {
                final Uri.Builder builder = uri.buildUpon();
                for (final String key : queryParams.keySet()) {
                    builder.appendQueryParameter(key, queryParams.getString(key));
                }
                uri = builder.build();
            }
        }
        return uri;
    }

    private String getQueryLastSegment() {
        if (getArguments() != null && getArguments().get(QUERY_URI) != null) {
            return ((Uri) getArguments().get(QUERY_URI)).getLastPathSegment();
        }
        return null;
    }

    /**
     * True when there is no node or its child list is empty. loadProviders and onViewCreated use
     * it to decide whether to fetch.
     */
    private boolean isEmptyRemote() {
        return getCurrentRemote() == null || getCurrentRemote().getChildren().isEmpty();
    }

    /**
     * Loading starts here, so every call rebuilds the adapter and reloads when needed.
     */
    @Override
    public void onAccountReady() {
        loadProviders();
    }

    /**
     * One instance per view holder; withRemote must set the item before a click, because
     * buildContextMenu dereferences it.
     */
    public class ProviderMenuListener implements View.OnClickListener {
        ProviderRemote remote;

        /**
         * MenuBuilder and MenuPopupHelper are restricted AppCompat APIs, hence the lint
         * suppression.
         */
        @SuppressLint("RestrictedApi")
        @Override
        public void onClick(View v) {
            MenuBuilder builder = new MenuBuilder(v.getContext());
            buildContextMenu(builder, remote);
            // The popup is anchored to the tapped view.
            MenuPopupHelper popupHelper = new MenuPopupHelper(v.getContext(), builder, v);
            popupHelper.show();
        }

        public ProviderMenuListener withRemote(ProviderRemote remote) {
            this.remote = remote;
            return this;
        }
    }

    public class ProviderClickHandler implements ValueCallback<ProviderRemote> {
        @Override
        public void accept(final ProviderRemote item) {
            if (item != null) {
                HierarchicalName parentFragmentPath = (HierarchicalName) getArguments().getSerializable("screenPath");
                if (parentFragmentPath == null) {
                    parentFragmentPath = new HierarchicalName(AnalyticsDispatcher.getScreenName(getParentFragment()));
                }
                // Only folders without their own URI navigate inside this screen; folders with a
                // URI, and all providers, take the intent branch.
                if (item.isFolder() && TextUtils.isEmpty(item.getUri())) {
                    final HierarchicalName screenPath = parentFragmentPath.child(item.getName());
                    AnalyticsDispatcher.getInstance().trackPlain(getActivity(), screenPath.toPath());
                    final Uri uri = ProvidersListActivity.buildListUri(Long.parseLong(item.getId()));
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ProvidersListFragment newDetails;

                    // Three layouts, based on the host's flags. If this list sits in the third
                    // container and the second flag is set, the child replaces the second
                    // container without a back stack entry. If only the second flag is set, both
                    // containers are rebuilt and the change is added to the back stack. Otherwise
                    // the child replaces the third container, also with a back stack entry.
                    if (getId() == ((ResourceFlags) getActivity()).getThirdResId() && ((ResourceFlags) getActivity()).isSecondFlag()) {
                        newDetails = ProvidersListFragment.newInstanceForAccount(uri, getAccount());
                        newDetails.setNewFavourite(isNewFavourite());
                        newDetails.getArguments().putSerializable("screenPath", screenPath);
                        newDetails.setCurrentRemote(item);
                        copyValuesTo(newDetails);

                        ft.replace(((ResourceFlags) getActivity()).getSecondResId(), newDetails);
                    } else if (((ResourceFlags) getActivity()).isSecondFlag()) {
                        ProvidersListFragment pub = ProvidersListFragment.newInstanceForAccount((Uri) getArguments().getParcelable("query_uri"), getAccount());
                        copyValuesTo(pub);
                        pub.setNewFavourite(isNewFavourite());
                        pub.getArguments().putSerializable("screenPath", parentFragmentPath);
                        ft.replace(((ResourceFlags) getActivity()).getThirdResId(), pub);

                        Fragment sub = ProvidersListFragment.newInstanceForAccount(uri, getAccount());
                        sub.getArguments().putSerializable("screenPath", screenPath);
                        ft.replace(((ResourceFlags) getActivity()).getSecondResId(), sub);

                        newDetails = ProvidersListFragment.newInstanceForAccount(uri, getAccount());
                        copyValuesTo(newDetails);
                        newDetails.setCurrentRemote(item);
                        ft.replace(((ResourceFlags) getActivity()).getSecondResId(), newDetails);
                        ft.addToBackStack(null);
                    } else {
                        newDetails = ProvidersListFragment.newInstanceForAccount(uri, getAccount());
                        newDetails.setNewFavourite(isNewFavourite());
                        newDetails.getArguments().putSerializable("screenPath", screenPath);
                        copyValuesTo(newDetails);
                        newDetails.setCurrentRemote(item);
                        ft.replace(((ResourceFlags) getActivity()).getThirdResId(), newDetails);
                        ft.addToBackStack(null);
                    }

                    // Applies to whichever child the branch above created.
                    if (!TextUtils.isEmpty(item.getName())) {
                        newDetails.getArguments().putString(SUBTITLE, item.getName());
                    }
                    // Transition and back stack settings must be set before commit.
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                    ft.commit();
                } else {
                    // The screen path for providers is the item id plus its short name.
                    final HierarchicalName screenPath = parentFragmentPath.child(item.getId() + " - " + item.getShortName());

                    // Without an item URI the provider URI is built from the numeric id;
                    // Long.parseLong throws on a non-numeric id.
                    Uri uri = item.getUri() != null ? Uri.parse(item.getUri()) : null;
                    if (uri == null) {
                        uri = PaymentActivity.buildProviderUri(Long.parseLong(item.getId()));
                    }
                    if (uri != null) {
                        final Intent rIntent = new Intent(Intent.ACTION_VIEW);
                        if (isNewFavourite()) {
                            final Uri.Builder b = uri.buildUpon();
                            b.appendQueryParameter("is_new_favourite", "true");
                            uri = b.build();
                        }
                        // Forwarded launch parameters are appended after the favourite marker.
                        rIntent.setData(appendQueryParams(uri));
                        if (getArguments() != null && getArguments().getBundle(VALUES) != null
                                && getArguments().getBundle(VALUES).getBoolean(SEND_CLICK_ANALYTIC)) {
                            AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).subscribe(paymentFormAnalytics -> {
                                paymentFormAnalytics.trackOperatorSelected(item.getId());
                            });
                        }
                        AnalyticsDispatcher.getInstance().trackPairN(getActivity(), getAccount().name, item.getId() + "_" + item.getName());
                        Bundle arguments = getArguments();
                        rIntent.putExtra(VALUES, arguments.getBundle(VALUES));
                        rIntent.putExtra("screenPath", screenPath);
                        rIntent.putExtra("flag_internal", true);
                        rIntent.putExtra("provider_name", item.getShortName());
                        rIntent.putExtra("is_new_favourite", isNewFavourite());
                        // Started on the activity, so the result with REQUEST_CODE reaches the
                        // activity's onActivityResult.
                        getActivity().startActivityForResult(rIntent, REQUEST_CODE);
                    }
                }
                // Runs after either branch for every non-null item: earlier PaymentFormAnalytics
                // observers are unregistered, then one is added that tags the source as "catalog".
                AnalyticsHolder.getTracker().unregister(PaymentFormAnalytics.class);
                AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class).subscribe(ProvidersListFragment.ProviderClickHandler::sendCatalogAnalytic);
            }
        }

        private static void sendCatalogAnalytic(PaymentFormAnalytics paymentFormAnalytics) {
            paymentFormAnalytics.setSource("catalog");
        }
    }
}
