/*
 * Keeps five per-account auto-update settings (three on/off flags tied to cards, favourites and
 * providers, an interval code and a connection-type flag) as key/value rows read and written
 * through the ContentResolver, and shows them as a clickable list. Static getters and setters do
 * the storage; each getter falls back to a fixed default when no row exists, and each setter
 * updates an existing row or inserts a new one. loadData reads all five values into
 * AutoupdateSettingsAdapter, which sits inside a HeaderAdapterWrapper as the list's adapter. A
 * click flips a flag, or opens ProvidersAutoupdateIntervalChooser for the interval, then re-reads
 * all five values into the adapter so the rows redraw.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import ru.mw.database.PreferencesTable;
import ru.mw.utils.ResourceFlags;
import ru.mw.widget.HeaderAdapterWrapper;

import ru.mw.R;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.generic.QiwiListFragment;

/**
 * List fragment for the settings screen; it uses getAccount, getListView and showContent from
 * QiwiListFragment, so every read and write targets the current account's preferences URI.
 */
public class PreferencesNetworkUsage extends QiwiListFragment {
    /**
     * Values written into the "key" column; each setting lives in one row whose "value" column
     * holds an int.
     */
    public static final String FAVOURITES_KEY = "autoupdate_favourites";
    public static final String CARDS_KEY = "autoupdate_cards";
    public static final String PROVIDERS_AUTOUPDATE_KEY = "providers_autoupdate";
    public static final String INTERVAL_KEY = "providers_autoupdate_interval";
    public static final String CONNECTION_TYPE_KEY = "providers_autoupdate_connection_type";
    /**
     * Row ids: each value equals its position in AutoupdateSettingsAdapter.ITEMS, is what that
     * adapter's getItem returns, and is what onListItemClick switches on.
     */
    public static final int ITEM_CARDS_AUTOUPDATE = 0;
    public static final int ITEM_FAVOURITES_AUTOUPDATE = 1;
    public static final int ITEM_PROVIDERS_AUTOUPDATE = 2;
    public static final int ITEM_INTERVAL = 3;
    public static final int ITEM_CONNECTION_TYPE = 4;


    /**
     * Position constants; loadData passes FOURTH_ITEM_INDEX to addHeader.
     */
    private static final int FIRST_ITEM_INDEX = 0;
    private static final int SECOND_ITEM_INDEX = 1;
    private static final int THIRD_ITEM_INDEX = 2;
    private static final int FOURTH_ITEM_INDEX = 3;
    private static final int LAST_ITEM_INDEX = 4;

