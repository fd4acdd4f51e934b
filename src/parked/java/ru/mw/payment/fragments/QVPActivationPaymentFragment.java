/*
 * Shows a payment screen with one masked card-number field and sends an activation request with it
 * instead of an ordinary payment. Most overrides switch off parts of the base form, such as
 * favourites, amount, comment, commission, confirmation, extras, and automatic and regular
 * payments. Others fix the provider name and currency. onPayClicked checks the fields and, with
 * confirmation off, goes straight to sendPayment. sendPayment runs the request through a progress
 * dialog and on success shows a toast and finishes with RESULT_OK.
 */
package ru.mw.payment.fragments;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Currency;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.mw.analytics.Analytics;
import common.ErrorTracker;
import common.FieldsCheckResult;
import common.NetworkRequest;
import common.PaymentExtra;
import common.PaymentRequest;
import common.ProviderInfo;
import common.QvpActivationRequest;

import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.payment.fields.MaskedField;

public class QVPActivationPaymentFragment extends DefaultPaymentFragment {
    private MaskedField cardField;
    private MaskedField getCardField() {
        if(cardField == null) {
            // The mask and pattern both expect four groups of four digits separated by spaces, for
            // example "1234 5678 9012 3456".
            cardField = new MaskedField(null,getString(2131361905), "dddd dddd dddd dddd", "\\d{4} \\d{4} \\d{4} \\d{4}");
        }
        return cardField;
    }

    @Override
    public boolean isFavouriteAllowed() {
        return false;
    }

    @Override
    public boolean isAmountRequired() {
        return false;
    }

    @Override
    public boolean showComment() {
        return false;
    }

    @Override
    boolean hasProviderLink() {
        return false;
    }

    @Override
    public String getAnalyticsName() {
        return "qvp.activation.payment";
    }
    @Override
    public String getProviderName() {
        return getString(2131361962);
    }
    @Override
    public void setProviderName(String text) {
        // Ignores its argument, so the shown provider name is always the same fixed string.
        super.setProviderName(getString(2131361962));
    }
    @Override
    public boolean showCommission() {
        return false;
    }

    @Override
    public boolean needsConfirmation() {
        return false;
    }

    @Override
    public boolean allowsAutoPayment() {
        return false;
    }

    @Override
    public String getHintText() {
        return null;
    }
    @Override
    public String getDescription() {
        return getString(2131361912);
    }

    @Override
    public Currency getCurrency() {
        return Currency.getInstance("RUB");
    }

    @Override
    public boolean allowsRegularPayment() {
        return false;
    }

    @Override
    public boolean isSimplePayment() {
        return true;
    }

    @Override
    public void onPayClicked() {
        Analytics.getInstance().onPayClicked(getActivity(), getAccount().name);
        Analytics.getInstance().onPaymentMethodUsed(getActivity(), getPaymentMethodField().getFieldValue(), getAccount().name);
        final AtomicBoolean validationFired = new AtomicBoolean(true);
        FieldsCheckResult res = checkFields(fields, validationFired);
        // Only an OK check result goes on to payment; any other result is just tracked.
        if (res == FieldsCheckResult.OK) {
            if (needsConfirmation()) {
                showConfirmation(1, this);
            } else {
                onBeforePayment();
                sendPayment();
            }
        } else {
            // A failed check records a tracking event and shows no dialog from here.
            ErrorTracker.track(getActivity(), "Error", "check fields error", "Some field is error", null);
        }
    }


    @Override
    public String getExtraDescription() {
        return null;
    }

    @Override
    public void sendPayment() {
        // The chosen payment method is stored as the default before the request is built.
        getPaymentMethodField().setCurrentPaymentMethodAsDefault(getActivity());

        PaymentRequest request = new PaymentRequest(getAccount(), getActivity());
        // The card number reaches the request through a callback that reads the card field, rather
        // than as a copied value.
        request.addRequest(new QvpActivationRequest(), new QvpActivationRequest.CodeProvider() {
            @Override
            public String getCode() {
                return (String) getCardField().getFieldValue();
            }
        }, null);

        ProgressFragment progressFragment = ProgressFragment.newInstance(request);
        progressFragment.setOnResultListener(new ProgressFragment.OnResultListener() {
            @Override
            public void onSuccess(NetworkRequest payment) {
                Toast.makeText(getActivity(), getString(2131361977), Toast.LENGTH_LONG).show();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onError(NetworkRequest payment, Exception ex) {
                ErrorDialog.forError(ex).show(getFragmentManager());
            }
        });

        progressFragment.show(getFragmentManager());
    }

    @Override
    public void setExtras(ArrayList<PaymentExtra> values) {
        // Whatever values come in, the superclass always receives an empty list.
        super.setExtras(new ArrayList<PaymentExtra>());
    }

    @Override
    public void initFields(ProviderInfo providerInfo) {
        fields.clear();
        // The card field is the only field, so validation and sending depend on it alone.
        fields.add(getCardField());
        refreshFields();
        setInfoText(getString(2131361907));
    }
}
