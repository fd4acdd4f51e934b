/*
 * Pays or cancels one bill that arrives in the fragment arguments, showing four read-only rows
 * taken from that bill. Paying and cancelling both send a BillConfirmRequest carrying a
 * CardPaymentInfo with the bill id and an accept flag: TRUE to pay, FALSE to cancel. The request
 * runs under a ProgressFragment that has this fragment as its listener, and onRequestDone passes
 * the outcome to processTransaction. processTransaction either polls for the result or opens a web
 * page under request code 1. onActivityResult then reports the bill id to the calling activity and
 * closes the screen.
 */
package ru.mw.payment.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;

import ru.mw.R;
import ru.mw.WebViewActivity;
import ru.mw.analytics.modern.PaymentCategory;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.CardPaymentInfo;
import ru.mw.network.variablesstorage.PaymentOrder;
import ru.mw.objects.Bill;
import ru.mw.offers.DialogLinkMovementMethod;
import ru.mw.offers.OffersListFragment;
import ru.mw.payment.FixedTotalCommission;
import ru.mw.payment.fields.BillCommissionField;
import ru.mw.payment.fields.CommissionField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.polling.InsuranceBillPoller;
import ru.mw.payment.MoneyRange;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.BatchRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.BillConfirmRequest;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.android.schedulers.AndroidSchedulers;

public class BillPaymentFragment extends DefaultPaymentFragment implements ProgressFragment.ProgressListener {

    /**
     * Key of the serialized Bill inside the "values" bundle of the fragment arguments; getBill
     * reads it from there.
     */
    public static final String BILL_KEY = "bill";
    public static final String CONTACT_REQUEST_ONCE_KEY = "keycontactrequestonce";
    /**
     * Request code that onActivityResult answers by finishing the activity on RESULT_OK; the web
     * payment pages in processTransaction use request code 1 instead.
     */
    private final int REQUEST_FINISH = 4789;
    /**
     * Each row stays null until its getter first runs, and the getter sets the row's value from
     * the bill only on that first call.
     */
    private LabelField recipientField;
    private LabelField transactionField;
    private LabelField dateField;
    private LabelField detailsField;

    public BillPaymentFragment() {
    }

