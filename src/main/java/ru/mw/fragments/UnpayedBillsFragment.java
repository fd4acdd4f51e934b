/*
 * Shows the account's unpaid bills in a list and lets the user pay or cancel each one. loadData
 * starts a loader that builds an UnpaidBillsRequest, and onLoadFinished puts the collected bills
 * into BillsAdapter. Tapping a bill opens PaymentActivity for a result, and onActivityResult
 * removes the bill whose id comes back in processed_id. The context menu sends a
 * BillConfirmRequest through a ProgressFragment, and the adapter, as its listener, removes that
 * bill on success. Both paths edit the same adapter list and show the empty message once it has no
 * bills left.
 */
package ru.mw.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.text.DateFormat;
import java.util.ArrayList;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.bill.service.BillsActor;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiListFragment;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.variablesstorage.BillCollector;
import ru.mw.network.variablesstorage.CardPaymentInfo;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.BillConfirmRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;
import ru.mw.utils.Utils;
import ru.mw.widget.ContextualBaseAdapter;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

public class UnpayedBillsFragment extends QiwiListFragment implements LoaderManager.LoaderCallbacks<RequestTask> {

    /**
     * Request code passed to startActivityForResult in onListItemClick and matched in
     * onActivityResult.
     */
    public static final int REQUEST_PAYMENT = 1;
    /**
     * Key of the long extra in the payment result that holds the id of the bill to drop from the
     * list.
     */
    public static final String PROCESSED_ID_EXTRA = "processed_id";
    private BillsAdapter billsAdapter;

    public static UnpayedBillsFragment newInstance() {
        UnpayedBillsFragment unpayedBillsFragment = new UnpayedBillsFragment();
        // Retaining the instance keeps billsAdapter and its bills when the activity is recreated.
        unpayedBillsFragment.setRetainInstance(true);
        unpayedBillsFragment.setHasOptionsMenu(true);
        return unpayedBillsFragment;
    }

