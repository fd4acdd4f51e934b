/*
 * Shows issued bills from reports passed in through arguments and updates them when a cancel
 * request finishes. The adapter serves as the progress callback: on success it marks as canceled
 * each bill whose id matches the bill id in the cancel result, then refreshes the list. On failure
 * it shows an error dialog with the exception.
 */
package ru.mw.fragments;

import android.os.Bundle;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.network.RequestBuilder;
import ru.mw.network.results.BillCancelResult;
import ru.mw.objects.Bill;
import ru.mw.reports.AbstractReport;
import ru.mw.reports.ReportListAdapter;
import ru.ixvimex.android.requestloaders.Request;

public class BillsIssuedFragment extends ReportsFragment {

    public static BillsIssuedFragment newInstance(ArrayList<? extends AbstractReport> reports){
        Bundle args = new Bundle();
        args.putParcelableArrayList("reports", reports);
        // Starts with selected_report set to -1 beside the report list.
        args.putInt("selected_report", -1);
        BillsIssuedFragment f = new BillsIssuedFragment();
        f.setRetainInstance(true);
        f.setHasOptionsMenu(true);
        f.setArguments(args);
        return f;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.reports_list;
    }

    @Override
    public final ReportListAdapter createAdapter() {
        return new BillsIssuedAdapter();
    }

    @Override
    public final boolean isCancelable() {
        // Unlike the base list, this screen reports itself as not cancelable.
        return false;
    }

    private final class BillsIssuedAdapter extends ReportListAdapter implements ProgressFragment.ProgressCallback {

        public BillsIssuedAdapter() {
            super(null);
        }

        @Override
        public final void onRequestSuccess(Request request) {
            for (int i=0;i < getItemCount();++i){
                // The loop checks every row instead of stopping at the first match, so rows
                // sharing the result's bill id are all marked.
                if (((Bill) getReport(i)).getBillId()
                        == ((BillCancelResult)((RequestBuilder)request).getRequest().getResponse().getResult()).getBillId()){
                    ((Bill) getReport(i)).setCanceled();
                }
            }
            // Refreshes the rows after marking so the canceled state shows.
            notifyDataSetChanged();
        }

        @Override
        public final void onRequestFailure(Request request, Exception error) {
            ErrorDialog.newInstance(error).show(getFragmentManager());
        }
    }
}
