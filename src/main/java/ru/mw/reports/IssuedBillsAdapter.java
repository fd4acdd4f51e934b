/*
 * Reports adapter for bills the user has issued, with a way to cancel them. cancelBill builds a
 * BillConfirmRequest for the bill at the given position and shows it in a ProgressFragment that
 * reports back to this adapter. On success, onRequestDone marks each listed bill whose id matches
 * the request as canceled and redraws the list. On failure, an error dialog is shown. Each report
 * here is cast to Bill.
 */
package ru.mw.reports;

import android.accounts.Account;
import android.view.MenuItem;
import android.widget.Filter;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.CardPaymentInfo;
import ru.mw.objects.Bill;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.BillConfirmRequest;
import ru.ixvimex.android.requestloaders.RequestTask;

public class IssuedBillsAdapter extends ReportsAdapter implements ProgressFragment.ProgressListener {
    private Account         account;
    private FragmentManager fragmentManager;

    public IssuedBillsAdapter(Filter listFilter, Account account, FragmentManager fragmentManager) {
        super(listFilter);
        this.account = account;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onRequestDone(RequestTask requestTask) {
        for (int i = 0; i < getItemCount(); i++) {
            // The request data is the CardPaymentInfo built in cancelBill, so its bill id is what
            // selects the rows to mark.
            if (((Bill) getReport(i)).getBillId() == ((CardPaymentInfo) ((AccountRequestLoader) requestTask).getRequest().getRequestData()).getBillId()) {
                ((Bill) getReport(i)).setCanceled();
            }
        }
        notifyDataSetChanged();
    }

    public boolean cancelBill(MenuBuilder menuBuilder, MenuItem menuItem, int position) {
        AccountRequestLoader cancelBillLoader = new AccountRequestLoader(account, menuBuilder.getContext());
        // The same CardPaymentInfo is given to configure twice. onRequestDone later reads the bill
        // id back from it through the request data.
        final CardPaymentInfo cancelBill = new CardPaymentInfo(((Bill) getReport(position)).getBillId(), Boolean.FALSE);
        cancelBillLoader.configure(new BillConfirmRequest(), cancelBill, cancelBill);
        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(cancelBillLoader);
        progressFragment.setListener(this);
        progressFragment.show(fragmentManager);

        return true;
    }

    @Override
    public void onRequestFailed(RequestTask requestTask, Exception e) {
        ErrorDialog.forThrowable(e).show(fragmentManager);
    }

    /**
     * Error dialogs and progress fragments shown after this call use the new manager.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addCancelMenuItem(int position, MenuBuilder menuBuilder) {
        menuBuilder.add(R.string.btCancelBill);
    }

    /**
     * Only bills still IN_PROGRESS can be cancelled.
     */
    public boolean isCancellable(int position) {
        return getReport(position).getState() == PaymentReport.State.IN_PROGRESS;
    }
}
