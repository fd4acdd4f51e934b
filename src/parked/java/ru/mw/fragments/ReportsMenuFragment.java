/*
 * Lists report periods and opens a ReportsTabbedFragment for the tapped one: in the second pane on
 * two-pane layouts, or in the content pane with a back stack entry otherwise. The custom period
 * opens a date range picker instead, whose onPeriodSelected callback opens the fragment for the
 * chosen dates. The adapter also lets a period be pinned to the dashboard: it loads the extra ids
 * of existing report dashboard rows when created, and after inserting a row it records that id so
 * the period is no longer pinnable. The adapter reads the activity's resources and content
 * resolver in its initializer, so initAdapter must run while the fragment is attached.
 */
package ru.mw.fragments;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.view.menu.MenuBuilder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.R;
import ru.mw.database.DashboardItems;
import ru.mw.protocol.xml.model.objects.requests.ReportPeriod.PeriodType;
import ru.mw.generic.QiwiListFragment;
import ru.mw.utils.TwoPaneActivity;
import ru.mw.widget.SelectableListAdapter;

public class ReportsMenuFragment extends QiwiListFragment implements DatePeriodPickerDialog.OnPeriodSelectedListener{
    
    public static final ReportsMenuFragment newInstance(){
        ReportsMenuFragment f = new ReportsMenuFragment();
        f.setRetainInstance(true);
        f.setHasOptionsMenu(true);
        return f;
    }
        
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Period ids come from integer resources; the custom one opens the picker and builds no
        // report fragment here.
        if (((ReportsMenuAdapter)getListView().getAdapter()).getPeriodId(position) == getResources().getInteger(R.integer.extraIdReportsCustom)){
            DatePeriodPickerDialog dialog = DatePeriodPickerDialog.newInstance((Bundle) null);
            dialog.setOnPeriodSelectedListener(this);
            dialog.show(getFragmentManager());
        } else {
            // Row highlighting happens only in two-pane mode, where the list stays visible beside
            // the report.
            if (((TwoPaneActivity)getActivity()).isTwoPane()){
                ((ReportsMenuAdapter)getListView().getAdapter()).setSelectedItem(position);
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ReportsTabbedFragment reportsFragment = null;
            Date now = new Date();
            if (((ReportsMenuAdapter)getListView().getAdapter()).getPeriodId(position) == getResources().getInteger(R.integer.extraIdReportsDay)){
                reportsFragment = ReportsTabbedFragment.newInstance(PeriodType.TODAY);
            } else if (((ReportsMenuAdapter)getListView().getAdapter()).getPeriodId(position) == getResources().getInteger(R.integer.extraIdReportsYesterday)){
                reportsFragment = ReportsTabbedFragment.newInstance(PeriodType.YESTERDAY);
            } else if (((ReportsMenuAdapter)getListView().getAdapter()).getPeriodId(position) == getResources().getInteger(R.integer.extraIdReportsWeek)){
                reportsFragment = ReportsTabbedFragment.newInstance(PeriodType.WEEK);
            } else if (((ReportsMenuAdapter)getListView().getAdapter()).getPeriodId(position) == getResources().getInteger(R.integer.extraIdReportsTwoWeeks)){
                // Two weeks is 1000*60*60*24*14 = 1,209,600,000 ms before now; the month branch
                // needs 2,592,000,000 ms, above the int maximum of 2,147,483,647, so the L suffix
                // keeps both products in long arithmetic.
                reportsFragment = ReportsTabbedFragment.newInstance(PeriodType.CUSTOM, new Date(now.getTime()-1000L*60*60*24*14), now);
            } else if (((ReportsMenuAdapter)getListView().getAdapter()).getPeriodId(position) == getResources().getInteger(R.integer.extraIdReportsMonth)){
                reportsFragment = ReportsTabbedFragment.newInstance(PeriodType.CUSTOM, new Date(now.getTime()-1000L*60*60*24*30), now);
            }
            // Two-pane swaps the detail pane without history; single-pane pushes a back stack
            // entry so back returns to this menu.
            if (((TwoPaneActivity)getActivity()).isTwoPane()){
                ft.replace(((TwoPaneActivity)getActivity()).getSecondPaneId(), reportsFragment);
            } else {
                ft.replace(R.id.contentPane, reportsFragment);
                ft.addToBackStack(null);
            }
            // Commits even after state has been saved, accepting that the change may be lost on
            // restore.
            ft.commitAllowingStateLoss();
        }
    }
    
    private final class ReportsMenuAdapter extends SelectableListAdapter{
        
        /**
         * Extra ids of periods already on the dashboard; SparseBooleanArray.get gives false for
         * absent ids.
         */
        private final SparseBooleanArray existingIds = new SparseBooleanArray();
        /**
         * The insertion order below is the row order, and getItem and getItemId follow it.
         */
        private final ArrayList<Integer> periodIds = new ArrayList<Integer>();
        
        {
            // Instance initializers run in textual order after the two fields above, so both
            // collections exist here; moving this block above them would dereference null.
            loadExistingIds();
            periodIds.add(getActivity().getResources().getInteger(R.integer.extraIdReportsDay));
            periodIds.add(getActivity().getResources().getInteger(R.integer.extraIdReportsYesterday));
            periodIds.add(getActivity().getResources().getInteger(R.integer.extraIdReportsWeek));
            periodIds.add(getActivity().getResources().getInteger(R.integer.extraIdReportsTwoWeeks));
            periodIds.add(getActivity().getResources().getInteger(R.integer.extraIdReportsMonth));
            periodIds.add(getActivity().getResources().getInteger(R.integer.extraIdReportsCustom));
        }
        
