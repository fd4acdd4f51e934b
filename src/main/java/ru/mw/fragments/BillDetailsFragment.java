/*
 * Shows one bill's details and adds a menu action to cancel it. Picking that action sends a
 * BillConfirmRequest for the bill through an AccountRequestLoader, shown in a ProgressFragment
 * with this fragment as its listener. When the request succeeds for the same bill id, the bill is
 * marked canceled and the list redrawn; on failure an error dialog is shown.
 */
package ru.mw.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.BaseAdapter;

import androidx.core.view.MenuItemCompat;

import ru.mw.R;
import ru.mw.history.ReportsDetailsFragment;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.CardPaymentInfo;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.BillConfirmRequest;
import ru.ixvimex.android.requestloaders.RequestTask;

public class BillDetailsFragment extends ReportsDetailsFragment implements ProgressFragment.ProgressListener {
    @Override
    public void onRequestDone(RequestTask requestTask) {
        // The casts assume the shown report is a Bill and the finished task is the
        // AccountRequestLoader started in onOptionsItemSelected, whose request data is the
        // CardPaymentInfo built there.
        if (((Bill) getReport()).getBillId() == ((CardPaymentInfo) ((AccountRequestLoader) requestTask).getRequest().getRequestData()).getBillId()) {
            ((Bill) getReport()).setCanceled();
        }
        // The adapter may not be set yet. When it is, notifyDataSetChanged redraws the rows so the
        // canceled state shows.
        if (getListView().getAdapter() != null) {
            ((BaseAdapter) getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailed(RequestTask requestTask, Exception exception) {
        ErrorDialog.forThrowable(exception).show(getFragmentManager());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Prevents a second cancel item when the menu is created again. The 1 passed to
        // setShowAsAction is MenuItem.SHOW_AS_ACTION_IF_ROOM.
        if (menu.findItem(R.id.ctxtCancelBill) == null) {
            MenuItemCompat.setShowAsAction(menu.add(0, R.id.ctxtCancelBill, 0, R.string.btCancelBill).setIcon(R.drawable.ic_menu_delete), 1);
        }
    }

    @Override
    public void loadData() {


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.ctxtCancelBill) {
            AccountRequestLoader accountRequestLoader =  new AccountRequestLoader(getAccount(), getActivity());
            CardPaymentInfo confirmParams = new CardPaymentInfo(((Bill) getReport()).getBillId(), false);
            // confirmParams is passed as both of configure's data arguments, and onRequestDone
            // later reads the bill id back from the request data.
            accountRequestLoader.configure(new BillConfirmRequest(), confirmParams, confirmParams);
            ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(accountRequestLoader);
            progressFragment.setListener(this);
            progressFragment.show(getFragmentManager());

        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        // Returning true marks the cancel item as handled, while other items go to the parent.
        return true;
    }
}
