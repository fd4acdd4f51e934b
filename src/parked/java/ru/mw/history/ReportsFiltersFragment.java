/*
 * Lets the user pick a date period and one of four transaction kinds for the history list, then
 * applies them by opening a filtered reports fragment. All chosen state lives in the fragment's
 * arguments Bundle under "date_from", "date_to" and "filter". The date picker callbacks, list
 * clicks and reset button write or remove those keys. The apply menu item reads them back to build
 * the reports fragment, which replaces the activity container under the tag "temp". The nested
 * adapter maps each row to a filter code and marks the selected row with a tinted icon.
 */
package ru.mw.history;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.ListViewCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import common.AnalyticsTracker;
import common.AnalyticsTracker2;
import common.ContainerActivity;
import common.HistoryPeriods;

import ru.mw.R;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.fragments.DatePeriodPickerDialog;
import ru.mw.fragments.DateUnlimitedPickerDialog;
import ru.mw.utils.Utils;

public class ReportsFiltersFragment extends QCAFragment implements DatePeriodPickerDialog.PeriodListener {
    private View                periodView;
    private TextView            periodText;
    private ListViewCompat      filterList;

    public static ReportsFiltersFragment newInstance(Bundle args) {
        ReportsFiltersFragment fragment = new ReportsFiltersFragment();
        Bundle arguments;

        // The caller's bundle is copied, so later puts and removes on this fragment's arguments do
        // not touch it; with no bundle, "account_name" is stored as null.
        if (args!=null) {
            arguments = new Bundle(args);
        } else
            arguments = new Bundle();

        arguments.putString("account_name", args != null ? args.getString("account_name") : null);
        fragment.setArguments(arguments);
        // A retained instance keeps the same arguments Bundle, and with it the chosen period and
        // filter, across configuration changes.
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any fragment already registered under this class's simple name is removed;
        // commitAllowingStateLoss avoids an exception if the manager's state was already saved.
        Fragment fragment = getFragmentManager().findFragmentByTag(ReportsFiltersFragment.class.getSimpleName());
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        periodView = view.findViewById(R.id.period);
        periodView.setOnClickListener(createDateClickListener(this));
        periodText = (TextView) view.findViewById(R.id.periodText);
        filterList = (ListViewCompat) view.findViewById(R.id.filter);
        filterList.setAdapter(createAdapter());
        filterList.setOnItemClickListener(createItemClickListener());

        view.findViewById(R.id.reset_filter).setOnClickListener(createResetListener());

        // A period is restored only when both dates are present; setDateRange ignores its manager
        // and bundle parameters, so nulls are passed.
        if (getArguments().getSerializable("date_from")!=null &&
                getArguments().getSerializable("date_to")!=null)
                setDateRange(null, (Date) getArguments().getSerializable("date_from"),
                        (Date) getArguments().getSerializable("date_to"), null);

        // selectFilter also logs the choice to analytics and writes the same "filter" value back.
        if (getArguments().containsKey("filter")) {
            ((FilterAdapter) filterList.getAdapter()).selectFilter(getArguments().getInt("filter"));
        }

        getActivity().setTitle(getResources().getString(R.string.filters_label));

        return view;
    }

    @NonNull
    private View.OnClickListener createResetListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectFilter(0) puts "filter" back as 0 and logs "All", so after a reset the key
                // holds 0 rather than being absent.
                getArguments().remove("filter");
                clearPeriod();
                ((FilterAdapter) filterList.getAdapter()).selectFilter(0);