        private void loadExistingIds(){
            existingIds.clear();
            // Selects dashboard rows of the reports type with a non-zero extra_id, meaning pinned
            // report periods.
            Cursor c = getActivity().getContentResolver().query(DashboardItems.getUri(getAccount()),
                    DashboardItems.PROJECTION,
                    "extra_id <> 0 AND type = " + String.valueOf(getActivity().getResources().getInteger(R.integer.id_reports)),null, null);
            while (c.moveToNext()){
                // append works for keys in any order, so the cursor's row order does not matter.
                existingIds.append(c.getInt(c.getColumnIndex("extra_id")), true);
            }
            c.close();
        }

        @Override
        public final void onMenuModeChange(MenuBuilder menu) {
        }

        @Override
        public final long getItemId(int position) {
            // Ids equal positions.
            return position;
        }

        @Override
        public final Object getItem(int position) {
            return getPeriodId(position);
        }

        @Override
        public final int getCount() {
            return periodIds.size();
        }
        
        public final Integer getPeriodId(int index){
            return periodIds.get(index);
        }
        
        // A period that is already pinned to the dashboard cannot be pinned again
        @Override
        public final boolean isPinnable(int position) {
            // Periods missing from existingIds read as false and are pinnable.
            return !existingIds.get(getPeriodId(position));
        }
        
        @Override
        public final View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_1, parent, false);
            }
            // The label is chosen by period id, not by position, so it follows the order of
            // periodIds.
            if (getActivity().getResources().getInteger(R.integer.extraIdReportsDay) == getPeriodId(position)){
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.reportsPeriodDay);
            } else if (getActivity().getResources().getInteger(R.integer.extraIdReportsYesterday) == getPeriodId(position)){
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.reportsPeriodYesterday);
            } else if (getActivity().getResources().getInteger(R.integer.extraIdReportsCustom) == getPeriodId(position)){
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.reportsPeriodCustom);
            } else if (getActivity().getResources().getInteger(R.integer.extraIdReportsMonth) == getPeriodId(position)){
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.reportsPeriodMonth);
            } else if (getActivity().getResources().getInteger(R.integer.extraIdReportsTwoWeeks) == getPeriodId(position)){
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.reportsPeriodTwoWeeks);
            } else if (getActivity().getResources().getInteger(R.integer.extraIdReportsWeek) == getPeriodId(position)){
                ((TextView)convertView.findViewById(android.R.id.text1)).setText(R.string.reportsPeriodWeek);
            }
            // On first drawing in two-pane mode this clicks the row at position day id minus one;
            // it lands on the day row at position 0 only when that id is 1.
            if (isFirstItemSelectionPending() && ((TwoPaneActivity)getActivity()).isTwoPane()){
                getListView().performItemClick(
                            getListView(), 
                            getActivity().getResources().getInteger(R.integer.extraIdReportsDay)-1,
                            getItemId(getActivity().getResources().getInteger(R.integer.extraIdReportsDay)-1));
                onFirstItemSelected();
            }
            return convertView;
        }

        @Override
        public final void populateMenu(MenuBuilder menu) {
            menu.add(R.string.dashboardPinToDashboard);
        }

        @Override
        public final boolean pinToDashboard(MenuItem item, int position) {
            ContentValues cv = new ContentValues();
            // The period id is stored as extra_id, the same column loadExistingIds reads back.
            cv.put("extra_id", getPeriodId(position));
            cv.put("sortorder", 0);
            cv.put("type", getResources().getInteger(R.integer.id_reports));
            getActivity().getContentResolver().insert(
                    DashboardItems.getUri(getAccount()), 
                    cv);
            // Deleting first and then appending leaves a single true entry for this period.
            existingIds.delete(getPeriodId(position));
            existingIds.append(getPeriodId(position), true);
            // Notifies observers of the dashboard items URI, then redraws this list so the pinned
            // state is shown.
            getActivity().getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
            notifyDataSetChanged();
            return true;
        }
        
    }

    /**
     * The three data-load callbacks have no work here.
     */
    @Override
    public final void onDataLoadStart() {

    }

    @Override
    public final void onDataLoadEnd() {

    }

    @Override
    public final void onDataLoadError() {

    }

    /**
     * Uses the fragment manager the dialog supplies; in two-pane mode the custom row is
     * highlighted by looking up its index in periodIds, 5, because it is added sixth.
     */
    @Override
    public final void onPeriodSelected(FragmentManager fm, Date beginDate, Date endDate, Bundle arguments){
        FragmentTransaction ft = fm.beginTransaction();
        ReportsTabbedFragment reportsFragment;
        reportsFragment = ReportsTabbedFragment.newInstance(PeriodType.CUSTOM, beginDate, endDate);
        if (((TwoPaneActivity)getActivity()).isTwoPane()){
            ((ReportsMenuAdapter)getListView().getAdapter()).setSelectedItem(
                    ((ReportsMenuAdapter)getListView().getAdapter()).periodIds.indexOf(
                            getActivity().getResources().getInteger(R.integer.extraIdReportsCustom)));
            ft.replace(((TwoPaneActivity)getActivity()).getSecondPaneId(), reportsFragment);
        } else {
            ft.replace(R.id.contentPane, reportsFragment);
            ft.addToBackStack(null);
        }
        // Same commit rule as a normal row click, so a late picker result still applies.
        ft.commitAllowingStateLoss();
    }

    @Override
    public final void initAdapter() {
        // A fresh adapter reloads pinned ids from the dashboard each time this runs;
        // onAdapterCreated follows once it is set.
        getListView().setAdapter(new ReportsMenuAdapter());
        onAdapterCreated();
    }
}
