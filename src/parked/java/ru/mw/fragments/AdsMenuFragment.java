/*
 * Loads ads through a NetworkCursorLoader that reads every AdsContract row, newest date_from
 * first, backed by a network AdsRequest, and shows them in a grid of image, name and HTML body.
 * Loading starts in onResume once an account exists and restarts with force_network set on
 * pull-to-refresh. Each result goes through handleLoadResult, which stops the spinner, then
 * force-reloads or shows a message on an empty result, shows an error, or swaps in the rows. A
 * numeric last path segment of the activity's data URI names one ad to scroll to and flash once.
 */
package ru.mw.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import common.AdsContract;
import common.AdsResponseVariables;
import common.NetworkRequest;
import common.AdsRequest;

import ru.mw.R;
import ru.mw.generic.QiwiFragment;
import ru.mw.network.NetworkCursorLoaderCallbacksWrapper;
import ru.mw.utils.NetworkCursorLoader;
import ru.mw.widget.AdGridViewItemLayout;
import ru.mw.widget.AutoMeasuredGridView;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class AdsMenuFragment extends QiwiFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks
{
    private AdsMenuAdapter adapter;
    private GridView gridView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set by bindView once the highlighted row is shown, so later loads no longer scroll to and
     * flash it.
     */
    private boolean highlightShown = false;

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // The raw LoaderCallbacks type hands over an Object; the only loader created here yields a
        // Cursor.
        handleLoadResult(loader, (Cursor) data);
    }

    public static final AdsMenuFragment newInstance()
    {
        AdsMenuFragment fragment = new AdsMenuFragment();
        // A retained instance keeps the adapter, its cursor and highlightShown across
        // configuration changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_ads_menu, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceReload();
            }
        });
        // Four theme colours for the spinner; 0 is used for any attribute that does not resolve,
        // and the array is recycled once read.
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.SwipeRefreshBlue,
                R.attr.SwipeRefreshRed,
                R.attr.SwipeRefreshYellow,
                R.attr.SwipeRefreshGreen
        });
        refreshLayout.setColorSchemeColors(
                styledAttributes.getColor(0, 0),
                styledAttributes.getColor(1, 0),
                styledAttributes.getColor(2, 0),
                styledAttributes.getColor(3, 0)
        );
        styledAttributes.recycle();

        gridView = (GridView) view.findViewById(R.id.gv_ads_menu);

        // Reusing the retained adapter keeps the rows already shown when the view is recreated; a
        // new one starts empty until a load finishes.
        if (null == adapter)
            adapter = new AdsMenuAdapter(getActivity(), null);

        gridView.setAdapter(adapter);

        return view;
    }

    @Override
    public void forceReload() {
        clearPendingState();

        Bundle forceNetworBundle = new Bundle();
        // Read back in onCreateLoader and passed to NetworkCursorLoader as its forceNetwork flag.
        forceNetworBundle.putBoolean("force_network", true);

        // restartLoader drops the current loader and builds a new one with these args, whereas
        // initLoader in onResume reuses an existing one.
        getLoaderManager().restartLoader(
                R.id.loader_ads_menu,
                forceNetworBundle,
                new NetworkCursorLoaderCallbacksWrapper(getActivity().getSupportFragmentManager(), this)
        );
    }

    @Override
    public void reload() {
        clearPendingState();

        // Null args leave forceNetwork false in onCreateLoader.
        getLoaderManager().restartLoader(
                R.id.loader_ads_menu,
                null,
                new NetworkCursorLoaderCallbacksWrapper(getActivity().getSupportFragmentManager(), this)
        );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // No request can be built without an account, so nothing loads until a later resume finds
        // one.
        if (null == getAccount())
            return;

        // initLoader reuses a loader already registered under this id, so coming back to the
        // screen does not build a new request.
        getLoaderManager().initLoader(
                R.id.loader_ads_menu,
                null,
                new NetworkCursorLoaderCallbacksWrapper(getActivity().getSupportFragmentManager(), this)
        );
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> result = null;
        switch (id) {
            case R.id.loader_ads_menu:
                boolean forceNetwork = false;
                if (args != null) {
                    // A bundle without the key gives false.
                    forceNetwork = args.containsKey("force_network") && args.getBoolean("force_network");
                }
                NetworkRequest requestBuilder = new NetworkRequest(getAccount(), getActivity());
                // The AdsRequest is configured with a null second argument and
                // AdsResponseVariables tied to the activity.
                requestBuilder.configure(new AdsRequest(), null, new AdsResponseVariables(getActivity()));
                // Null projection, selection and selection args select every column of every row;
                // the RequestLoader carries the network request built above.
                result = new NetworkCursorLoader(
                        getActivity(),
                        AdsContract.CONTENT_URI,
                        null,
                        null,
                        null,
                        "date_from DESC",
                        new RequestLoader(getActivity(), requestBuilder),
                        forceNetwork
                );
                // Any other id leaves the result null.
                break;
        }

        return result;
    }

    public void handleLoadResult(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId())
        {
            case R.id.loader_ads_menu:
                // The view, and so refreshLayout, may not exist yet when a result arrives.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                Exception error = ((NetworkCursorLoader) loader).getError();
                // An empty, error-free result first forces a network reload if shouldReloadOnEmpty
                // allows, else shows the no-ads message; neither path swaps the cursor, so the
                // grid keeps its previous rows.
                if (null == error && 0 == cursor.getCount() && shouldReloadOnEmpty()) {
                    forceReload();
                    break;
                } else if (null == error && 0 == cursor.getCount()) {
                    showMessage(getString(R.string.ads_no_available_ads));
                    break;
                }
                if (null == error)
                {
                    // CursorAdapter.swapCursor hands back the old cursor without closing it.
                    adapter.swapCursor(cursor);
                    Long id = getHighlightedId();
                    if (id != null && !highlightShown) {
                        int position = -1;
                        // Linear scan stopping at the first match; with _id values 7, 5, 3 and a
                        // highlight of 5 the position is 1.
                        for (cursor.moveToFirst(); !cursor.isAfterLast() && position == -1; cursor.moveToNext()) {
                            if (cursor.getLong(cursor.getColumnIndex("_id")) == id) {
                                position = cursor.getPosition();
                            }
                        }
                        // With no matching row nothing scrolls, but the id still goes to the
                        // adapter.
                        if (position != -1)
                            gridView.smoothScrollToPosition(position);
                        // The rebind this triggers lets bindView find the matching row and flash
                        // it.
                        adapter.setHighlightId(id);
                    }
                    notifyLoadComplete();
                }
                else
                {
                	showError(error);
                }
                break;
        }

    }

    /**
     * Returns the last path segment of the activity's data URI as a number when it is all digits,
     * so a path ending in /42 gives 42; otherwise, or without data, null.
     */
    public Long getHighlightedId() {
        Intent intent = getActivity().getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String path = data.getLastPathSegment();
            if (!TextUtils.isEmpty(path) && TextUtils.isDigitsOnly(path)) {
                return Long.valueOf(path);
            }
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Binds ad rows to non-selectable grid items and measures items whenever the grid's column
     * width changes.
     */
    class AdsMenuAdapter extends CursorAdapter implements AutoMeasuredGridView.ColumnWidthListener
    {

        public AdsMenuAdapter(Context context, Cursor c) {
            // The true flag asks CursorAdapter to requery automatically when its data changes.
            super(context, c, true);
        }

        /**
         * -1 means no highlight; bindView puts it back to -1 after the first highlighted bind, so
         * the flash runs once.
         */
        private long highlightId = -1;

        public void setHighlightId(long highlightId) {
            this.highlightId = highlightId;
            // Rebinds the visible items so the matching one can show the overlay.
            notifyDataSetChanged();
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor)
        {
            // The stored image bytes are decoded into a new bitmap on every bind.
            byte[] adBytes = cursor.getBlob(cursor.getColumnIndex("image_bytes"));
            ((ImageView) view.findViewById(R.id.iv_ads)).setImageBitmap(BitmapFactory.decodeByteArray(adBytes, 0, adBytes.length));
            ((TextView) view.findViewById(R.id.tv_ads_menu_name)).setText(cursor.getString(cursor.getColumnIndex("name")));

            ((TextView) view.findViewById(R.id.tv_ads_content)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) view.findViewById(R.id.tv_ads_content)).setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("body"))));

            // Matches the stored highlight id; with the -1 default no row matches unless an _id is
            // -1.
            if (cursor.getLong(cursor.getColumnIndex("_id")) == highlightId) {
                view.findViewById(R.id.filter).setVisibility(View.VISIBLE);
                highlightId = -1;
                highlightShown = true;
                // The overlay stays fully visible for 666 ms, fades out over the next 666 ms, and
                // fillAfter keeps it transparent afterwards.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setInterpolator(getActivity(), android.R.anim.accelerate_interpolator);
                animation.setDuration(666);
                animation.setStartOffset(666);
                animation.setFillAfter(true);
                view.findViewById(R.id.filter).startAnimation(animation);
            } else {
                view.findViewById(R.id.filter).setVisibility(View.INVISIBLE);
            }
            // Marks the item for a fresh layout, as the new content can change its height.
            view.forceLayout();
        }

        /**
         * Disabling every item stops grid selection; links in the body still respond through
         * LinkMovementMethod.
         */
        @Override
        public boolean areAllItemsEnabled()
        {
            return false;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return false;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.ads_menu_grid_item, parent, false);
        }

        // Measures every item at the new column width without triggering the highlight
        @Override
        public void onColumnWidthChanged(int width) {
            // One detached item, never added to the grid, is rebound to each row and measured at
            // exactly the column width with unbounded height, and setPosition passes it the row
            // index.
            AdGridViewItemLayout fakeView = (AdGridViewItemLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ads_menu_grid_item, null);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Restoring the saved id afterwards lets the next real bind still show the highlight.
            long savedId = highlightId;
            highlightId = -1;
            for (getCursor().moveToFirst(); !getCursor().isAfterLast(); getCursor().moveToNext()) {
                bindView(fakeView, getActivity(), getCursor());
                fakeView.setPosition(getCursor().getPosition());
                fakeView.requestLayout();
                fakeView.measure(widthSpec, heightSpec);
            }
            highlightId = savedId;
        }
    }

}
