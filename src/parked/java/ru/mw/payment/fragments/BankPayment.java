/*
 * Two-step bank payment. startPaymentCheck sends a PaymentCheck with pay_type 4444 through a
 * progress dialog that reports back here. On its success, onRequestSuccess sends the Payment with
 * pay_type 3005 and a generated pfp the same way. When the Payment succeeds, a confirm URL opens a
 * web page activity with request code 1; without one, a toast reports success and the activity
 * finishes. Errors from either request show an error dialog.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.fragments.RequestListener;
import ru.mw.network.Request;
import ru.mw.network.api.Payment;
import ru.mw.network.api.PaymentCheck;

public class BankPayment extends DefaultPaymentFragment implements RequestListener {
    private PaymentLoaderCallbacks loaderCallbacks = new PaymentLoaderCallbacks(this);

    @Override
    public final void onRequestSuccess(Request request) {
        if (request instanceof PaymentCheck) {
            Payment payment = new Payment(account);
            addRequestParams(payment, getFields());
            payment.setServiceId(getCountryId());
            payment.addParam("pay_type", "3005");
            // pfp joins the account name's digits, the current epoch seconds and the country id:
            // digits "123", 1000 seconds and id 7 give "12310007".
            payment.addParam("pfp", account.name.replaceAll("\\D", "") + String.valueOf(System.currentTimeMillis() / 1000) + getCountryId());
            ProgressFragment progress = ProgressFragment.newInstance(payment);
            // With this fragment as listener, the Payment's result returns here and takes the
            // second branch.
            progress.setRequestListener(this);
            progress.show(getFragmentManager());
        } else if (request instanceof Payment) {
            String url = ((Payment) request).getConfirmUrl();
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getActivity(), getString(R.string.paymentPaySuccess), Toast.LENGTH_LONG).show();
                getActivity().finish();
            } else {
                startActivityForResult(new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(url)), 1);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Exception e) {
        ErrorDialog.forThrowable(e).show(getFragmentManager());
    }

    @Override
    public final void startLoader() {
        // Starts loader 0 without arguments; the callbacks object holds this fragment.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public final void startPaymentCheck() {
        PaymentCheck check = new PaymentCheck(account);
        addRequestParams(check, getFields());
        check.addParam("pay_type", "4444");
        check.setServiceId(getCountryId());
        ProgressFragment progress = ProgressFragment.newInstance(check);
        progress.setRequestListener(this);
        progress.show(getFragmentManager());
    }
}
