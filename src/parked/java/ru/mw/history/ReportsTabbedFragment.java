/*
 * Shows transaction reports in three pager tabs (all, incoming, outgoing) under a period spinner
 * in the action bar. A spinner pick goes through onItemSelected, which turns the position into a
 * period type and a date range and stores them in fields. The pager adapter then copies those
 * fields into each live page's arguments and refreshes it. The custom position opens a date range
 * picker whose result returns through onPeriodSelected. The chosen position is kept in default
 * shared preferences and read back in onCreate when no period type was given, and analytics screen
 * paths are built from the arguments' screen path plus a period or tab title.
 */
package ru.mw.history;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import common.AnalyticsTracker;
import common.ScreenPath;
import common.HistoryPeriods;

import ru.mw.R;
import ru.mw.fragments.DatePeriodPickerDialog;
import ru.mw.generic.TabbedFragment;

public class ReportsTabbedFragment extends TabbedFragment implements AdapterView.OnItemSelectedListener, DatePeriodPickerDialog.OnPeriodSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Six fixed entries whose position order is shared with getPeriodTitle and with the
     * type-to-position switch in onCreate. The constructor calls getActivity(), so it can only run
     * once the fragment is attached, as it does in onCreate.
     */
    class PeriodSpinnerAdapter extends BaseAdapter {

        private final ArrayList<Integer> periodIds = new ArrayList<>();

        @Override
        public Object getItem(int i) {
            // Returns the boxed period id, not the title.
            return this.getPeriodId(i);
        }

        public PeriodSpinnerAdapter() {
            super();
            // The order of these adds fixes positions 0 to 5 as today, yesterday, 7 days, 14 days,
            // 30 days and custom; changing it breaks the matching switches elsewhere.
            periodIds.add(getActivity().getResources().getInteger(ru.mw.R.integer.historyPeriod0days));
            periodIds.add(getActivity().getResources().getInteger(ru.mw.R.integer.historyPeriod1day));
            periodIds.add(getActivity().getResources().getInteger(ru.mw.R.integer.historyPeriod7days));
            periodIds.add(getActivity().getResources().getInteger(ru.mw.R.integer.historyPeriod14days));
            periodIds.add(getActivity().getResources().getInteger(ru.mw.R.integer.historyPeriod30days));
            periodIds.add(getActivity().getResources().getInteger(ru.mw.R.integer.historyPeriodCustom));
        }

        public String getPeriodTitle(int position) {
            // The default branch covers position 5 and any other value.
            switch (position) {
                case 0:
                    return getString(ru.mw.R.string.reports_period_today);
                case 1:
                    return getString(ru.mw.R.string.reports_period_yesterday);
                case 2:
                    return getString(ru.mw.R.string.reports_period_7days);
                case 3:
                    return getString(ru.mw.R.string.reports_period_2weeks);
                case 4:
                    return getString(ru.mw.R.string.reports_period_30days);
                default:
                    return getString(ru.mw.R.string.reports_period_custom);
            }
        }

        @Override
        public int getCount() {
            return periodIds.size();
        }

        public Integer getPeriodId(int position) {
            return periodIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ru.mw.R.layout.mw_simple_text_item_view, parent, false);
            }
            if (getActivity().getResources().getInteger(ru.mw.R.integer.historyPeriodCustom) == getPeriodId(selectedPosition)
                    && dateFrom != null && dateTo != null) {
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(DateFormat.getDateInstance().format(dateFrom) + " - "
                        + DateFormat.getDateInstance().format(dateTo));
            } else {
                bindTitle(selectedPosition, convertView);
            }
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows are bound by their own position, and only the row equal to
            // selectedPosition is checked.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ru.mw.R.layout.mw_simple_text_item_view_dd, parent, false);
            }
            bindTitle(position, convertView);
            ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setChecked(position == selectedPosition);
            return convertView;
        }

        private void bindTitle(int position, View convertView) {
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getPeriodTitle(position));
        }

    }

    /**
     * Three fixed pages. The pages list tracks the live fragment for each position, or null once
     * it is destroyed, so notifyDataSetChanged can push new values into pages that already exist.
     */
    class ReportsPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<ReportsFragmentPaginable> pages = new ArrayList<ReportsFragmentPaginable>();

        public ReportsPagerAdapter(FragmentManager fm) {
            super(fm);
            // Three null slots are preallocated so set(position, ...) works for positions 0 to 2.
            pages.add(null);
            pages.add(null);
            pages.add(null);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(ru.mw.R.string.reports_tab_title_all);
                case 1:
                    return getString(ru.mw.R.string.reports_tab_title_incomings);
                case 2:
                    return getString(ru.mw.R.string.reports_tab_title_outgoings);
            }
            // Any position outside 0 to 2 gets an empty title.
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // Runs only when the child fragment manager has no fragment for this position.
            // Position 0 gets no filter key, and 1 and 2 get filter values 1 and 2 (incoming and
            // outgoing by the tab titles). This relies on newInstance leaving a non-null arguments
            // bundle.
            ReportsFragmentPaginable frag = ReportsFragmentPaginable.newInstance(periodType);
            Bundle args = frag.getArguments();
            switch(position) {
                case 1:
                    args.putInt("filter", 1);
                    break;
                case 2:
                    args.putInt("filter", 2);
                    break;
                default:
                    break;
            }
            args.putSerializable("screenPath", screenPath);
            frag.setArguments(args);
            return frag;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment restored earlier with an older period.
            // Overwriting its arguments with the current fields keeps reattached pages in step
            // with the spinner.
            ReportsFragmentPaginable frag = (ReportsFragmentPaginable)super.instantiateItem(container, position);
            putCurrentValues(frag.getArguments());
            pages.set(position, frag);
            return frag;
        }

        private void putCurrentValues(Bundle args) {
            // Both dates may be null, e.g. for a custom period whose range has not been picked
            // yet.
            args.putSerializable("type", periodType);
            args.putSerializable("date_from", dateFrom);
            args.putSerializable("date_to", dateTo);
            args.putSerializable("screenPath", screenPath);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the slot keeps notifyDataSetChanged from refreshing a destroyed fragment.
            pages.set(position, null);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public void notifyDataSetChanged() {
            // Pushes the current period, dates and screen path into every live page's arguments
            // before it refreshes. Destroyed pages get the values in instantiateItem when they are
            // reattached.
            for (ReportsFragmentPaginable frag : pages) {
                if (frag != null) {
                    putCurrentValues(frag.getArguments());
                    frag.refresh();
                }
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Preference key holding the last spinner position; clearSavedSelection removes it.
     */
    public static final String SELECTION_KEY = "current_selection";

    /**
     * Position 4 is the 30-day entry, used whenever nothing else decides.
     */
    private int selectedPosition = 4;
    private PeriodSpinnerAdapter periodAdapter;
    private HistoryPeriods.PeriodType periodType;
    private Date dateFrom;
    private Date dateTo;
    /**
     * Set when the picker is dismissed so onStart does not reopen it, and reset when the user
     * picks custom again.
     */
    private boolean customDialogPending = false;
    private ScreenPath screenPath;
    /**
     * True only while onCreate replays the selection, which changes how the custom branch of
     * onItemSelected behaves.
     */
    private boolean restoringSelection = false;

    public static ReportsTabbedFragment newInstance(HistoryPeriods.PeriodType periodType) {
        return newInstanceWithDates(periodType, null, null);
    }

    public static ReportsTabbedFragment newInstanceWithDates(HistoryPeriods.PeriodType type, Date dateFrom, Date dateTo) {
        ReportsTabbedFragment result = new ReportsTabbedFragment();
        // A retained instance keeps the period, dates and adapter across activity recreation.
        result.setRetainInstance(true);
        result.setPeriodWithDates(type, dateFrom, dateTo);
        return result;
    }

    private void setPeriod(HistoryPeriods.PeriodType type) {
        setPeriodWithDates(type, null, null);
    }

    /**
     * No checks are made, and null dates are stored as given.
     */
    private void setPeriodWithDates(HistoryPeriods.PeriodType type, Date dateFrom, Date dateTo) {
        periodType = type;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing adapter rather than replacing the one the spinner may already use.
        if (periodAdapter == null) {
            periodAdapter = new PeriodSpinnerAdapter();
        }
        if (periodType == null) {
            // No period type was given, so the saved position is used, or 4 when none is stored.
            selectedPosition = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(SELECTION_KEY, 4);
        } else {
            switch (periodType) {
                case TODAY:
                    selectedPosition = 0;
                    break;
                case YESTERDAY:
                    selectedPosition = 1;
                    break;
                case WEEK:
                    selectedPosition = 2;
                    break;
                case CUSTOM:
                    selectedPosition = 5;
                    break;
                default:
                    // Any type not listed above falls back to the 30-day position.
                    selectedPosition = 4;
                    break;
            }
        }
        // while restoring, a custom period with known dates is applied without opening the picker
        restoringSelection = true;
        // The parent and view arguments are never read, so nulls are fine. Non-custom positions
        // recompute their range from now, so newInstanceWithDates(WEEK, a, b) ends with position 2
        // and the last 168 hours, not a to b. The view does not exist yet, so no pager refresh
        // happens here.
        onItemSelected(null, null, selectedPosition, selectedPosition);
        restoringSelection = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager is looked up in the activity by id. Removing before adding keeps repeated
        // resumes from registering this listener twice. The first tab is tracked on resume
        // whatever page is showing.
        ViewPager pager = (ViewPager)getActivity().findViewById(R.id.pagerIndicator);
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        trackScreen(0);
    }

    @Override
    public PagerAdapter createPagerAdapter() {
        return new ReportsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public boolean hasPagerTabs() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reports_tabbed;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        // Requires an AppCompatActivity whose action bar has a custom view containing the spinner.
        // The listener is attached after the adapter and the non-animated selection are set.
        View customNav = actionBar.getCustomView();
        ((Spinner) customNav.findViewById(R.id.spinner)).setAdapter(periodAdapter);
        ((Spinner) customNav.findViewById(R.id.spinner)).setSelection(selectedPosition, false);
        ((Spinner) customNav.findViewById(R.id.spinner)).setOnItemSelectedListener(this);
        // Opens the picker for a custom selection with no range, unless the user has already
        // dismissed one. A restored custom selection without dates gets its picker here.
        if (!customDialogPending && periodAdapter.getPeriodId(selectedPosition) == getResources().getInteger(R.integer.historyPeriodCustom)) {
            if (dateFrom == null || dateTo == null){
                DatePeriodPickerDialog dialog = DatePeriodPickerDialog.newInstance((Bundle)null);
                dateFrom = dateTo = null;
                dialog.setOnPeriodSelectedListener(this);
                dialog.show(getFragmentManager());
            }
        }
    }

    /**
     * After removal, the next onCreate without a period type falls back to position 4.
     */
    public static void clearSavedSelection(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().remove(SELECTION_KEY).apply();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection is tracked; the scroll callbacks do nothing.
        trackScreen(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void trackScreen(int position) {
        // This local screenPath hides the field and starts from the arguments, so it carries the
        // tab title but not the period title.
        ScreenPath screenPath = getArguments() != null ? (ScreenPath)getArguments().getSerializable("screenPath") : null;
        int title = position == 0? R.string.reports_tab_title_all:
                position == 1? R.string.reports_tab_title_incomings: R.string.reports_tab_title_outgoings;

        screenPath = screenPath == null? new ScreenPath(getString(title)) : screenPath.append(getString(title));
        AnalyticsTracker.getInstance().trackScreenOpened(getActivity(), screenPath.getPath());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One timestamp serves as both the end of the range and the base of the offsets.
        Date date = new Date();
        selectedPosition = position;
        if (getArguments() != null) {
            screenPath = (ScreenPath)getArguments().getSerializable("screenPath");
        } else {
            screenPath = null;
        }
        if (screenPath == null) {
            // Falls back to the tracker's name for this fragment when the arguments give no path.
            screenPath = new ScreenPath(AnalyticsTracker.getScreenName(this));
        }
        screenPath = screenPath.append(periodAdapter.getPeriodTitle(position));
        AnalyticsTracker.getInstance().trackScreenOpened(getActivity(), screenPath.getPath());
        // Redraws the closed spinner so it shows the new title or range.
        periodAdapter.notifyDataSetChanged();
        if (periodAdapter.getPeriodId(position) == getResources().getInteger(R.integer.historyPeriod0days)) {
            // Today means the last 24 hours, not the calendar day: at 10:00 the range starts at
            // 10:00 the day before.
            Date dateFrom = new Date(date.getTime() - 24 * 3600 * 1000);
            setPeriodWithDates(HistoryPeriods.PeriodType.TODAY, dateFrom, date);
        } else if (periodAdapter.getPeriodId(position) == getResources().getInteger(R.integer.historyPeriod1day)) {
            // Yesterday covers 48 to 24 hours before now.
            Date dateFrom = new Date(date.getTime() - 48 * 3600 * 1000);
            Date dateTo = new Date(date.getTime() - 24 * 3600 * 1000);
            setPeriodWithDates(HistoryPeriods.PeriodType.YESTERDAY, dateFrom, dateTo);
        } else if (periodAdapter.getPeriodId(position) == getResources().getInteger(R.integer.historyPeriod7days)) {
            // 168 hours is 7 × 24.
            Date dateFrom = new Date(date.getTime() - 168 * 3600 * 1000);
            setPeriodWithDates(HistoryPeriods.PeriodType.WEEK, dateFrom, date);
        } else if (periodAdapter.getPeriodId(position) == getResources().getInteger(R.integer.historyPeriod14days)) {
            // 336 hours is 14 days, and 336 × 3600 × 1000 = 1,209,600,000 still fits in an int.
            // Both this and the 30-day range are stored as CUSTOM.
            Date dateFrom = new Date(date.getTime() - 336 * 3600 * 1000);
            setPeriodWithDates(HistoryPeriods.PeriodType.CUSTOM, dateFrom, date);
        } else if (periodAdapter.getPeriodId(position) == getResources().getInteger(R.integer.historyPeriod30days)) {
            // 720 × 3600 × 1000 = 2,592,000,000 is above Integer.MAX_VALUE (2,147,483,647), so the
            // long literal keeps the product from wrapping.
            Date dateFrom = new Date(date.getTime() - 720L * 3600 * 1000);
            setPeriodWithDates(HistoryPeriods.PeriodType.CUSTOM, dateFrom, date);
        } else if (periodAdapter.getPeriodId(position) == getResources().getInteger(R.integer.historyPeriodCustom)) {
            // A restore reapplies its dates silently and leaves a missing range to onStart; a real
            // user pick clears the range and opens the picker.
            if (!restoringSelection) {
                // Dates are cleared so the closed spinner shows the title until the picker
                // returns. Resetting customDialogPending lets onStart open the picker again later.
                DatePeriodPickerDialog dialog = DatePeriodPickerDialog.newInstance((Bundle) null);
                dateFrom = dateTo = null;
                customDialogPending = false;
                dialog.setOnPeriodSelectedListener(this);
                dialog.show(getFragmentManager());
            } else {
                // Passes the stored dates, which may be null, straight to onPeriodSelected.
                onPeriodSelected(getFragmentManager(), dateFrom, dateTo, null);
            }
            // Returning skips the pager refresh and the preference write below, so this method
            // never stores position 5; the refresh comes from onPeriodSelected.
            return;
        }
        // The view is null during onCreate, so pages get the values in instantiateItem instead.
        if (getView() != null) {
            ViewPager pager = (ViewPager) getView().findViewById(R.id.pagerIndicator);
            if (pager != null) pager.getAdapter().notifyDataSetChanged();
        }
        // apply() writes asynchronously and does not block the UI thread.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit().putInt(SELECTION_KEY, selectedPosition).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPeriodSelected(FragmentManager fragmentManager, Date dateFrom, Date dateTo, Bundle customDate) {
        // Called both by the picker and by the restore path in onItemSelected, so it always sets
        // CUSTOM with whatever dates arrive.
        this.setPeriodWithDates(HistoryPeriods.PeriodType.CUSTOM, dateFrom, dateTo);
        periodAdapter.notifyDataSetChanged();
        if (getView() != null) {
            ViewPager pager = (ViewPager) getView().findViewById(R.id.pagerIndicator);
            // Refreshing the pager pushes the new range into every live page.
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogDismissed() {
        // The position stays custom with cleared dates, and this flag keeps onStart from reopening
        // the picker.
        customDialogPending = true;
    }

    @Override
    public void onPickerResult(Bundle result) {
    }
}
