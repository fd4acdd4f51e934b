/*
 * Shows one history report as a list screen. newInstance chooses the fragment class and stores the
 * report in the arguments, and getReport reads it back lazily. onCreateView wraps the report in
 * ReportsAdapter2, which asks the report to build its content and then hands count, view types and
 * row views back to it. loadData rebuilds that content after setting the account name as the phone
 * number on payment reports, so it depends on onCreateView having created the adapter first. The
 * options menu adds share and support entries, and onStart and onStop send paired open and close
 * analytics events keyed by the transaction id.
 */
package ru.mw.history;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.ShareChooseListener;
import ru.mw.fragments.BillDetailsFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiListFragment;
import ru.mw.objects.Bill;
import ru.mw.objects.PaymentReport;
import ru.mw.reports.AbstractReport;
import ru.mw.support.SupportCallActivity;
import ru.mw.utils.ResourceFlags;

public class ReportsDetailsFragment extends QiwiListFragment {

    /**
     * Argument key for the serialized report; both getReport and the share action read it.
     */
    protected static final String ARG_REPORT = "report";

    /**
     * Set only in onCreateView, so loadData must not run before the view has been created.
     */
    private ReportsAdapter2 adapter;
    /**
     * Id of the share menu item; onCreateOptionsMenu checks it to avoid adding the item twice, and
     * onOptionsItemSelected routes on it.
     */
    protected static final int MENU_SHARE_ID = 10;
    /**
     * Lazily filled cache of the report from the arguments; read it through getReport rather than
     * directly.
     */
    private AbstractReport report;