                Toast.makeText(getActivity(), R.string.filter_canceled, Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the apply action from this fragment's menu resource.
        menu.clear();
        inflater.inflate(R.menu.reports_filter_actions, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_apply:
                try {
                    FragmentManager fm = getFragmentManager();
                    // The previous result fragment is removed with commitNow, so it is gone before
                    // the replace below adds a new one under the same tag.
                    Fragment frag = fm.findFragmentByTag("temp");
                    if (frag != null) {
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.remove(frag);
                        fragmentTransaction.commitNow();
                    }
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // After a reset or an unlimited period both dates are null, and getInt returns
                    // 0 when "filter" is absent.
                    ft.replace(((ContainerActivity)getActivity()).getContainerId(), ReportsFragmentPaginable.newInstanceWithFilter(
                            HistoryPeriods.PeriodType.CUSTOM, (Date) getArguments().getSerializable("date_from"),
                            (Date) getArguments().getSerializable("date_to"), getArguments().getInt("filter")), "temp");
                    ft.commitAllowingStateLoss();
                    return true;
                } catch (Exception e) {
                    // Any failure, such as an activity that is not a ContainerActivity, is logged
                    // and the item is reported as not handled.
                    Utils.logException(e);
                }
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @NonNull
    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((FilterAdapter) adapterView.getAdapter()).selectFilter(i);
            }
        };
    }

    @NonNull
    private FilterAdapter createAdapter() {
        // The items are string resource ids; selectFilter maps each id, not its position, to the
        // stored filter code.
        Integer[] filters = {R.string.filter_all, R.string.filter_in,
                R.string.filter_out, R.string.filter_card};

        return new FilterAdapter(getActivity(), R.layout.reports_filter_item_layout, filters);
    }

    @NonNull
    private View.OnClickListener createDateClickListener(final ReportsFiltersFragment reportsFiltersFragment) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets a copy of the arguments, so its own changes do not reach this
                // fragment except through the listener callbacks.
                DateUnlimitedPickerDialog pickerDialog = DateUnlimitedPickerDialog
                        .newInstance(new Bundle(getArguments()));
                pickerDialog.setListener(reportsFiltersFragment);
                // When this fragment is nested, the dialog is shown through the parent's fragment
                // manager.
                pickerDialog.show(getParentFragment()!=null ?
                                getParentFragment().getFragmentManager() :
                                getFragmentManager());
            }
        };
    }

    public int getLayoutId() {
        return R.layout.reports_filters_layout;
    }

    @Override
    public void setDateRange(FragmentManager fragmentManager, Date startDate, Date endDate, Bundle bundle) {
        String title;

        // A no-argument SimpleDateFormat uses the default locale, so month names follow the device
        // language.
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("dd MMMM yyyy");

        // The start date omits the parts it shares with the end date
        if (startDate.getYear()==endDate.getYear()) {
            // Example: 3 to 15 March 2020 gives the start day "03" alone, then a dash, then "15
            // March 2020"; 3 March to 15 April 2020 gives "03 March" then a dash, then "15 April
            // 2020".
            if (startDate.getMonth()==endDate.getMonth()) {
                // Equal year, month and day means a single-day range, which shows a fixed label
                // instead of any dates.
                if (startDate.getDate()==endDate.getDate()) {
                    title = getString(R.string.for_desired_day);
                } else {
                    SimpleDateFormat format1 = new SimpleDateFormat();
                    format1.applyPattern("dd ");
                    title = format1.format(startDate) + " - " +
                            format.format(endDate);
                }
            } else {
                SimpleDateFormat format1 = new SimpleDateFormat();
                format1.applyPattern("dd MMMM");
                title = format1.format(startDate) + " - " +
                        format.format(endDate);
            }
        } else {
            title = format.format(startDate) + " - " +
                    format.format(endDate);
        }

        // The dates are stored only after the title is built; the apply action and onCreateView
        // read them back from here.
        getArguments().putSerializable("date_from", startDate);
        getArguments().putSerializable("date_to", endDate);
        periodText.setText(title);
    }

    /**
     * Cancelling leaves the stored period and its text unchanged.
     */
    @Override
    public void onPeriodCancelled() {

    }

    @Override
    public void onUnlimitedPeriod(Bundle bundle) {
        // Logs and clears the stored dates, so apply passes null dates.
        AnalyticsTracker.getInstance().logUnlimitedPeriod(
                getActivity(),
                getArguments().getString("account_name"));
        clearPeriod();
    }

    /**
     * With both keys removed, onCreateView will not restore a range, and apply passes null dates.
     */
    private void clearPeriod() {
        getArguments().remove("date_from");
        getArguments().remove("date_to");
        periodText.setText(R.string.for_all_time);
    }

    @Override
    public void onStart() {
        // The flag is set before super.onStart(); an "Open" event is then logged here, and onStop
        // logs the matching "Close" after super.onStop().
        setSendQCAStandartAnalytics(false);
        super.onStart();
        AnalyticsTracker2.logEvent(getActivity(),
                "Open",
                "\u0424\u0438\u043b\u044c\u0442\u0440",
                null,
                null);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker2.logEvent(getActivity(),
                "Close",
                "\u0424\u0438\u043b\u044c\u0442\u0440",
                null,
                null);
    }

    /**
     * As an inner class, the adapter reads and writes the outer fragment's arguments.
     * selectedIndex starts at 0, the "all" row.
     */
    class FilterAdapter extends ArrayAdapter {
        LayoutInflater  inflater;
        int             selectedIndex = 0;
        int             layoutRes;

        public FilterAdapter(Context context, int resource, Object[] objects) {
            super(context, resource, objects);
            layoutRes = resource;
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Example: position 2 holds filter_out, so "Out" is logged and "filter" becomes 2. An item
         * id matching no case only moves the mark. notifyDataSetChanged redraws the rows so the
         * icon follows the selection.
         */
        public void selectFilter(int position) {
            selectedIndex = position;
            switch((Integer)getItem(position)) {
                case R.string.filter_all:
                    AnalyticsTracker.getInstance().logFilterSelected(getContext(),
                            "All",
                            getArguments().getString("account_name"));
                    getArguments().putInt("filter", 0);
                    break;
                case R.string.filter_in:
                    AnalyticsTracker.getInstance().logFilterSelected(getContext(),
                            "In",
                            getArguments().getString("account_name"));
                    getArguments().putInt("filter", 1);
                    break;
                case R.string.filter_out:
                    AnalyticsTracker.getInstance().logFilterSelected(getContext(),
                            "Out",
                            getArguments().getString("account_name"));
                    getArguments().putInt("filter", 2);
                    break;
                case R.string.filter_card:
                    AnalyticsTracker.getInstance().logFilterSelected(getContext(),
                            "Card",
                            getArguments().getString("account_name"));
                    getArguments().putInt("filter", 3);
                    break;

            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent, layoutRes);
        }

        private View createView(int position, View convertView, ViewGroup parent, int layoutRes) {
            View view;
            // Recycled rows are reused, so every field below must be set on every call.
            if (convertView == null) {
                view = inflater.inflate(layoutRes, parent, false);
            } else {
                view = convertView;
            }

            ((TextView)view.findViewById(com.google.android.material.R.id.text)).setText((Integer)getItem(position));

            // The icon is reset on each bind because recycled views keep their earlier tint and
            // visibility.
            ImageView icon = (ImageView)view.findViewById(R.id.icon);
            tintIcon(getContext(), icon);

            // INVISIBLE rather than GONE keeps the same row width whether or not the row is
            // selected.
            if (position == selectedIndex)
                icon.setVisibility(View.VISIBLE);
            else
                icon.setVisibility(View.INVISIBLE);

            return view;
        }

        private void tintIcon(Context context, ImageView imageView) {
            imageView.clearColorFilter();

            // On newer API levels the theme's colorPrimary is resolved to a color resource and
            // used as the tint; older ones use a fixed color resource.
            if(Build.VERSION.SDK_INT > 11) {
                TypedValue e = new TypedValue();
                context.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, e, true);
                imageView.setColorFilter(context.getResources().getColor(e.resourceId), PorterDuff.Mode.SRC_IN);
            } else {
                imageView.setColorFilter(context.getResources().getColor(R.color.md_divider_white), PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
