/*
 * Specializes QVPPaymentFragment into a fixed order form. The provider id, payment action, payment
 * method, payment source and default total are all set here, while commission display, templates,
 * recurring and automatic payments, PIN and card requirement are switched off. The chipped-card
 * checkbox is forced on, hidden and made read-only, and one delivery option is removed. Analytics
 * events are sent when an account is chosen, when payment starts, and on success together with the
 * time since onCreateView. A successful payment clears the stored premium status and finishes the
 * activity with RESULT_OK.
 */
package ru.mw.payment.fragments;

import android.accounts.Account;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;

import app.payments.PaymentMethod2;
import app.payments.QiwiMethod;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.network.variablesstorage.PaymentOrder;
import ru.mw.payment.fields.CheckBoxField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.PaymentField;
import ru.mw.premium.PremiumRepository;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.payment.AccountPaymentSource;
import ru.mw.jalvanex.payment.PaymentSource;
import ru.mw.utils.Utils;

public class QVPremiumPaymentFragment extends QVPPaymentFragment {

    /**
     * Set in onCreateView and read in onPaymentSuccess. Example: a view created at 1000 ms and a
     * success at 4500 ms report "3500". If the view was never created it stays 0, and the reported
     * duration is then the whole current time in milliseconds.
     */
    long startMillis = 0;

    /**
     * The keyboard is hidden only when the view exists; the activity is finished with RESULT_OK
     * either way.
     */
    private void finishWithResult() {
        if (getView() != null){
            Utils.hideKeyboard(getContext(), getView().getRootView().getWindowToken());
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void trackPaymentStart() {
        // The premium order event is sent before the inherited start tracking.
        AnalyticsDispatcher.getInstance().trackPremiumOrder(getActivity(), getAccount().name);
        super.trackPaymentStart();
    }

    @Override
    public void resetOrderField(PaymentOrder fieldsCarrier) {
        super.resetOrderField(fieldsCarrier);
        // After the inherited reset, the chipped-card field is removed from fields and the order
        // title is set.
        fields.remove(getChippedCardField());
        orderViews.titleView.setText(getResources().getString(R.string.order));

    }

    @Override
    public void onPaymentCompleted(PaymentOrder response) {
        super.onPaymentCompleted(response);
        // The order state is refreshed after the inherited completion handling.
        refreshOrderState();
    }

    @Override
    public void onAccountChosen(Account account) {

        AnalyticsDispatcher.getInstance().trackPlain(getActivity(),"Заказ QIWI Visa Premium +");

        // The label is built from the provider id and the order description; for example, provider
        // 100 gives "forma_oplata_100_" followed by the description and "_vhod". Both events are
        // sent before the inherited handling.
        AnalyticsDispatcher.getInstance().trackSelectTriple(getActivity(),
                "forma_oplata_" + getProviderId()+ "_" + getOrderDescription() + "_vhod",
                "Заказ QIWI Visa Premium +",
                account.name);

        super.onAccountChosen(account);

    }

    @Override
    public void addPaymentExtras(PaymentRequest request, List<PaymentField<? extends Object>> fields) {

        // The formatted account name is added before the inherited extras, and qvp_card_type after
        // them.
        request.addExtra("account", PhoneNumberUtils2.getInstance(getActivity()).formatNumber(getAccount().name));

        super.addPaymentExtras(request, fields);
        request.addExtra("qvp_card_type", "chipvip");

    }

    @Override
    public PaymentMethod2 createPaymentMethod() {

        // The payment method is built from literals, not from the user's data, and its wrapped
        // method is initialized with null.
        ELMEVIKPaymentMethod elmevikPM = new ELMEVIKPaymentMethod("matrix", "Счет QIWI: 0.00 RUB", null, null, null, null, null, false);

        elmevikPM.initWrappedPaymentMethod(null);
        return elmevikPM;

    }


    @Override
    protected CheckBoxField getChippedCardField() {
        // Every call re-applies the value true, read-only and hidden to the field the parent
        // returns.
        CheckBoxField field = super.getChippedCardField();
        field.setFieldValue(true);
        field.setIsEditable(false);
        field.hideView();
        return field;
    }




    @Override
    protected SimpleTextChoiceField getDeliveryChoiceField() {
        SimpleTextChoiceField choiceField =  super.getDeliveryChoiceField();
        // Drops the option labelled field_qvp_delivery_value2 from the inherited choice.
        choiceField.removeValue(getString(R.string.field_qvp_delivery_value2), getActivity());
        return choiceField;
    }

    @Override
    public void onClick(View v) {
        // A null amount becomes a zero ruble value, so the amount field is not null when tracking
        // starts. The click only starts tracking and makes no inherited onClick call.
        if (getAmountField().getFieldValue() == null){
            getAmountField().setFieldValue(new QiwiMethod(Currency.getInstance("RUB"), BigDecimal.ZERO));
        }
        trackPaymentStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar title is set before the inherited view creation, and the start time is
        // recorded for onPaymentSuccess.
        setToolbarTitle(getResources().getString(R.string.qvpremiumOrder));
        startMillis = Calendar.getInstance().getTimeInMillis();

        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onPaymentSuccess() {
        ProgressFragment.dismissProgress(getFragmentManager());

        // The premium status is cleared first. The elapsed time and the transaction ID from
        // paymentResponse are then reported before finishing.
        PremiumRepository.clearPremiumStatus(getActivity());

        long endMillis = Calendar.getInstance().getTimeInMillis();
        long payTime = endMillis - startMillis;

        AnalyticsDispatcher.getInstance().trackQuadY(getActivity(),
                getProviderId() + "_" + getOrderDescription() ,
                "order success!", String.valueOf(payTime),
                paymentResponse.getTransaction().getID());

        finishWithResult();
    }

    @Override
    public void setDefaultAmount() {
        // The total is preset to 10 RUB before the inherited default logic runs.
        getTotalField().setFieldValue(new Money2(Currency.getInstance("RUB"), new BigDecimal(10)));
        super.setDefaultAmount();
    }

    @Override
    public String getOrderTitle() {
        return getResources().getString(R.string.qvpremiumOrder);
    }

    @Override
    public String getOrderDescription() {
        // Returns the same resource string as getOrderTitle.
        return getResources().getString(R.string.qvpremiumOrder);
    }

    @Override
    protected PaymentSource createPaymentSource(ELMEVIKPaymentMethod pm) {
        // The chosen method pm is ignored; every payment uses an account source with the fixed
        // code "643".
        return new AccountPaymentSource("643");
    }

    @Override
    public String getPaymentAction() {
        return "qvpremium.purchase.payment";
    }

    @Override
    public boolean isCommissionVisible() {
        return false;
    }

    @Override
    public boolean isTemplateSavingAllowed() {
        return false;
    }

    @Override
    public boolean isRecurringAllowed() {
        return false;
    }

    @Override
    public boolean isPinRequired() {
        return false;
    }

    @Override
    public Long getProviderId() {
        // The resource integer is widened to a Long.
        return (long) getResources().getInteger(R.integer.providerIdQVPremium);
    }

    @Override
    boolean isAutoPaymentAllowed() {
        return false;
    }



    @Override
    public boolean isCardRequired() {
        return false;
    }

    @Override
    public void setScreenTitle(String title) {
        // The passed title is ignored; the screen always shows the order string.
        super.setScreenTitle(getString(R.string.qvpremiumOrder));
    }



}