    /**
     * Builds the fragment with the report serialized into its arguments and the options menu
     * enabled.
     */
    public static ReportsDetailsFragment newInstance(AbstractReport report) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_REPORT, report);
        ReportsDetailsFragment fragment;
        // Only a Bill that is both IN_PROGRESS and OUTGOING gets the BillDetailsFragment subclass;
        // incoming or finished bills and every other report type use this class.
        if (report instanceof Bill
                && report.getState() == PaymentReport.State.IN_PROGRESS
                && report.getDestination() == PaymentReport.Destination.OUTGOING) {
            fragment = new BillDetailsFragment();
        } else {
            fragment = new ReportsDetailsFragment();
        }
        // A retained instance keeps the report and adapter fields when the activity is recreated.
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setMenuVisibility(true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Only payment reports are refreshed here; other report types keep the content the adapter
        // built when it was created.
        if (report instanceof PaymentReport) {
            ((PaymentReport) report).setUserPhoneNumber(getAccount().name);
            // Content is rebuilt after the phone number is set so that the rows include it.
            report.buildContent(getContext());
            // Tells the list that the rebuilt content may have a different row count and different
            // rows.
            adapter.notifyDataSetChanged();
        }
    }

    public AbstractReport getReport() {
        // Deserializes the argument on the first call only; later calls return the same cached
        // object.
        if (report == null) {
            report = (AbstractReport) getArguments().getSerializable(ARG_REPORT);
        }
        return report;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The findItem checks stop the share and help items from being added again when the menu
        // is created more than once.
        if (menu.findItem(MENU_SHARE_ID) == null) {
            menu.add(0, MENU_SHARE_ID, 0, R.string.btShare)
                    .setIcon(R.drawable.ic_menu_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        if (menu.findItem(R.id.ctxtHelp) == null) {
            menu.add(0, R.id.ctxtHelp, 0, R.string.menuSupport)
                    .setIcon(R.drawable.ic_menu_help)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    @Override
    public int getLayoutResId() {

        return R.layout.fragment_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears any views already in the container before the layout is inflated into it.
        if (container != null) {
            container.removeAllViews();
        }
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Assumes the host activity implements ResourceFlags and is an AppCompatActivity; the
        // action bar subtitle is cleared only when the second flag is off.
        if (!((ResourceFlags) getActivity()).isSecondFlag()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        }
        v.setBackgroundResource(R.color.white_100); //< настраиваем бэкграунд для текущей верстки
        ListView lv = (ListView) v.findViewById(android.R.id.list);
        // Creating the adapter builds the report content, so the list has rows at once; the field
        // is kept for later loadData calls.
        lv.setAdapter(adapter = new ReportsAdapter2(getReport(), getActivity()));
        showContent();
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        switch (item.getItemId()) {
            case MENU_SHARE_ID:

                // Plain-text send intent carrying the share text that the report compiles for
                // itself.
                i = new Intent(Intent.ACTION_SEND).setType("text/*");
                i.putExtra(Intent.EXTRA_TEXT, ((AbstractReport) getArguments().getSerializable(ARG_REPORT)).compileShareText(getActivity()));
                Intent outIntent;
                // On Android M and newer, the chooser also gets an IntentSender for a broadcast to
                // ShareChooseListener tagged "General", so the chosen target is reported back.
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    Intent copyIntent = new Intent(getActivity(), ShareChooseListener.class);
                    copyIntent.putExtra("application", "General");
                    PendingIntent copyPIntent = PendingIntent.getBroadcast(getActivity(), 0, copyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Pass it to a chooser Intent, along with the primary Intent and a title

                    outIntent = Intent.createChooser(i, getString(R.string.general_postpay_choose), copyPIntent.getIntentSender());
                } else {
                    // Older versions get a chooser with no callback for the chosen target.
                    outIntent = Intent.createChooser(i, getString(R.string.general_postpay_choose)); // пишем юзеру что мы хотим
                }
                startActivity(outIntent);
                break;
            case R.id.ctxtHelp:
                // The support screen receives the account name under the "phonenumber" extra.
                Intent intent = SupportCallActivity.createIntent();
                intent.putExtra("phonenumber", ((QiwiFragmentActivity) getActivity()).getAccount().name);
                startActivity(intent);
                break;
            default:
                // Ids not handled here go to the superclass, which decides whether the event is
                // consumed.
                return super.onOptionsItemSelected(item);
        }

        // Share and help both consume the menu event.
        return true;
    }

    @Override
    public void onStart() {
        androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
        // The support action bar can be absent, so the home button is disabled only when it
        // exists.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
        }

        super.onStart();
        // Non-payment reports send the literal string "null" as the transaction id, so the event
        // always carries four values.
        String txnId = "null";
        if (getReport() instanceof PaymentReport){
            txnId = ((PaymentReport) getReport()).getTransactionId();
        }
        // Open event; onStop sends the matching close event with the same category, id and
        // account.
        AnalyticsDispatcher.getInstance().trackFourStrings(getActivity(),
                "\u041e\u0442\u0447\u0435\u0442", "Open", txnId,
                ((QiwiFragmentActivity) getActivity()).getAccount().name
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same transaction id rule as in onStart, so open and close events pair up.
        String txnId = "null";
        if (getReport() instanceof PaymentReport){
            txnId = ((PaymentReport) getReport()).getTransactionId();
        }
        AnalyticsDispatcher.getInstance().trackFourStrings(getActivity(),
                "\u041e\u0442\u0447\u0435\u0442", "Close", txnId,
                ((QiwiFragmentActivity) getActivity()).getAccount().name
        );
    }

    /**
     * No-op for this screen.
     */
    @Override
    public void onRefresh2() {

    }

    /**
     * Thin BaseAdapter that passes the row count, view types and row views through to the report
     * it wraps.
     */
    private static class ReportsAdapter2 extends BaseAdapter {

        private final AbstractReport report;

        public ReportsAdapter2(AbstractReport report, Context context) {
            this.report = report;
            // Content is built during construction so that getCount and getView have data before
            // the list first asks for it.
            this.report.buildContent(context);
        }

        @Override
        public Integer getItem(final int position) {
            // Returns the position itself; the row data lives inside the report.
            return position;
        }

        @Override
        public int getCount() {
            return report.getItemsCount();
        }

        @Override
        public long getItemId(final int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getItemViewType(final int position) {
            // The report's types must fall within 0 to getViewTypeCount minus one, as BaseAdapter
            // requires for view recycling.
            return report.getItemViewType(position);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // The report creates the row view, or reuses convertView when it can.
            return report.getView(position, convertView, parent);
        }

        @Override
        public int getViewTypeCount() {
            return report.getItemViewTypeCount();
        }
    }
}
