/*
 * Shows map settings and stores them in two places. The map mode and per-account numbers are
 * key/value rows in a content provider table, and the point type switches live in a private
 * SharedPreferences file. The static helpers read a row by key and fall back to a default when
 * none exists, and saveMapMode updates the row if present or inserts it otherwise. In the main
 * list, tapping the map mode row flips the mode between 0 and 1 and reloads the stored value into
 * the adapter. Tapping the point types row opens MapPointTypesChooser, where each tap toggles one
 * type and commits its flag.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import app.map.utils.MapPreferences;

import ru.mw.R;
import ru.mw.database.PreferencesTable;
import ru.mw.generic.QiwiListFragment;

public class PreferencesMapFragment extends QiwiListFragment {
    /**
     * Item codes shown by MapSettingsAdapter. MODE_MAP is a stored mode value, not an item, and
     * getInvertedMapMode compares against it.
     */
    public static final int ITEM_POINT_TYPES = 0;
    public static final int MODE_MAP = 1;
    private static final int ITEM_MAP_MODE = 4;
    private static final int DEFAULT_MAP_MODE = 0;
    public static final String PREF_KEY_MAP_MODE = "map_map_mode";

    /**
     * Reads the single global map mode row, not a per-account one. It returns DEFAULT_MAP_MODE (0)
     * when no row has the key, and closes the cursor before returning.
     */
    public static final int readMapMode(Context context) {
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUri(),
                null,
                "key = '" + PREF_KEY_MAP_MODE + "'",
                null,
                null);
        int value = DEFAULT_MAP_MODE;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex("value"));
        }
        cursor.close();
        return value;
    }

    /** The map's search radius step (0 is 1 km, each step 1 km more), stored per account. */
    public static int getRadiusSetting(Context context, Account account) {
        // Defaults to step 4 when the account has no stored row.
        return readAccountSetting(context, account, "map_radius", 4);
    }

    /** How many points the map asks for at a time, stored per account. */
    public static int getPointsNumber(Context context, Account account) {
        return readAccountSetting(context, account, "map_points_number", 50);
    }

    /** How many points the map asks for on Wi-Fi, stored per account. */
    public static int getWifiPointsNumber(Context context, Account account) {
        return readAccountSetting(context, account, "map_points_number_wifi", 100);
    }

    /**
     * Looks up one integer by key in the account's table URI, using a bound selection argument.
     * When no such row exists the given default is returned; for example, getPointsNumber yields
     * 50 for an account that never saved the value.
     */
    private static int readAccountSetting(Context context, Account account, String key, int defaultValue) {
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account),
                null, "key = ?", new String[]{key}, null);
        int value = defaultValue;
        if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndex("value"));
        }
        cursor.close();
        return value;
    }

    /**
     * Retained so the instance survives configuration changes; the options menu is also enabled.
     */
    public static final PreferencesMapFragment newInstance() {
        final PreferencesMapFragment fragment = new PreferencesMapFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * Works as an upsert. A first query checks whether the key's row exists, then the value is
     * written with update when found and insert otherwise, so repeated saves rewrite one row
     * instead of adding more.
     */
    public static final void saveMapMode(Context context, int value) {
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUri(),
                null,
                "key = '" + PREF_KEY_MAP_MODE + "'",
                null,
                null);
        boolean exists = cursor.moveToFirst();
        cursor.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", PREF_KEY_MAP_MODE);
        contentValues.put("value", value);
        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUri(),
                    contentValues,
                    "key = '" + PREF_KEY_MAP_MODE + "'",
                            null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUri(), contentValues);
        }
    }

    @Override
    public void loadData() {
        // A new adapter is built on every load and seeded with the stored mode; setMapMode also
        // notifies the list.
        MapSettingsAdapter adapter = new MapSettingsAdapter();
        adapter.setMapMode(readMapMode(getActivity()));
        getListView().setAdapter(adapter);
        showContent();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        MapSettingsAdapter adapter = (MapSettingsAdapter) l.getAdapter();
        // Dispatches on the row's item code from the adapter rather than on id, because getItemId
        // always returns 0.
        switch (adapter.getItem(position)) {
            case ITEM_POINT_TYPES:
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Replaces the content of this fragment's container with the chooser. Adding the
                // transaction to the back stack lets Back return to this list.
                transaction.replace(getId(), MapPointTypesChooser.newInstance());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case ITEM_MAP_MODE:
                // Mode 0 becomes 1 and any other value becomes 0; for example, stored 1 gives 0
                // and stored 0 gives 1.
                int newMode = ((MapSettingsAdapter) getListView().getAdapter()).getMapMode() == 0 ? 1 : 0;
                // The value is saved first and then read back from the provider, so the summary
                // shows what the table actually holds.
                saveMapMode(getActivity(), newMode);
                ((MapSettingsAdapter) getListView().getAdapter()).setMapMode(readMapMode(getActivity()));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.preferenceMap);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A stored mode of MODE_MAP (1) returns DEFAULT_MAP_MODE (0); any other stored value returns
     * MODE_MAP (1).
     */
    public static final int getInvertedMapMode(Context context) {
        return readMapMode(context) == MODE_MAP ? DEFAULT_MAP_MODE : MODE_MAP;
    }

    /**
     * Adapter with two fixed rows in ITEMS order; getView fills the title and summary according to
     * each row's code.
     */
    private static class MapSettingsAdapter extends BaseAdapter {

        private static final int[] ITEMS = new int[]{
                ITEM_POINT_TYPES,
                ITEM_MAP_MODE
        };
        /**
         * Counts shown in the point types summary when MapPreferences.isBothTtpidEnabled() is
         * false. They stay 0 until setMapMode sets them to 1 and 2.
         */
        private int selectedPoints = 0;
        private int totalPoints = 0;
        private int mapMode;
        private final int VIEW_TYPE_COUNT = 2;
        private final int VIEW_TYPE_ITEM = 1;

        public int getTotalPoints() {
            return totalPoints;
        }

        public int getSelectedPoints() {
            return selectedPoints;
        }

        private MapSettingsAdapter() {
            super();
        }

        /**
         * Also fixes the point counts at 1 of 2 and calls notifyDataSetChanged, so visible rows
         * rebind with the new summaries.
         */
        public void setMapMode(int mode) {
            mapMode = mode;
            selectedPoints = 1;
            totalPoints = 2;
            notifyDataSetChanged();
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_title_value, parent, false);
            }
            switch (getItem(position)) {
                // The summary shows the "all" text when MapPreferences.isBothTtpidEnabled() is
                // true. Otherwise it shows the formatted count, which after setMapMode is 1 and 2.
                case ITEM_POINT_TYPES:
                    ((TextView) convertView.findViewById(R.id.title)).setText(R.string.preferenceMapPointsType);
                    ((TextView) convertView.findViewById(R.id.summary))
                            .setText(MapPreferences.isBothTtpidEnabled()
                                    ? parent.getContext().getString(R.string.preferenceMapPointsTypeAll)
                                    : parent.getContext().getString(R.string.preferenceMapPointsTypeNumber,
                                            getSelectedPoints(), getTotalPoints()));
                    break;
                case ITEM_MAP_MODE:
                    ((TextView) convertView.findViewById(R.id.title)).setText(R.string.preferenceMapMode);
                    ((TextView) convertView.findViewById(R.id.summary))
                            .setText(getMapMode() == 0
                                    ? R.string.preferenceMapModeMap
                                    : R.string.preferenceMapModeSatellite);
                    break;
            }
            return convertView;
        }

        private int[] getItems() {
            return ITEMS;
        }

        @Override
        public Integer getItem(int position) {
            // The position indexes ITEMS directly, so it must be below getCount().
            return getItems()[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public int getMapMode() {
            return mapMode;
        }

        @Override
        public int getCount() {
            return getItems().length;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }
    }

    /**
     * Lists two point types with checkboxes. Each tap flips one type's flag and writes it to the
     * private preferences file PREFS_NAME, under the key for that type's id.
     */
    public static class MapPointTypesChooser extends QiwiListFragment {

        public static final String PREFS_NAME = "MAP_SETTINGS_PREF";
        private PointTypesAdapter adapter;
        private SharedPreferences preferences;

        public static final MapPointTypesChooser newInstance() {
            MapPointTypesChooser fragment = new MapPointTypesChooser();
            fragment.setRetainInstance(true);
            return fragment;
        }

        @Override
        public void loadData() {
            // The adapter is built once, while the fragment is attached, because each PointType
            // reads its flag through getActivity().
            if (adapter == null) {
                adapter = new PointTypesAdapter(getActivity());
            }
            getListView().setAdapter(adapter);
            showContent();
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
            // The preferences file is opened on each tap. The field is also assigned by PointType
            // constructors.
            preferences = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            MapPointTypesChooser.PointType item = adapter.getItem(position);
            SharedPreferences.Editor ed = preferences.edit();
            // When MapPreferences.isVisibleForType(item) is true, a toast is shown and nothing is
            // toggled or written.
            if (MapPreferences.isVisibleForType(item)) {
                Toast.makeText(getContext(), "Оставьте хотя бы один тип", Toast.LENGTH_SHORT).show();
                return;
            } else
                item.setEnabled(!item.isEnabled());
            ((CheckBox) v.findViewById(android.R.id.button1)).setChecked(item.isEnabled());
            // Type 4 and type 19 each map to their own preference key; any other id is toggled in
            // memory only.
            switch (item.getTypeId()) {
                case 4:
                    ed.putBoolean(PointType.PREF_KEY_OWN_TERMINAL, item.isEnabled());
                    break;
                case 19: // PARTNER
                    ed.putBoolean(PointType.PREF_KEY_PARTNER_TERMINAL, item.isEnabled());
                    break;
            }
            // commit() writes synchronously before returning.
            ed.commit();
        }

        /**
         * Declared as an inner class so it can reach the outer fragment's activity and preferences
         * field. Construct it only while the fragment is attached.
         */
        public class PointType {

            public static final String PREF_KEY_OWN_TERMINAL = "MAP_TTPID_QIWI";
            public static final String PREF_KEY_PARTNER_TERMINAL = "MAP_TTPID_PARTNER";
            private final int id;
            private final String title;
            private boolean enabled;

            public PointType(int id, String title) {
                this.id = id;
                this.title = title;
                preferences = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // Both stored flags default to true when absent; for any other id, enabled stays
                // false.
                switch (id) {
                    case 4:
                        enabled = preferences.getBoolean(PointType.PREF_KEY_OWN_TERMINAL, true);
                        break;
                    case 19:
                        enabled = preferences.getBoolean(PointType.PREF_KEY_PARTNER_TERMINAL, true);
                        break;
                }
            }

            public String getTitle() {
                return title;
            }

            public int getTypeId() {
                return id;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

        }

        private final class PointTypesAdapter extends BaseAdapter {

            private ArrayList<PointType> items = new ArrayList<>();
            private Context context;

            public PointTypesAdapter(Context context) {
                // Keeps the application context rather than the activity.
                this.context = context.getApplicationContext();
                // Sets the order on screen: type 19 first, then type 4.
                items.add(new PointType(19, "Терминал партнера"));
                items.add(new PointType(4, "Терминал Acme"));
            }

            @Override
            public PointType getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public long getItemId(int position) {
                // Ids are unused; clicks resolve the item by position through getItem.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = LayoutInflater.from(parent.getContext());
                    convertView = vi.inflate(R.layout.list_item_preference_map_point_types, parent, false);
                }
                MapPointTypesChooser.PointType type = getItem(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((CheckBox) convertView.findViewById(android.R.id.button1)).setChecked(type.isEnabled());
                return convertView;
            }
        }
    }

}
