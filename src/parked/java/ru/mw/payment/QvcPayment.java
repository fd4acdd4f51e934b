package ru.mw.payment;

import android.accounts.Account;

import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money2;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.ExtendedPaymentRequest;
import ru.mw.network.variablesstorage.PersonNameHolder;
import ru.mw.network.variablesstorage.TextHolder;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.RecreateQvcRequest;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;

/**
 * Starts a QIWI Visa Card issue or reissue. When the request ends cancelled, it polls the card
 * list until an entry reports code 2.
 */
public class QvcPayment {
    /**
     * Number of card-list checks already started. It is static, so it is shared by all payments,
     * and each startPayment resets it.
     */
    static short retryCount;

    public enum QvcOperation {
        CREATE, REISSUE;
    }

    public static void startPayment(final FragmentActivity activity, final Account account, QvcOperation operation) {
        // Reset before any request so each new payment gets its own two checks.
        retryCount = 0;
        // Fixed 10 RUB amount, used only by the CREATE payment.
        Money2 amount = new Money2(Currency.getInstance("RUB"), BigDecimal.TEN);
        switch (operation) {
            case CREATE:
                ExtendedPaymentRequest request = new ExtendedPaymentRequest();
                request.addExtra("from_name", activity.getString(R.string.field_qvc_name_value));
                request.addExtra("from_name_f", activity.getString(R.string.field_qvc_surname_value));
                request.addExtra("document_number", activity.getString(R.string.field_qvc_document_value));
                request.addExtra("from_address", activity.getString(R.string.field_qvc_address_value));
                request.setProviderId((long) activity.getResources().getInteger(R.integer.providerIdQiwiVisaCard));
                // The wallet account name is formatted as a phone number and sent as the "account"
                // field.
                request.addExtra("account", PhoneNumberUtils2.getInstance(activity).formatNumber(account.name));
                request.setAmount(amount);

                runRequest(activity, account, new AccountRequestLoader(account, activity)
                        .configure(new PaymentRequest(), request, new TextHolder()));
                break;
            case REISSUE:
                // Reissue asks for confirmation first. Cancelling does nothing.
                showConfirmation(activity, activity.getString(R.string.qvcReissueConfirmationMessage), new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationConfirm(int action, ConfirmationFragment confirmation) {
                        PersonNameHolder responseHolder = new PersonNameHolder();
                        AccountRequestLoader loader = new AccountRequestLoader(account, confirmation.getActivity());
                        // The holder is handed to the loader before the fields below are set on
                        // that same object.
                        loader.configure(new RecreateQvcRequest(), responseHolder, null);
                        responseHolder.setMiddleName(confirmation.getActivity().getString(R.string.field_qvc_address_value));
                        responseHolder.setPhone(confirmation.getActivity().getString(R.string.field_qvc_document_value));
                        responseHolder.setFirstName(confirmation.getActivity().getString(R.string.field_qvc_name_value));
                        responseHolder.setLastName(confirmation.getActivity().getString(R.string.field_qvc_surname_value));
                        runRequest(confirmation.getActivity(), account, loader);
                    }

                    @Override
                    public void onConfirmationCancel(int i, ConfirmationFragment confirmationFragment) {
                    }
                });
                break;
        }
    }

    /**
     * The progress dialog is dismissed whether or not another check is scheduled. Once the limit
     * is reached, polling stops without further feedback.
     */
    static void scheduleRetry(FragmentActivity activity, Account account) {
        // Checks the card list again after 5 seconds, at most twice per payment
        if (retryCount < 2) {
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribe(new PaymentRetrySubscriber(activity, account));
        }

        ProgressFragment.dismissProgress(activity.getSupportFragmentManager());
    }

    private static void showConfirmation(FragmentActivity activity, String message, ConfirmationFragment.ConfirmationListener listener) {
        // Id 1 comes back as the action in onConfirmationConfirm, and the listener above ignores
        // it.
        ConfirmationFragment.newTwoButtonInstance(1, message, activity.getString(R.string.btIssue), activity.getString(R.string.btCancel), listener).show(activity.getSupportFragmentManager());
    }

    private static void runRequest(final FragmentActivity activity, final Account account, final RequestTask task) {

        // The progress fragment runs the task and reports the outcome to the listener below.
        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(task);

        progressFragment.setListener(new ProgressFragment.ProgressListener() {
            @Override
            public void onRequestDone(RequestTask result) {
                if (result instanceof AccountRequestLoader) {
                    AccountRequestLoader loader = (AccountRequestLoader) result;
                    Object request = loader.getRequest();
                    // Only payment and reissue tasks lead to polling, and only when the task ended
                    // cancelled.
                    if (request instanceof PaymentRequest || request instanceof RecreateQvcRequest) {
                        if (result.isCancelled()) {
                            scheduleRetry(activity, account);
                        }
                    }
                }

            }

            @Override
            public void onRequestFailed(RequestTask result, Exception error) {
                // A failed request shows the error and schedules no check.
                ErrorDialog.forThrowable(error).show(activity.getSupportFragmentManager());
            }
        });

        progressFragment.show(activity.getSupportFragmentManager());
    }

}