    @Override
    public void loadData() {
        // The adapter starts with a null list, which isEmpty and getCount treat as zero rows until
        // the load finishes.
        if (billsAdapter == null)
            billsAdapter = new BillsAdapter(null);
        // initLoader reuses the loader with this id if it already exists, so showing the view
        // again does not repeat the request. onRefresh2 restarts it instead.
        getLoaderManager().initLoader(R.id.loaderBillsUnpayed, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        getListView().setAdapter(billsAdapter);
    }

    @Override
    public void onRefresh2() {
        // restartLoader drops the previous loader and its result, so a fresh request is always
        // sent.
        getLoaderManager().restartLoader(R.id.loaderBillsUnpayed, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
    }

    @Override
    public Loader<RequestTask> onCreateLoader(int id, Bundle args) {
        // Only the bills loader is handled here; a null return means no loader is created for any
        // other id.
        if (id != R.id.loaderBillsUnpayed)
            return null;
        showProgress();
        AccountRequestLoader accountRequestLoader = new AccountRequestLoader(getAccount(), getActivity());
        UnpaidBillsRequest r = new UnpaidBillsRequest(true);
        // Both callbacks return null, so the request carries neither a bill id nor a row count.
        // The BillCollector receives the parsed bills.
        accountRequestLoader.configure(r, new UnpaidBillsRequest.UnpaidBillsData() {

            @Override
            public Long getBillId() {
                return null;
            }

            @Override
            public Integer getRowCount() {
                return null;
            }

        }, new BillCollector());
        return new RequestLoader(getActivity(), accountRequestLoader);
    }

    @Override
    public void onLoadFinished(Loader<RequestTask> loader, RequestTask data) {
        if (loader.getId() == R.id.loaderBillsUnpayed) {
            final Exception throwable = data.getError();
            if (throwable == null) {
                // The RequestTask delivered here is the AccountRequestLoader built in
                // onCreateLoader. Its request's response data is that BillCollector.
                AccountRequestLoader rLoader = (AccountRequestLoader) data;
                BillCollector collector = (BillCollector) rLoader.getRequest().getResponseData();
                ArrayList<Bill> bills = collector.getBills();
                billsAdapter.setBills(bills);
                // An empty result shows the empty-state text; otherwise the list is shown. The
                // collector's list is assumed non-null.
                if (bills.size() == 0)
                    showEmptyMessage(getString(R.string.billIncomingEmpty));
                else
                    showContent();
            } else {
                  // On failure the adapter keeps whatever bills it already had.
                  showError(throwable);
            }

        }
    }

    @Override
    public void onLoaderReset(Loader<RequestTask> loader) {
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Bundle args = new Bundle();
        // Only the bill id goes to the payment screen; the "values" bundle is empty. The order link
        // goes to the form itself, not through the link router (which starts it and ends without its
        // result), so the form's processed_id comes back to onActivityResult.
        Intent i = PaymentActivity.newOrderIntent(((Bill) l.getAdapter().getItem(position)).getBillId(), null)
                .setClass(getActivity(), PaymentActivity.class);
        i.putExtra("values", args);
        HierarchicalName screenPath = getScreenPath();
        if (screenPath == null) {
            screenPath = new HierarchicalName();
        }
        // The analytics child is the provider id and sender name joined by an underscore: provider
        // 12 from "Shop" gives "12_Shop".
        HierarchicalName childPath = screenPath.child(((Bill) l.getAdapter().getItem(position)).getFromProviderId() + "_" + ((Bill) l.getAdapter().getItem(position)).getFromName());
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), childPath.toPath());
        startActivityForResult(i, REQUEST_PAYMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PAYMENT:
                // -1 means no processed id was returned, so no bill is removed.
                long id = -1;
                if (null != data && data.hasExtra(PROCESSED_ID_EXTRA))
                    id = data.getLongExtra(PROCESSED_ID_EXTRA, -1);
                // Every bill whose id matches is removed from the shared list, and the view is
                // refreshed after each removal.
                if (id != -1 && billsAdapter != null && null != billsAdapter.bills)
                    for (int i = 0; i < billsAdapter.bills.size(); i++) {
                        if (billsAdapter.bills.get(i).getBillId() == id) {
                            billsAdapter.bills.remove(i);
                            billsAdapter.notifyDataSetChanged();
                        }
                    }
                // This check runs whatever the resultCode is, and it also covers a missing adapter
                // or a null list.
                if (billsAdapter == null || null == billsAdapter.bills || billsAdapter.bills.size() == 0) {
                    showEmptyMessage(getString(R.string.billIncomingEmpty));
                }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares its bills list with onActivityResult, which edits the field directly. It also listens
     * to the cancel request started from the context menu.
     */
    private class BillsAdapter extends ContextualBaseAdapter implements ProgressFragment.ProgressListener {

        private ArrayList<Bill> bills;

        public BillsAdapter(ArrayList<Bill> bills) {
            this.bills = bills;
        }

        private void updateBillService()
        {
            // Has the BillsActor fetch the bills again after a cancel; this step is skipped when the
            // component provides no actor.
            BillsActor billsActor = ((QiwiApplication)getActivity().getApplication()).getAccountScopeHolder().billService();
            // The actor is only asked to update when the account scope provides one.
            if (null != billsActor) {
                billsActor.update();
            }
        }

        @Override
        public void onRequestDone(RequestTask requestTask) {
            AccountRequestLoader rLoader = (AccountRequestLoader) requestTask;
            // The request data is the CardPaymentInfo passed to configure in
            // onContextMenuItemSelected, so its bill id names the bill that was acted on.
            CardPaymentInfo result = (CardPaymentInfo) rLoader.getRequest().getRequestData();
            for (int i = 0; i < bills.size(); i++) {
                if (bills.get(i).getBillId() == result.getBillId()) {
                    bills.remove(i);
                    notifyDataSetChanged();
                }
            }
            if (bills.size() == 0) {
                showEmptyMessage(getString(R.string.billIncomingEmpty));
            }
            updateBillService();
        }

        @Override
        public void onRequestFailed(RequestTask requestTask, Exception throwable) {
            // A failed request leaves the list untouched and only shows an error dialog.
            ErrorDialog.forThrowable(throwable).show(UnpayedBillsFragment.this.getFragmentManager());
        }

        @Override
        public boolean canShowContextMenu(int position) {
            return true;
        }

        @Override
        public View bindContentView(int position, View v, ViewGroup viewGroup) {
            // Only a missing row view is inflated; a recycled view is refilled with this
            // position's sender, formatted amount and date.
            if (v == null)
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_bill, viewGroup, false);
            ((TextView)v.findViewById(R.id.billFrom)).setText(getItem(position).getFromName());
            ((TextView)v.findViewById(R.id.billAmount)).setText(Utils.formatMoneyDefault(getItem(position).getAmount()));
            ((TextView)v.findViewById(R.id.billDate)).setText(DateFormat.getDateTimeInstance().format(getItem(position).getDate()));
            return v;
        }

        @Override
        public int getCount() {
            // Going through isEmpty lets a null list report zero rows instead of failing.
            return isEmpty() ? 0 : bills.size();
        }

        @Override
        public Bill getItem(int i) {
            return bills.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The bill id is the row id, so each row's id matches the id used to remove that bill.
            return getItem(i).getBillId();
        }

        public void setBills(ArrayList<Bill> bills) {
            // The new list is stored by reference and replaces the old one; later removals change
            // this same list.
            this.bills = bills;
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return bills == null || bills.size() == 0;
        }

        @Override
        public void populateContextMenu(int position, MenuBuilder menu) {
            // The menu has a single entry, so onContextMenuItemSelected acts without checking
            // which item was chosen.
            menu.add(R.string.btCancelBill);
        }

        @Override
        public boolean onContextMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem, int position) {
            AccountRequestLoader paymentRequestLoader = new AccountRequestLoader(getAccount(), getActivity());
            // The same CardPaymentInfo is passed as both request data and response target. It
            // carries the bill id and a false flag.
            final CardPaymentInfo cardPaymentInfo = new CardPaymentInfo(getItem(position).getBillId(), false);
            paymentRequestLoader.configure(new BillConfirmRequest(), cardPaymentInfo, cardPaymentInfo);
            ProgressFragment f = ProgressFragment.newInstanceForRequest(paymentRequestLoader);
            // The adapter receives onRequestDone or onRequestFailed once the progress dialog's
            // request ends.
            f.setListener(this);
            f.show(getFragmentManager());
            return true;
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
        }

    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

}