    /**
     * Reads the flag by querying the account's preferences URI for the matching key; with no row
     * it returns the default false, otherwise true only when the stored value is exactly 1, so a
     * stored 0 or any other number reads as false.
     */
    public static final boolean isAutoupdateCards(Context context, Account account) {
        boolean isAutoupdateCards = false;
        Cursor autoupdateCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + CARDS_KEY + "'", null, null);
        if (autoupdateCursor.moveToFirst()) {
            isAutoupdateCards = 1 == autoupdateCursor.getInt(autoupdateCursor.getColumnIndex("value"));
        }
        // The cursor is closed on both paths before the result is returned.
        autoupdateCursor.close();
        return isAutoupdateCards;
    }

    /**
     * Upsert: a query decides between update and insert, because a plain insert would add a second
     * row with the same key while the readers only look at the first row.
     */
    public static final void setAutoupdateCards(Context context, Account account, boolean isAutoupdateCards) {
        Cursor existingCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + CARDS_KEY + "'", null, null);
        boolean exists = existingCursor.moveToFirst();
        // The lookup cursor is closed before the write, since only its row count was needed.
        existingCursor.close();
        ContentValues cv = new ContentValues();
        cv.put("key", CARDS_KEY);
        // Booleans are stored as 1 or 0, matching the readers' "1 ==" test.
        cv.put("value", isAutoupdateCards ? 1 : 0);
        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv, "key = '" + CARDS_KEY + "'", null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }

    /**
     * Same read as isAutoupdateCards, but the default when no row exists is true, so favourites
     * auto-update counts as on until something is stored.
     */
    public static final boolean isAutoupdateFavourites(Context context, Account account) {
        boolean isAutoupdateFavourites = true;
        Cursor autoupdateCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + FAVOURITES_KEY + "'", null, null);
        if (autoupdateCursor.moveToFirst()) {
            isAutoupdateFavourites = 1 == autoupdateCursor.getInt(autoupdateCursor.getColumnIndex("value"));
        }
        autoupdateCursor.close();
        return isAutoupdateFavourites;
    }

    /**
     * Same update-or-insert sequence as setAutoupdateCards, under FAVOURITES_KEY.
     */
    public static final void setAutoupdateFavourites(Context context, Account account, boolean isAutoupdateFavourites) {
        Cursor existingCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + FAVOURITES_KEY + "'", null, null);
        boolean exists = existingCursor.moveToFirst();
        existingCursor.close();
        ContentValues cv = new ContentValues();
        cv.put("key", FAVOURITES_KEY);
        cv.put("value", isAutoupdateFavourites ? 1 : 0);
        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv, "key = '" + FAVOURITES_KEY + "'", null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }

    /**
     * Defaults to true when the account has no PROVIDERS_AUTOUPDATE_KEY row; only a stored 1 reads
     * as true once a row exists.
     */
    public static final boolean isProvidersAutoupdate(Context context, Account account) {
        boolean isProvidersAutoupdate = true;
        Cursor autoupdateCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + PROVIDERS_AUTOUPDATE_KEY + "'", null, null);
        if (autoupdateCursor.moveToFirst()) {
            isProvidersAutoupdate = 1 == autoupdateCursor.getInt(autoupdateCursor.getColumnIndex("value"));
        }
        autoupdateCursor.close();
        return isProvidersAutoupdate;
    }

    /**
     * Same update-or-insert sequence, under PROVIDERS_AUTOUPDATE_KEY.
     */
    public static final void setProvidersAutoupdate(Context context, Account account, boolean isProvidersAutoupdate) {
        Cursor existingCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + PROVIDERS_AUTOUPDATE_KEY + "'", null, null);
        boolean exists = existingCursor.moveToFirst();
        existingCursor.close();
        ContentValues cv = new ContentValues();
        cv.put("key", PROVIDERS_AUTOUPDATE_KEY);
        cv.put("value", isProvidersAutoupdate ? 1 : 0);
        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv, "key = '" + PROVIDERS_AUTOUPDATE_KEY + "'", null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }

    /**
     * Returns the stored int unchanged, with no range check, or 2 when no row exists; for example
     * a fresh account yields 2, which the settings list shows with the
     * preferences_autoupdate_period_week string. The boxed result is unboxed when passed to
     * setState's int parameter.
     */
    public static final Integer getProvidersAutoupdateInterval(Context context, Account account) {
        Integer interval = 2;
        Cursor autoupdateCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + INTERVAL_KEY + "'", null, null);
        if (autoupdateCursor.moveToFirst()) {
            interval = autoupdateCursor.getInt(autoupdateCursor.getColumnIndex("value"));
        }
        autoupdateCursor.close();
        return interval;
    }

    /**
     * Stores the given value as is; in this fragment it only arrives from the chooser callback, so
     * it is one of the OPTIONS codes 0 to 4.
     */
    public static final void setProvidersAutoupdateInterval(Context context, Account account, int value) {
        Cursor existingCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + INTERVAL_KEY + "'", null, null);
        boolean exists = existingCursor.moveToFirst();
        existingCursor.close();
        ContentValues cv = new ContentValues();
        cv.put("key", INTERVAL_KEY);
        cv.put("value", value);
        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv, "key = '" + INTERVAL_KEY + "'", null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }

    /**
     * Reads the connection-type flag with a default of true when no row exists.
     */
    public static final boolean isProvidersAutoupdateConnectionType(Context context, Account account) {
        boolean isProvidersAutoupdate = true;
        Cursor autoupdateCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + CONNECTION_TYPE_KEY + "'", null, null);
        if (autoupdateCursor.moveToFirst()) {
            isProvidersAutoupdate = 1 == autoupdateCursor.getInt(autoupdateCursor.getColumnIndex("value"));
        }
        autoupdateCursor.close();
        return isProvidersAutoupdate;
    }

    /**
     * Same update-or-insert sequence, under CONNECTION_TYPE_KEY.
     */
    public static final void setProvidersAutoupdateConnectionType(Context context, Account account, boolean isProvidersAutoupdate) {
        Cursor existingCursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + CONNECTION_TYPE_KEY + "'", null, null);
        boolean exists = existingCursor.moveToFirst();
        existingCursor.close();
        ContentValues cv = new ContentValues();
        cv.put("key", CONNECTION_TYPE_KEY);
        cv.put("value", isProvidersAutoupdate ? 1 : 0);
        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv, "key = '" + CONNECTION_TYPE_KEY + "'", null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }



    /**
     * Factory: retaining the instance keeps this fragment object across configuration changes, and
     * the options-menu flag lets it take part in the menu.
     */
    public static final PreferencesNetworkUsage newInstance() {
        PreferencesNetworkUsage fragment = new PreferencesNetworkUsage();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * The host activity must implement ResourceFlags; otherwise the cast throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Only set the title when shown in the activity's main content container
        if (getId() == ((ResourceFlags) getActivity()).getThirdResId())
            getActivity().setTitle(R.string.menu_item_network_usage);

        // View creation itself is left to the superclass list layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefresh2() {

    }

    /**
     * Builds a fresh adapter on each load; each of the five values costs its own query, and the
     * adapter's snapshot is the state that later clicks toggle.
     */
    @Override
    public void loadData() {
        AutoupdateSettingsAdapter adapter = new AutoupdateSettingsAdapter();
        adapter.setState(isAutoupdateCards(getActivity(), getAccount()),
                isAutoupdateFavourites(getActivity(), getAccount()),
                isProvidersAutoupdate(getActivity(), getAccount()),
                getProvidersAutoupdateInterval(getActivity(), getAccount()),
                isProvidersAutoupdateConnectionType(getActivity(), getAccount())
        );
        // The list's adapter is the wrapper, not the settings adapter, which is why
        // onListItemClick unwraps it with getWrappedAdapter before reading or changing state.
        HeaderAdapterWrapper headerAdapter = new HeaderAdapterWrapper(adapter);

        // Passes 3, the position of ITEM_INTERVAL in ITEMS, with the common_other string as the
        // header text.
        headerAdapter.addHeader(
                FOURTH_ITEM_INDEX, getString(R.string.common_other)
        );
        getListView().setAdapter(headerAdapter);
        // Content is shown only after the adapter is attached, so the list is never displayed
        // without its rows.
        showContent();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The item comes from the wrapper at the clicked position; only Integer items are acted
        // on, and the switch tests the row id value, not the raw position.
        Object item = getListView().getAdapter().getItem(position);
        if (item != null && item instanceof Integer) {
            switch ((Integer) item) {
                case ITEM_CARDS_AUTOUPDATE:{
                    // The new value is the negation of the adapter's cached flag, not of a fresh
                    // read; after writing, all five values are re-read from storage and pushed
                    // back. Example: cached true, so 0 is written, the re-read gives false, and
                    // the checkbox redraws unchecked.
                    boolean isAutoupdate = ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).isCardsEnabled();
                    setAutoupdateCards(getActivity(), getAccount(), !isAutoupdate);
                    ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).setState(
                            isAutoupdateCards(getActivity(), getAccount()),
                            isAutoupdateFavourites(getActivity(), getAccount()),
                            isProvidersAutoupdate(getActivity(), getAccount()),
                            getProvidersAutoupdateInterval(getActivity(), getAccount()),
                            isProvidersAutoupdateConnectionType(getActivity(), getAccount())
                    );
                    break;
                }
                // Same toggle-then-reload sequence for the favourites flag.
                case ITEM_FAVOURITES_AUTOUPDATE:{
                    boolean isAutoupdate = ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).isFavouritesEnabled();
                    setAutoupdateFavourites(getActivity(), getAccount(), !isAutoupdate);
                    ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).setState(
                            isAutoupdateCards(getActivity(), getAccount()),
                            isAutoupdateFavourites(getActivity(), getAccount()),
                            isProvidersAutoupdate(getActivity(), getAccount()),
                            getProvidersAutoupdateInterval(getActivity(), getAccount()),
                            isProvidersAutoupdateConnectionType(getActivity(), getAccount())
                    );
                    break;
                }
                // Same toggle-then-reload sequence for the providers flag.
                case ITEM_PROVIDERS_AUTOUPDATE:{
                    boolean isAutoupdate = ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).isProvidersEnabled();
                    setProvidersAutoupdate(getActivity(), getAccount(), !isAutoupdate);
                    ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).setState(
                            isAutoupdateCards(getActivity(), getAccount()),
                            isAutoupdateFavourites(getActivity(), getAccount()),
                            isProvidersAutoupdate(getActivity(), getAccount()),
                            getProvidersAutoupdateInterval(getActivity(), getAccount()),
                            isProvidersAutoupdateConnectionType(getActivity(), getAccount())
                    );
                    break;
                }
                // Nothing is written here; storing and refreshing happen later in the callback,
                // and only when the user picks a row in the dialog.
                case ITEM_INTERVAL:{
                    ProvidersAutoupdateIntervalChooser.newInstance(new IntervalSelectedListener() {
                        @Override
                        public void onIntervalSelected(int i) {
                            // The value received is an OPTIONS code from the chooser; it is stored
                            // first so the re-read below picks it up.
                            setProvidersAutoupdateInterval(getActivity(), getAccount(), i);
                            ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).setState(
                                    isAutoupdateCards(getActivity(), getAccount()),
                                    isAutoupdateFavourites(getActivity(), getAccount()),
                                    isProvidersAutoupdate(getActivity(), getAccount()),
                                    getProvidersAutoupdateInterval(getActivity(), getAccount()),
                                    isProvidersAutoupdateConnectionType(getActivity(), getAccount())
                            );
                        }
                    }).show(getFragmentManager());
                    break;
                }
                // Same toggle-then-reload sequence for the connection-type flag.
                case ITEM_CONNECTION_TYPE:{
                    boolean isAutoupdate = ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).isConnectionTypeEnabled();
                    setProvidersAutoupdateConnectionType(getActivity(), getAccount(), !isAutoupdate);
                    ((AutoupdateSettingsAdapter)((HeaderAdapterWrapper) getListView().getAdapter()).getWrappedAdapter()).setState(
                            isAutoupdateCards(getActivity(), getAccount()),
                            isAutoupdateFavourites(getActivity(), getAccount()),
                            isProvidersAutoupdate(getActivity(), getAccount()),
                            getProvidersAutoupdateInterval(getActivity(), getAccount()),
                            isProvidersAutoupdateConnectionType(getActivity(), getAccount())
                    );
                    break;
                }
                // Integer items that match no row id fall through without any change.
                default:
                    break;
            }
        }
    }

    /**
     * Holds a snapshot of the five settings and renders one row per ITEMS entry; the snapshot
     * changes only through setState.
     */
    static class AutoupdateSettingsAdapter extends BaseAdapter {

        /**
         * Array order sets the row order, and since each entry equals its index, getOption(i)
         * returns i for i from 0 to 4.
         */
        private static final int[] ITEMS = {
                ITEM_CARDS_AUTOUPDATE,
                ITEM_FAVOURITES_AUTOUPDATE,
                ITEM_PROVIDERS_AUTOUPDATE,
                ITEM_INTERVAL,
                ITEM_CONNECTION_TYPE
        };

        /**
         * Cached flag; backs the cards checkbox and the toggle in onListItemClick.
         */
        private boolean cardsEnabled;

        private boolean favouritesEnabled;

        private boolean providersEnabled;

        /**
         * Interval code; getView shows text for 0 to 4 only.
         */
        private int interval;

        private boolean connectionTypeEnabled;

        /**
         * Private constructor, so instances are only made from within the enclosing fragment.
         */
        private AutoupdateSettingsAdapter() {
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed row id, which is what lets the instanceof Integer check in
            // onListItemClick succeed.
            return getOption(i);
        }

        @Override
        public int getCount() {
            return ITEMS.length;
        }

        /**
         * Replaces all five values in one call and then notifies observers, so visible rows are
         * rebound with the new state.
         */
        public void setState(boolean cards, boolean favourites, boolean providers, int interval, boolean connectionType) {
            cardsEnabled = cards;
            favouritesEnabled = favourites;
            providersEnabled = providers;
            this.interval = interval;
            connectionTypeEnabled = connectionType;
            notifyDataSetChanged();
        }

        public boolean isCardsEnabled() {
            return cardsEnabled;
        }

        public boolean isFavouritesEnabled() {
            return favouritesEnabled;
        }

        public boolean isProvidersEnabled() {
            return providersEnabled;
        }

        public int getInterval() {
            return interval;
        }

        public boolean isConnectionTypeEnabled() {
            return connectionTypeEnabled;
        }

        public Integer getOption(int i) {
            return ITEMS[i];
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; clicks are resolved through getItem rather than through ids.
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // The interval row gets type 2 and every other row type 1, so the list only recycles
            // interval views into the interval row.
            switch (getOption(position)) {
                case ITEM_INTERVAL:return 2;
                default:return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Three types are declared, while this adapter itself returns only 1 and 2.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null)
            {
                // Checkbox visibility is set only when a view is first inflated; recycled views
                // keep it, which holds because the view types keep the interval layout apart from
                // the checkbox rows.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_line_list_item_checkable, parent, false);
                // The interval row has no checkbox
                view.findViewById(android.R.id.button1).setVisibility(getItemViewType(position) == 2 ? View.GONE
                        : View.VISIBLE);
            }
            // Every pass rebinds both texts and the checkbox, so a recycled view never shows the
            // previous row's values.
            switch (getOption(position)) {
                case ITEM_CARDS_AUTOUPDATE:{
                    ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.preferences_autoupdate_cards_title);
                    ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_cards_description);
                    ((CheckBox)view.findViewById(android.R.id.button1)).setChecked(cardsEnabled);
                    break;
                }
                case ITEM_FAVOURITES_AUTOUPDATE:{
                    ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.preferences_autoupdate_favourites_title);
                    ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_favourites_description);
                    ((CheckBox)view.findViewById(android.R.id.button1)).setChecked(favouritesEnabled);
                    break;
                }
                case ITEM_PROVIDERS_AUTOUPDATE:{
                    ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.preferences_autoupdate_providers_title);
                    ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_providers_description);
                    ((CheckBox)view.findViewById(android.R.id.button1)).setChecked(providersEnabled);
                    break;
                }
                case ITEM_INTERVAL:{
                    ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.preferences_autoupdate_interval_title);
                    // Codes map in the same order as the chooser: 0 hour, 1 day, 2 week, 3 month,
                    // 4 always; any other code leaves text2 as it was in the inflated or recycled
                    // view.
                    switch (interval) {
                        case 0:{
                            ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_period_hour);
                            break;
                        }
                        case 1:{
                            ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_period_day);
                            break;
                        }
                        case 2:{
                            ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_period_week);
                            break;
                        }
                        case 3:{
                            ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_period_month);
                            break;
                        }
                        case 4:{
                            ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_period_always);
                            break;
                        }
                    }
                    break;
                }
                case ITEM_CONNECTION_TYPE:{
                    ((TextView) view.findViewById(android.R.id.text1)).setText(R.string.preferences_autoupdate_connection_type_title);
                    ((TextView) view.findViewById(android.R.id.text2)).setText(R.string.preferences_autoupdate_connection_type_description);
                    ((CheckBox)view.findViewById(android.R.id.button1)).setChecked(connectionTypeEnabled);
                    break;
                }
            }
            return view;
        }
    }

    /**
     * Dialog listing the five interval codes; a row tap hands its code to the listener, and the
     * negative button closes it without a callback.
     */
    public static class ProvidersAutoupdateIntervalChooser extends QCADialogFragment implements DialogInterface.OnClickListener {

        /**
         * Fixed tag under which the dialog is added, so show can find and replace an earlier one.
         */
        private static final String TAG = "interval_chooser";

        private ProvidersAutoupdateIntervalChooser.IntervalOptionsAdapter adapter;
        /**
         * Callback set by newInstance; because the instance is retained, it stays on the same
         * object across configuration changes.
         */
        private IntervalSelectedListener listener;

        /**
         * Factory that shows the fragment as a dialog and attaches the callback before it is
         * added.
         */
        public static final ProvidersAutoupdateIntervalChooser newInstance(IntervalSelectedListener listener) {
            ProvidersAutoupdateIntervalChooser fragment = new ProvidersAutoupdateIntervalChooser();
            fragment.setRetainInstance(true);
            fragment.setShowsDialog(true);
            fragment.setListener(listener);
            return fragment;
        }

        public void setListener(IntervalSelectedListener listener) {
            this.listener = listener;
        }

        /**
         * Removes any fragment already under TAG and adds this one in the same transaction, so at
         * most one chooser is attached under that tag.
         */
        public void show(FragmentManager manager) {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.add(this, TAG);
            // This commit form does not throw when the activity's state is already saved, but the
            // transaction can then be lost on restore.
            ft.commitAllowingStateLoss();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Sets the same flags as newInstance again, so a dialog built here has them no matter
            // how the instance was made.
            setRetainInstance(true);
            setShowsDialog(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.preferences_autoupdate_interval_title);
            // The negative button uses this fragment as its listener, so onClick receives
            // BUTTON_NEGATIVE for it.
            builder.setNegativeButton(2131361841, this);
            adapter = new IntervalOptionsAdapter();
            // Row taps call onClick with the row position as "which", and AlertDialog dismisses
            // the dialog after a list tap.
            builder.setAdapter(adapter, this);

            return builder.create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // BUTTON_NEGATIVE is a negative constant while row positions are 0 to 4, so this test
            // separates the two. Example: tapping the third row gives which 2, getOption(2)
            // returns 2, and that code goes to the listener.
            if (which != Dialog.BUTTON_NEGATIVE) {
                if (listener != null) {
                    listener.onIntervalSelected(adapter.getOption(which));
                }
            }
        }

        /**
         * Adapter for the chooser rows; each row shows the period text for its code.
         */
        final static class IntervalOptionsAdapter extends BaseAdapter {

            /**
             * Codes equal their positions and use the same meaning as the settings adapter's
             * interval field.
             */
            private static final int[] OPTIONS = {0, 1, 2, 3, 4};

            private IntervalOptionsAdapter() {
            }

            @Override
            public Object getItem(int i) {
                return getOption(i);
            }

            @Override
            public int getCount() {
                return OPTIONS.length;
            }

            public Integer getOption(int i) {
                return OPTIONS[i];
            }

            @Override
            public long getItemId(int i) {
                // Ids are not used; the dialog works only with positions.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null)
                {
                    // The cast to TextView below holds because the root of
                    // android.R.layout.select_dialog_item is a TextView.
                    view =
                            LayoutInflater.from(parent.getContext()).inflate(
                                    android.R.layout.select_dialog_item, parent, false);
                }
                // Same code-to-text mapping as the interval row in
                // AutoupdateSettingsAdapter.getView; the two must stay in step.
                switch (getOption(position)) {
                    case 0:{
                        ((TextView)view).setText(R.string.preferences_autoupdate_period_hour);
                        break;
                    }
                    case 1:{
                        ((TextView)view).setText(R.string.preferences_autoupdate_period_day);
                        break;
                    }
                    case 2:{
                        ((TextView)view).setText(R.string.preferences_autoupdate_period_week);
                        break;
                    }
                    case 3:{
                        ((TextView)view).setText(R.string.preferences_autoupdate_period_month);
                        break;
                    }
                    case 4:{
                        ((TextView)view).setText(R.string.preferences_autoupdate_period_always);
                        break;
                    }
                }
                return view;
            }
        }
    }

    /**
     * Callback taking the chosen interval code, which is the value setProvidersAutoupdateInterval
     * stores.
     */
    public interface IntervalSelectedListener {
        void onIntervalSelected(int i);
    }
}
