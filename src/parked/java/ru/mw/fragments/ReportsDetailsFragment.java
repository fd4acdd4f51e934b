/*
 * Shows one report's details as a list whose rows the report itself supplies through
 * ReportsAdapter, and adds share and support menu actions. newInstance stores the report in the
 * arguments and picks BillDetailsFragment for an outgoing bill still in progress; getReport reads
 * the report back once and caches it. onCreateView builds the adapter, which builds the report
 * content, and reloadContent rebuilds it for payment reports using the current account name.
 * onStart and onStop send open and close analytics events keyed by the transaction id.
 */
package ru.mw.fragments;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import internal.AnalyticsTracker;
import internal.FragmentHostActivity;

import ru.mw.R;
import ru.mw.Support;
import ru.mw.analytics.ShareChooseListener;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiListFragment;
import ru.mw.objects.Bill;
import ru.mw.objects.PaymentReport;
import ru.mw.reports.AbstractReport;

/**
 * Fragment to show single report details.
 */

public class ReportsDetailsFragment extends QiwiListFragment {
    private AbstractReport report;

    private ListView       listView;

    private ReportsAdapter adapter;

    public static ReportsDetailsFragment newInstance(AbstractReport report) {

        final Bundle b = new Bundle();
        b.putSerializable("report", report);

        // BillDetailsFragment is chosen only when all three hold: a Bill, state IN_PROGRESS and
        // destination OUTGOING; an incoming bill in progress gets this plain fragment.
        ReportsDetailsFragment fr = (report instanceof Bill &&
                                     ((Bill) report).getState() == PaymentReport.State.IN_PROGRESS &&
                                     ((Bill) report).getDestination() == PaymentReport.Destination.OUTGOING)
                ? new BillDetailsFragment()
                : new ReportsDetailsFragment();

        // A retained instance keeps its cached report field across configuration changes.
        fr.setRetainInstance(true);

        fr.setHasOptionsMenu(true);
        fr.setMenuVisibility(true);
        fr.setArguments(b);
        return fr;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Views already in the container are removed, so an earlier detail view is not left
            // beside this one.
            container.removeAllViews();
        }

        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The subtitle is cleared only in single-pane mode; the host must be a
        // FragmentHostActivity or the cast throws.
        if (!((FragmentHostActivity) getActivity()).isMultiPane()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        }
        v.setBackgroundResource(R.color.white);

        listView = (ListView) v.findViewById(android.R.id.list);
        // The adapter constructor calls buildContent, so the rows exist before showContent reveals
        // the list.
        adapter = new ReportsAdapter(getReport(), getActivity());
        listView.setAdapter(adapter);
        showContent();
        return v;
    }

    @Override
    public void onBeforeLoad() {
    }

    @Override
    public void reloadContent() {
        // Only payment reports are rebuilt, after the phone number is set from the current
        // account; other report types are left unchanged.
        if (report instanceof PaymentReport) {
            ((PaymentReport) report).setUserPhoneNumber(getCurrentAccount().name);
            report.buildContent(getContext());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Share item uses a fixed id
        if (menu.findItem(10) == null) {
            // Items are added only when absent, so repeated menu creation does not duplicate them.
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 10, Menu.NONE, R.string.sharing_title)
                    .setIcon(R.drawable.ic_share_white_24dp), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }

        if (menu.findItem(R.id.gm_help) == null) {
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.gm_help, Menu.NONE, R.string.menu_support)
                            .setIcon(R.drawable.ic_help_white_24dp),
                    MenuItemCompat.SHOW_AS_ACTION_NEVER);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 10:
                // The share text comes from the report in the arguments, not from the cached
                // field.
                Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        ((AbstractReport) getArguments().getSerializable("report")).compileShareText(getActivity()));
                // From API 22 the chooser takes an IntentSender, so the selected target is
                // broadcast to ShareChooseListener; FLAG_CANCEL_CURRENT replaces any earlier
                // pending intent with request code 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent chooseListenerIntent = new Intent(getActivity(), ShareChooseListener.class);
                    chooseListenerIntent.putExtra("application", "General");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, chooseListenerIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    startActivity(Intent.createChooser(sendIntent, getString(2131363060),
                            pendingIntent.getIntentSender()));
                } else {
                    // Below API 22 the chooser has no selection callback.
                    startActivity(Intent.createChooser(sendIntent, getString(2131363060)));
                }

                return true;
            case R.id.gm_help:
                Intent helpIntent = Support.createSupportIntent(false);
                // The support intent carries the current account name as the phone number.
                helpIntent.putExtra("phonenumber", ((QiwiFragmentActivity) getActivity()).getAccount().name);
                startActivity(helpIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public AbstractReport getReport() {
        // Read from the arguments on first use, then cached for later calls.
        if (this.report == null) {
            this.report = (AbstractReport) getArguments().getSerializable("report");
        }

        return this.report;
    }

    @Override
    public void onStart() {
        // The progress indicator is hidden before super.onStart runs.
        setProgressVisible(false);
        super.onStart();
        // Reports that are not payment reports log the literal text "null" as the transaction id.
        String transactionId = (getReport() instanceof PaymentReport) ?
                ((PaymentReport) getReport()).getTransactionId() : "null";
        AnalyticsTracker.getInstance()
                .trackEvent(getActivity(), "Отчет", "Open", transactionId,
                        ((QiwiFragmentActivity) getActivity()).getAccount().name);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the open event so that each visible period is bracketed by an open and a close.
        String transactionId = (getReport() instanceof PaymentReport) ?
                ((PaymentReport) getReport()).getTransactionId() : "null";
        AnalyticsTracker.getInstance()
                .trackEvent(getActivity(), "Отчет", "Close", transactionId,
                        ((QiwiFragmentActivity) getActivity()).getAccount().name);
    }

    /**
     * Delegates row count, row views and view types to the report, so the report content must be
     * built before the list asks for rows.
     */
    private static class ReportsAdapter extends BaseAdapter {
        private final AbstractReport report;

        public ReportsAdapter(AbstractReport report, Context context) {
            this.report = report;
            this.report.buildContent(context);
        }

        @Override
        public int getCount() {
            return report.getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            // The item is just the boxed position, because rows are read from the report by index.
            return boxPosition(position);
        }

        public Integer boxPosition(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return report.getView(position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            return report.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return report.getItemViewTypeCount();
        }

    }
}
