/*
 * Repeats an earlier payment using the transaction id, account, provider and amount stored in the
 * "values" argument bundle. The form shows the account as a read-only label, locks the header when
 * a transaction id exists, hides the currency chooser in that case and keeps only two payment
 * method types. executePayment shows a progress dialog, sends the original transaction id with the
 * chosen method, and runs the payment on an io scheduler before delivering results on the main
 * thread; the static onPaymentSuccess and onPaymentError hide the dialog and record timing or
 * handle the failure. Without a transaction id or account the screen opens the ordinary payment
 * form and closes.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Currency;

import ru.mw.analytics.Analytics;
import common.ErrorHandler;
import common.PaymentCall;
import common.PaymentResult;
import common.Amount;
import common.PaymentProcessor;
import common.PaymentParams;
import ru.mw.payment.PaymentField;
import common.PaymentObservableFactory;
import common.PaymentSuccessAction;
import common.PaymentErrorAction;
import common.PaymentOptions;
import common.PaymentMethod;
import common.PaymentException;
import common.PaymentAction;
import common.PhoneUtils;
import common.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ru.mw.R;
import ru.mw.fragments.ProgressFragment;
import ru.mw.payment.fields.LabelField;
import ru.mw.utils.Utils;

public class RepeatPaymentFragment extends DefaultPaymentFragment {
    /**
     * Activity result set by onPaymentError for result code 220, which closes the screen instead
     * of showing an error.
     */
    public static final int RESULT_REPEAT = 42;
    private String title;
    /**
     * Set in onCreateView; onPaymentSuccess reports the time from here until success.
     */
    long startTime = 0;

    private ErrorHandler errorHandler;

    @Override
    public final ErrorHandler getErrorHandler() {
        // Created lazily and kept; the method is final, so subclasses change the handler only
        // through createErrorHandler.
        if (errorHandler == null) {
            errorHandler = createErrorHandler();
        }
        return errorHandler;
    }

    @Override
    protected ErrorHandler createErrorHandler() {
        return ErrorHandler.Builder.forActivity(getActivity()).build();
    }

    @Override
    protected void trackPaymentStart() {
        Analytics.getInstance().trackStart(getActivity(), getProvider().name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void executePayment() {
        // The progress dialog is hidden again in both onPaymentSuccess and onPaymentError.
        ProgressFragment.newInstance().show(getFragmentManager());
        PaymentProcessor processor = new PaymentProcessor(getProvider(), getActivity());
        Bundle values = getArguments().getBundle("values");
        String txnid = values.getString("txnid");
        String originalProvider = values.getString("provider");
        Amount amount = getAmountField().getFieldValue();
        // The amount is only sent when it differs from the original payment
        Amount actualSum = null;
        // A null amount or null sum is passed on as is; only when Utils.amountToString(amount)
        // equals the stored "amount" string does actualSum stay null, so an unchanged amount is
        // not sent.
        if (amount == null || amount.getSum() == null || !Utils.amountToString(amount).equals(values.getString("amount"))) {
            actualSum = amount;
        }
        // The original transaction id goes first, followed by the chosen method's id as a string.
        PaymentParams params = new PaymentParams(txnid, String.valueOf(getMethodChooser().getFieldValue().getId()), null, actualSum, null);
        // The same processor instance is handed to PaymentObservableFactory below.
        processor.execute(new PaymentAction(), params, PaymentOptions.defaults());
        // Work runs on the io scheduler, the success and error actions run on the main thread, and
        // the subscription is kept in paymentSubscriptions.
        paymentSubscriptions.add(new PaymentCall(getProvider().name)
                .configure(getServiceId(), Long.valueOf(getSelectedService().getId()), false)
                .withScheduler(Schedulers.io())
                .transform(PaymentObservableFactory.create(this, processor))
                .withScheduler(AndroidSchedulers.mainThread())
                .subscribe(PaymentSuccessAction.create(this, params, originalProvider)
                        , PaymentErrorAction.create(this)));
    }

    public static Observable createPaymentObservable(RepeatPaymentFragment fragment, PaymentProcessor processor, PaymentResult paymentResult) {
        // Attaches the processor to the fragment's activity, then turns the action's stored error
        // into an error stream, or wraps the result in a single-item stream when there is none.
        processor.attach(fragment.getActivity());
        PaymentAction paymentResultAction = (PaymentAction) processor.getAction();
        Exception error = paymentResultAction.getState().getError();

        Observable observable;
        if (error != null) {
            observable = Observable.error(error);
        } else {
            observable = Observable.just(paymentResult);
        }
        return observable;
    }


    public static void onEmptyCallback() {

    }

    public static void onPaymentSuccess(RepeatPaymentFragment fragment, PaymentParams params, final String provider, PaymentResult paymentResult) {
        ProgressFragment.hide(fragment.getFragmentManager());
        // Elapsed time runs from onCreateView; params.getId() must parse as a long, and the label
        // joins the provider, "_repeat_" and the description.
        Analytics.getInstance().trackPaymentTime(fragment.getActivity(), Long.valueOf(params.getId()), System.currentTimeMillis() - fragment.startTime, provider + "_repeat_" + fragment.getDescription());
        fragment.onPaymentCompleted();
    }

    public static void onPaymentError(RepeatPaymentFragment fragment, Throwable throwable) {
        ProgressFragment.hide(fragment.getFragmentManager());
        // Result code 220 closes the screen with RESULT_REPEAT; every other failure, including one
        // that is not a PaymentException, goes to the error handler.
        if (throwable instanceof PaymentException && 220 == ((PaymentException) throwable).getResultCode()) {
            fragment.getActivity().setResult(RESULT_REPEAT);
            fragment.finishPayment();
        } else {
            fragment.getErrorHandler().handle(throwable);
        }
    }

    @Override
    public void sendAnalyticsEvent() {
        // Skipped when the arguments or the values bundle are missing; the event label joins the
        // original provider and the description with an underscore.
        if (getArguments() != null) {
            Bundle values = getArguments().getBundle("values");
            if (values != null) {
                Analytics.getInstance().trackEvent(getActivity(), getProvider().name, values.getString("provider") + "_" + getDescription());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            Bundle values = getArguments().getBundle("values");
            if (values != null) {
                // Without the original transaction fall back to the ordinary payment form
                if (TextUtils.isEmpty(values.getString("txnid")) ||
                        TextUtils.isEmpty(values.getString("account"))) {
                    // The original provider is concatenated into the form URI, so a null provider
                    // becomes the text "null".
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("examplewallet://payment/form.action?provider=" + values.getString("provider"))));
                    // The activity is finished so the repeat screen does not stay behind the new
                    // form.
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public void initializeFields() {
        fields.sortFields(this);
        PaymentField<? extends Object> headerField = getHeaderField();
        // The header title is read before rebuildFieldList, which uses title for the account
        // label.
        title = "";
        if (headerField != null) {
            title = headerField.getTitle();
        }
        // With a transaction id present the header cannot be edited.
        if (!TextUtils.isEmpty(getArguments().getBundle("values").getString("txnid")) && headerField != null) {
            headerField.setIsEditable(false);
        }


        rebuildFieldList();
        // Listeners are attached to the rebuilt list, so they reach the label and every other
        // field added there; rules, limits and refresh then run in that order.
        for (final PaymentField field : fields) {
            field.addFieldRefreshListener(this);
            field.setFocusListener(this);
        }
        applyFieldRules();
        updateLimitOnce();
        refreshFields();
    }

    @Override
    protected void rebuildFieldList() {
        Bundle args = getArguments().getBundle("values");
        // The list is rebuilt from scratch each time, starting with a label that shows the stored
        // account under the header title.
        fields.clear();
        LabelField label = new LabelField("account", title);
        label.setFieldValue(args.getString("account"));
        fields.add(label);

        if (hasCommissionField() && !fields.contains(getCommissionField())) {
            // Commission goes to index 0 and currency limits to index 1 behind it, or 0 without
            // it, both ahead of the label; with both present the order is commission, limit,
            // label, then comment, method chooser, currency chooser, amount, account number and
            // footer as each applies.
            fields.add(0, getCommissionField());
        } else if (!hasCommissionField() && getCommissionField() != null && fields.contains(getCommissionField())) {
            fields.remove(getCommissionField());
        }

        if (hasCurrencyLimits() && !fields.contains(getCurrencyLimitField())) {
            fields.add(hasCommissionField() ? 1 : 0, getCurrencyLimitField());
        } else if (!hasCurrencyLimits() && getCurrencyLimitField() != null && fields.contains(getCurrencyLimitField())) {
            fields.remove(getCurrencyLimitField());
        }

        if (hasCommentField() && !fields.contains(getCommentField())) {
            fields.add(getCommentField());
        } else if (!hasCommentField() && getCommentField() != null && fields.contains(getCommentField())) {
            fields.remove(getCommentField());
        }

        if (hasMethodChooser() && !fields.contains(getMethodChooser())) {
            fields.add(getMethodChooser());
            // The method chooser's items are set up each time it is added to the list.
            setupItems(getMethodChooser().getItems());
        } else if (!hasMethodChooser() && getMethodChooser() != null && fields.contains(getMethodChooser())) {
            fields.remove(getMethodChooser());
        }

        // The currency chooser is added only when there is no transaction id.
        if (hasCurrencyChooser() && !fields.contains(getCurrencyChooser()) && TextUtils.isEmpty(args.getString("txnid"))) {
            fields.add(getCurrencyChooser());
        } else if (!hasCurrencyChooser() && fields.contains(getCurrencyChooser())) {
            fields.remove(getCurrencyChooser());
        }

        if (hasAmountField() && !fields.contains(getAmountField())) {
            fields.add(getAmountField());
        } else if (!hasAmountField() && getAmountField() != null && fields.contains(getAmountField())) {
            fields.remove(getAmountField());
        }

        if (hasAccountNumberField() && !fields.contains(getAccountNumberField())) {
            fields.add(getAccountNumberField());
        } else if (!hasAccountNumberField() && getAccountNumberField() != null && fields.contains(getAccountNumberField())) {
            fields.remove(getAccountNumberField());
        }

        if (hasFooterField() && !fields.contains(getFooterField())) {
            fields.add(getFooterField());
        } else if (!hasFooterField() && getFooterField() != null && fields.contains(getFooterField())) {
            fields.remove(getFooterField());
        }
    }

    @Override
    protected void filterPaymentMethods(ArrayList<PaymentMethod> methods) {
        // RUB is used unless the amount field holds an amount that has a currency.
        Currency currencyA = Currency.getInstance("RUB");
        if (getAmountField().getFieldValue() != null && getAmountField().getFieldValue().getCurrency() != null) {
            currencyA = getAmountField().getFieldValue().getCurrency();
        }
        // Walking backwards keeps the remaining indexes valid after a removal; each method is
        // removed at most once because the three checks cover different types.
        for (int i = methods.size() - 1; i >= 0; i--) {
            PaymentMethod method = methods.get(i);
            // Any method outside the two listed types is dropped; those of the first listed type
            // are also dropped below when their currency differs from currencyA.
            if (method.getPaymentMethodType() != PaymentMethod.Type.QIWI &&
                    method.getPaymentMethodType() != PaymentMethod.Type.MOBILE_COMMERCE) {
                methods.remove(i);
            }
            if (method.getPaymentMethodType() == PaymentMethod.Type.QIWI &&
                    !currencyA.equals(method.getCurrency())) {
                methods.remove(i);
            }
            if (method.getPaymentMethodType() == PaymentMethod.Type.MOBILE_COMMERCE) {
                // Drop mobile commerce when the account is the provider's own phone number
                String provider = PhoneUtils.normalize(getProvider().name);
                String account = PhoneUtils.normalize(getArguments().getBundle("values").getString("account"));
                // Example: a normalized provider of 71234567890 with an account of 1234567890 (ten
                // digits, equal to the provider without its first digit) or of 71234567890 removes
                // the method; with service id 99 it is never removed here.
                if (getServiceId() != 99L && provider.length() == 11 &&
                        ((account.length() == 10 && provider.substring(1).equals(account)) ||
                                (account.length() == 11 && provider.equals(account)))) {
                    methods.remove(i);
                }
            }
        }
    }

    @Override
    public boolean isAmountEditable() {
        // The amount comes from the repeated payment and cannot be edited.
        return false;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.repeat_payment);
    }

}