    /**
     * Parses a string resource as HTML, wraps the result in a new Spannable and returns what
     * Utils.replaceUrlSpans makes of it; setupOfferText uses it for the offer text.
     */
    private Spannable getSpannableString(int id) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(getString(id)));
        spannable = Utils.replaceUrlSpans(spannable);
        return spannable;
    }

    /**
     * True only when the selected payment method is a bank card method and the bill's origin
     * provider id is one of the three listed. A null origin provider, any other id or any other
     * method gives false, and setupOfferText then picks the common offer text.
     */
    private boolean isFromSpecialProvider() {
        boolean paymentWithCard = Utils.isBankCardMethod(getSelectedMethod());
        Long originProvider = getBill().getFromProviderId();
        if (paymentWithCard && originProvider != null)
         return originProvider.equals(20175L) || originProvider.equals(99L) || originProvider.equals(99999L);
        return false;
    }

    /**
     * Runs on the main thread when polling ends. RESULT_OK with the bill id is set for a paid or a
     * cancelled bill; a payment the poll reports as failed leaves the screen open. The flag under
     * CONTACT_REQUEST_ONCE_KEY goes from 0 to 1 only after an accepted payment, and nothing here
     * sets it back. If the activity is gone, nothing after dismissing the dialog runs.
     */
    private void onPaymentProcessed(ProgressFragment dialog, CardPaymentInfo data, Boolean success) {
        dialog.dismiss();
        if (null == getActivity() || (data.isAccepted() && !Boolean.TRUE.equals(success))) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, new Intent()
                .putExtra("processed_id", getBill()
                        .getBillId()));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (data.isAccepted() && preferences.getInt(CONTACT_REQUEST_ONCE_KEY, 0) == 0) {
            preferences.edit().putInt(CONTACT_REQUEST_ONCE_KEY, 1).apply();
        }
        if (data.isAccepted()) {
            finishWithSuccess(getString(R.string.paymentPaySuccess));
        } else {
            finishWithMessage(getString(R.string.billCancelSuccess));
        }
    }

    private void onPaymentError(ProgressFragment dialog, Throwable throwable) {
        dialog.dismiss();
        ErrorDialog.forThrowable(throwable).show(getFragmentManager());
        Utils.logThrowable(throwable);
    }

    /**
     * Chooses the next step from the confirmation data. If both getPhone() and getBankName() are
     * empty, it shows a progress dialog and polls the bill. If only the bank name is empty, it
     * opens getPhone() as a URI through the VIEW_WEB_PAGE action. Otherwise it opens
     * WebViewActivity with a POST intent built from the bank name, card type, holder and label.
     */
    private void processTransaction(CardPaymentInfo info) {
        String url = info.getPhone();
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(info.getBankName())) {
            ProgressFragment progressFragment = ProgressFragment.newInstanceWithText(getString(R.string.bill_transaction_in_progress));
            progressFragment.show(getFragmentManager());
            // Results are observed on the main thread because both callbacks dismiss the dialog
            // shown above and work with the activity; success and error each end that dialog.
            new InsuranceBillPoller()
                    .checkInsurancePayment(getAccount(), getContext(), getBill())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            success -> BillPaymentFragment.this.onPaymentProcessed(progressFragment, info, success),
                            throwable -> BillPaymentFragment.this.onPaymentError(progressFragment, throwable));
        } else if (TextUtils.isEmpty(info.getBankName())) {
            // Both web pages use request code 1, which onActivityResult treats as the end of a
            // payment.
            startActivityForResult(new Intent("ru.mw.action.VIEW_WEB_PAGE", Uri.parse(url)), 1);
        } else {
            startActivityForResult(WebViewActivity.buildPostIntent(info.getBankName(), info.getCardType(), info.getCardHolder(), info.getCardLabel()), 1);
        }
    }

    /**
     * Filters the list in place through the iterator, so it can shrink while being walked. It
     * removes every method whose toString() is "add_card" and every method with id 1771; for
     * example, [a card, "add_card", method 1771] becomes [a card].
     */
    public static void removeUnavailableMethods(ArrayList<ELMEVIKPaymentMethod> methods) {

        Iterator<ELMEVIKPaymentMethod> iterator = methods.iterator();
        while (iterator.hasNext()) {
            ELMEVIKPaymentMethod method = iterator.next();
            if ("add_card".equals(method.toString())) {
                iterator.remove();
            }else if(method.getId() == 1771L){
                iterator.remove();
            }
        }
    }

    @Override
    protected void applyMethodFilter(ArrayList<ELMEVIKPaymentMethod> methods) {
        removeUnavailableMethods(methods);
    }

    /**
     * The bill's own rows replace the loaded fields. The add order is the display order. The lazy
     * getters return the same LabelField instances on every call.
     */
    @Override
    protected void prepareFieldSets() {
        fields.clear();
        fields.add(getTransactionField());
        fields.add(getRecipientField());
        fields.add(getDateField());
        fields.add(getDetailsField());
    }

    /**
     * The date is formatted once, in the default locale's date-time style, on the first call.
     */
    public LabelField getDateField() {
        if (dateField == null) {
            dateField = new LabelField(getString(R.string.field_bill_date_title));
            dateField.setFieldValue(DateFormat.getDateTimeInstance().format(getBill().getDate()));
        }
        return dateField;
    }

    public LabelField getDetailsField() {
        if (detailsField == null) {
            detailsField = new LabelField(getString(R.string.field_bill_details_title));
            detailsField.setFieldValue(getBill().getComment());
            // The details row is enabled only while its value is non-empty text; the cast requires
            // that value to be a CharSequence.
            detailsField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder holder) {
                    return !TextUtils.isEmpty((CharSequence) field.getFieldValue());
                }
            });
        }
        return detailsField;
    }

    public LabelField getRecipientField() {
        if (recipientField == null) {
            recipientField = new LabelField(getString(R.string.field_bill_recepient_title));
            recipientField.setFieldValue(getBill().getFromName());
        }
        return recipientField;
    }

    public LabelField getTransactionField() {
        if (transactionField == null) {
            transactionField = new LabelField(getString(R.string.field_bill_transaction_title));
            transactionField.setFieldValue(getBill().getTransactionId());
        }
        return transactionField;
    }

    /**
     * Handles two kinds of finished loader. A BatchRequest whose result is a CardPaymentInfo goes
     * to processTransaction on success, to showRetryError on result code 220, and to
     * onRequestFailed otherwise. A BillConfirmRequest without error goes to processTransaction
     * with the request's own request data. Any other task is not handled here.
     */
    @Override
    public void onRequestDone(RequestTask task) {
        if (task instanceof AccountRequestLoader && ((AccountRequestLoader) task).getRequest() instanceof BatchRequest && getRequestResult(task) instanceof CardPaymentInfo) {
            Exception e = getTaskException(task);
            if (e == null) {
                processTransaction((CardPaymentInfo) getRequestResult(task));
            } else if (e instanceof QiwiXmlException && ((QiwiXmlException) e).getResultCode() == 220) {
                showRetryError();
            } else {
                onRequestFailed(task, getTaskException(task));
            }
        } else if (task instanceof AccountRequestLoader && ((AccountRequestLoader) task).getRequest() instanceof BillConfirmRequest) {
            if (task.getError() == null) {
                processTransaction((CardPaymentInfo) ((BillConfirmRequest) ((AccountRequestLoader) task).getRequest()).getRequestData());
            } else {
                onRequestFailed(task, task.getError());
            }
        }
    }

    @Override
    protected void finishWithMessage(String message) {
        ProgressFragment.dismissProgress(getFragmentManager());
        showMessage(message);
        getActivity().finish();
    }

    /**
     * Uses one of two variants. For isFromSpecialProvider(), it shows the card offer text at size
     * 12, with links handled by DialogLinkMovementMethod over OffersListFragment. Otherwise it
     * shows the common offer text at size 14 with the standard LinkMovementMethod. Both variants
     * use the amber link color, and setTextSize(int) is in scaled pixels.
     */
    protected void setupOfferText(android.widget.TextView offerText) {
        int color = ContextCompat.getColor(getContext(), R.color.amber_700);
        int text;
        int textSize;
        MovementMethod movementMethod;
        if (isFromSpecialProvider()) {
            text = R.string.card_payment_offer;
            textSize = 12;
            movementMethod = new DialogLinkMovementMethod<>(getContext(), OffersListFragment.newInstance());
        } else {
            text = R.string.common_payment_offer;
            textSize = 14;
            movementMethod = LinkMovementMethod.getInstance();
        }
        offerText.setText(getSpannableString(text));
        offerText.setTextSize(textSize);
        offerText.setLinkTextColor(color);
        offerText.setLinksClickable(false);
        offerText.setMovementMethod(movementMethod);
    }

    /**
     * Request code 1 comes from the web pages opened in processTransaction: on RESULT_OK the bill
     * id goes back as "processed_id" and closeAfterPayment runs, while any other result leaves the
     * screen open. REQUEST_FINISH with RESULT_OK finishes the activity, and every other code goes
     * to the parent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == WebViewActivity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("processed_id", getBill().getBillId()));
                closeAfterPayment();
            }
        } else if (requestCode == REQUEST_FINISH) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cancelling builds the same BillConfirmRequest as paying, but with the accept flag FALSE. The
     * same info object is passed to configure in both positions, and the BillConfirmRequest branch
     * of onRequestDone later hands the request data to processTransaction.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ctxtCancelBill) {
            AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
            CardPaymentInfo info = new CardPaymentInfo(getBill().getBillId(), Boolean.FALSE);
            BillConfirmRequest request = new BillConfirmRequest();
            loader.configure(request, info, info);
            ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
            progressFragment.setListener(this);
            progressFragment.show(getFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The cancel item is added only when the menu lacks it, so repeated preparation does not
        // stack duplicates; it goes into the action bar if there is room.
        if (menu.findItem(R.id.ctxtCancelBill) == null) {
            MenuItem menuItem = menu.add(0, R.id.ctxtCancelBill, 0, R.string.btCancelBill);
            MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menuItem.setIcon(R.drawable.ic_menu_delete);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setSecureFlag(getActivity());
    }

    /**
     * The currency list holds only the bill's currency. The total and the (read-only) amount are the
     * bill's amount.
     */
    @Override
    public void onFieldsLoaded() {
        super.onFieldsLoaded();
        MoneyRange moneyRange = new MoneyRange(getCurrency());
        ArrayList<MoneyRange> moneyRanges = new ArrayList<>();
        moneyRanges.add(moneyRange);
        getCurrencyChooser().setItems(moneyRanges);
        getTotalField().setIsEditable(false);
        getTotalField().setFieldValue(getBill().getAmount());
        getAmountField().setFieldValue(getBill().getAmount());
        getPaymentMethodField().showLoadView();
    }

    /**
     * Each field writes its value into the CardPaymentInfo through toProtocol, with the accept
     * flag TRUE. For the two method ids checked below, the info also gets the method id as
     * destination, the card link id as commission id, the card number and the method's currency.
     * The request then runs under a progress dialog whose outcome reaches onRequestDone.
     */
    public void submitPayment() {
        CardPaymentInfo info = new CardPaymentInfo(getBill().getBillId(), Boolean.TRUE);
        for (PaymentField<? extends Object> field : getFields()) {
            field.toProtocol(info);
        }
        if (getPaymentMethodField().getFieldValue().getId() == 26222L || getPaymentMethodField().getFieldValue().getId() == 1771L) {
            info.setDestinationId(getPaymentMethodField().getFieldValue().getId());
            info.setCommissionId(Long.valueOf(((ELMEVIKPaymentMethod) getPaymentMethodField().getFieldValue()).getCardLinkId()));
            info.setCardNumber(cardNumberField.getFieldValue());
            info.setCurrency(getPaymentMethodField().getFieldValue().getCurrency());
        }
        AccountRequestLoader loader = buildLoader(new BillConfirmRequest(), info, info);
        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
        progressFragment.setListener(this);
        progressFragment.show(getFragmentManager());
    }

    @Override
    public boolean isCommissionVisible() {
        return true;
    }

    /**
     * Needs arguments that hold a "values" bundle with the bill under BILL_KEY; without arguments
     * or without that bundle, the call throws NullPointerException.
     */
    public Bill getBill() {
        return (Bill) getArguments().getBundle("values").getSerializable(BILL_KEY);
    }

    @Override
    public String getPaymentTitle() {
        return getString(R.string.billPaymentTitle);
    }

    @Override
    public Currency getCurrency() {
        return getBill().getAmount().getCurrency();
    }

    public void onPaymentMethodsLoaded(ArrayList<MoneyRange> moneyRanges) {

    }

    /**
     * Failures passed here from onRequestDone show an error dialog built from the exception;
     * result code 220 goes to showRetryError instead and never reaches this method.
     */
    @Override
    public void onRequestFailed(RequestTask task, Exception error) {
        ErrorDialog.forThrowable(error).show(getFragmentManager());
    }

    public String getAnalyticsName() {
        return "bill.payment";
    }

    public String getAnalyticsType() {
        return PaymentCategory.BILL.getLabel();
    }

    public String getToolbarTitle() {
        return getString(R.string.billTitle);
    }

    @Override
    public Long getProviderId() {
        return getBill().getFromProviderId();
    }

    public ru.mw.payment.Commission getPaymentAmount() {
        return new FixedTotalCommission(getBill().getQiwiAmount().getSum());
    }

    public void updateTitle() {
        getActivity().setTitle(getToolbarTitle());
    }

    protected String getRecipientValue() {
        return getRecipientField().getStringValue();
    }

    /**
     * The amount is never typed in, because onFieldsLoaded takes it from the bill.
     */
    @Override
    public boolean isAmountInputEnabled() {
        return false;
    }

    @Override
    public boolean canPayWithCards() {
        return getBill().isPayableWithCards();
    }

    @Override
    public boolean canPayWithMobile() {
        return getBill().isPayableWithMobile();
    }

    @Override
    public CommissionField createCommissionField() {
        return new BillCommissionField();
    }
}
