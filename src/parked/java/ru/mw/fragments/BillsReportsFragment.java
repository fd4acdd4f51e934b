/*
 * Shows bill reports passed in through arguments, using the shared reports list layout, as a
 * retained fragment with an options menu that reports itself as not cancelable.
 */
package ru.mw.fragments;

import android.os.Bundle;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.reports.AbstractReport;

public class BillsReportsFragment extends ReportsFragment {

    public static BillsReportsFragment newInstance(ArrayList<? extends AbstractReport> reports) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("reports", reports);
        // selected_report starts at -1.
        args.putInt("selected_report", -1);

        BillsReportsFragment f = new BillsReportsFragment();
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
    public final boolean isCancelable() {
        return false;
    }

}
