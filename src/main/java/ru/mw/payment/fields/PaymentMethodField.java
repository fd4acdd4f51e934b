/*
 * Lets the user pick a payment method from a list sorted by priority. Up to three methods appear
 * as quick-pick rows (main, additional, third), and a button that opens a selection dialog appears
 * when there are more than three. setItems rebuilds the list and the slots: it keeps the current
 * value if that method is still listed, and otherwise falls back to setDefaultValue, which prefers
 * a remembered id and then the first item. mViewStatus switches the view between loading, error
 * and content, and each change redraws through refreshView once a view exists. The choice is saved
 * to a Bundle as its string id plus currency and restored by matching both.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;

import app.payments.PaymentMethod2;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;

/**
 * Поле выбора типа оплаты
 *
 */
public class PaymentMethodField extends PaymentField<PaymentMethod2> implements PaymentMethodSelectionDialog.OnPaymentMethodSelectedListener {

    /**
     * Bundle key for the chosen method's string id.
     */
    public static final String FIELD_NAME = "system_payment_method";

    /**
     * Id of a method to select the next time setDefaultValue runs. It is filled from a Bundle that
     * arrives before the items, or by setCurrentPaymentMethodAsDefault, and it is cleared once
     * matched.
     */
    private String mExtraPaymentMethod;

    /**
     * Methods shown in the three fixed rows; a null slot hides its row.
     */
    private PaymentMethod2 mMainPaymentMethod;
    private PaymentMethod2 mAdditionalPaymentMethod;
    private PaymentMethod2 mThirdPaymentMethod;

    /**
     * The context is not used; the parent gets null as its first argument.
     */
    public PaymentMethodField(String name, Context context) {
        super(null, name);
    }

    /**
     * Kept sorted by priority by setItems; the value and all three slots are chosen from it.
     */
    private final ArrayList<ELMEVIKPaymentMethod> mItems = new ArrayList();

    private enum ViewType {
        LOAD,
        ERROR,
        HIDDEN,
        CONTENT
    };

    private ViewType mViewStatus = ViewType.CONTENT;
    /**
     * String resource id shown in the error state; hideError resets it to 0.
     */
    private int mErrorTextId;

    /**
     * Resolves the theme's colorPrimary attribute to a color resource and tints the image with it,
     * clearing any earlier filter first.
     */
    private static void setColorForV(Context context, ImageView v) {
        v.clearColorFilter();
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        v.setColorFilter(context.getResources().getColor(value.resourceId), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Fills one quick-pick row from a method, or hides the row when the slot is null.
     */
    private static void setViewForPaymentMethod(PaymentMethod2 method, View v, PaymentMethod2 fieldValue) {
        if (method != null) {
            v.setVisibility(View.VISIBLE);
            ((ImageView)v.findViewById(android.R.id.icon)).setImageResource(method.getSmallIconId());
            ((TextView)v.findViewById(android.R.id.text1)).setText(method.getTitle(v.getContext()));
            String subTitle = method.getSubTitle(v.getContext());
            // An empty subtitle removes its line so the title stands alone.
            v.findViewById(android.R.id.text2).setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            ((TextView)v.findViewById(android.R.id.text2)).setText(subTitle);
            // The check mark uses INVISIBLE rather than GONE, so rows keep the same width whether
            // selected or not.
            if (method.equals(fieldValue)) {
                v.findViewById(R.id.paymentMethodIsSelected).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.paymentMethodIsSelected).setVisibility(View.INVISIBLE);
            }
        } else {
            v.setVisibility(View.GONE);
        }
    }

    private void refreshView(View v) {
        // HIDDEN has no case here, so for it only the error container is hidden below.
        switch (mViewStatus) {
            case LOAD:
                v.findViewById(R.id.errorContainer).setVisibility(View.GONE);
                v.findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
                v.findViewById(R.id.fieldTitle).setVisibility(View.GONE);
                v.findViewById(R.id.fieldChoiceValue).setVisibility(View.GONE);
                v.findViewById(R.id.paymentMethodMain).setVisibility(View.GONE);
                v.findViewById(R.id.paymentMethodAdditional).setVisibility(View.GONE);
                v.findViewById(R.id.paymentMethodThird).setVisibility(View.GONE);
                break;
            case ERROR:
                v.findViewById(R.id.errorContainer).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.errorText)).setText(mErrorTextId);
                // Switches to the loading state before asking for a reload; setOnReloadListener
                // must have been called before the retry button is pressed.
                v.findViewById(R.id.errorRetryHandler).setOnClickListener(ListenerWrappers.wrapOnClickListener(v1 -> {
                    showLoadView();
                    mReloadListener.reloadCardPaymentMethods();
                }));
                v.findViewById(R.id.progressContainer).setVisibility(View.GONE);
                v.findViewById(R.id.fieldTitle).setVisibility(View.GONE);
                v.findViewById(R.id.fieldChoiceValue).setVisibility(View.GONE);
                v.findViewById(R.id.paymentMethodMain).setVisibility(View.GONE);
                v.findViewById(R.id.paymentMethodAdditional).setVisibility(View.GONE);
                v.findViewById(R.id.paymentMethodThird).setVisibility(View.GONE);
                break;
            case CONTENT:
                v.findViewById(R.id.progressContainer).setVisibility(View.GONE);
                v.findViewById(R.id.errorContainer).setVisibility(View.GONE);
                v.findViewById(R.id.fieldTitle).setVisibility(View.VISIBLE);
                setViewForPaymentMethod(mMainPaymentMethod, v.findViewById(R.id.paymentMethodMain), getFieldValue());
                setViewForPaymentMethod(mAdditionalPaymentMethod, v.findViewById(R.id.paymentMethodAdditional), getFieldValue());
                setViewForPaymentMethod(mThirdPaymentMethod, v.findViewById(R.id.paymentMethodThird), getFieldValue());
                // The dialog button and spacer appear only above three items, since three rows
                // already show every method; for example, four items shows the button.
                v.findViewById(R.id.fieldChoiceValue).setVisibility(mItems != null && mItems.size() > 3 ? View.VISIBLE : View.GONE);
                v.findViewById(R.id.paymentFieldSpacer).setVisibility(mItems == null || mItems.size() <=3 ? View.GONE : View.VISIBLE);
                break;
        }
        // Redundant for LOAD and CONTENT, but this also hides the error container for HIDDEN.
        if (mViewStatus != ViewType.ERROR) {
            v.findViewById(R.id.errorContainer).setVisibility(View.GONE);
        }
    }

    @Override
    protected void disableEditing() {
        // Only the dialog button is disabled; the quick-pick rows stay clickable.
        getView().findViewById(R.id.fieldChoiceValue).setEnabled(false);
    }

    @Override
    protected void enableEditing() {
        getView().findViewById(R.id.fieldChoiceValue).setEnabled(true);
    }

    @Override
    public void onNewTitleSet(String newString) {
        if(getView() != null) {
            ((TextView) getView().findViewById(R.id.fieldTitle)).setText(getTitle());
        }
    }

    /**
     * The field has no text input, so hint and focus calls do nothing and it never reports focus.
     */
    @Override
    public void applyHint(String hint) {}

    @Override
    public void internalClearFocus() {}

    @Override
    public void internalRequestFocus() {}

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
    }

    public static final String PAYMENT_METHOD_CURRENCY = "payment_method_field_currency";

    @Override
    public void initFromBundleInternal(Bundle savedInstanceState, Context context) {
        // If the items have not loaded yet, or the saved id cannot be used, the saved id is kept
        // in mExtraPaymentMethod so setDefaultValue can select it when setItems arrives.
        if (TextUtils.isEmpty(getName()) || savedInstanceState == null || TextUtils.isEmpty(savedInstanceState.getString(FIELD_NAME, null)) || getItems().isEmpty()) {
            if (savedInstanceState != null && savedInstanceState.containsKey(FIELD_NAME)) {
                mExtraPaymentMethod = savedInstanceState.getString(FIELD_NAME);
            }
            return;
        }
        Currency currency = (Currency) savedInstanceState.getSerializable(PAYMENT_METHOD_CURRENCY);
        String id = savedInstanceState.getString(FIELD_NAME);
        boolean bound = false;

        // Several items can share an id string with different currencies, so an exact
        // id-plus-currency match is tried first and the first id match is the fallback.
        if (currency != null) {
            for (PaymentMethod2 method : getItems()) {
                if (method.toString().equals(id) && currency.equals(method.getCurrency())) {
                    setFieldValue(method);
                    bound = true;
                    break;
                }
            }
        }

        if (!bound) {
            for (PaymentMethod2 method : getItems()) {
                if (method.toString().equals(id)) {
                    setFieldValue(method);
                    break;
                }
            }
        }
    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {
        // Nothing is saved without a name or value; after a restore, setItems then picks the
        // value.
        if (TextUtils.isEmpty(getName()) || getFieldValue() == null) {
            return;
        }
        outState.putSerializable(PAYMENT_METHOD_CURRENCY, getFieldValue().getCurrency());
        outState.putString(FIELD_NAME, getFieldValue().toString());
    }

    @Override
    public void toProtocol(PaymentRequest paymentRequest) {
		if (paymentRequest instanceof CurrencyPaymentRequest) {
			// Only currency payment requests receive the method; other request types get nothing
			// from this field.
			getFieldValue().toPayment(((CurrencyPaymentRequest)paymentRequest));
		}
    }

    @Override
    public void showError(int messageId) {
        mViewStatus = ViewType.ERROR;
        mErrorTextId = messageId;
        if (getView() != null) {
            refreshView(getView());
        }
    }

    @Override
    public void hideError() {
        // Does not redraw; the view changes on the next refreshView call.
        mViewStatus = ViewType.CONTENT;
        mErrorTextId = 0;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {

    	// Re-attaches this field as listener to a selection dialog already held under that tag, so
    	// a choice made in it still reaches this instance.
    	if (getFragmentManager() != null) {
	        PaymentMethodSelectionDialog oldSelectionDialog = (PaymentMethodSelectionDialog) getFragmentManager().findFragmentByTag("payment_method_selection");
        	if (oldSelectionDialog != null) {
	        	oldSelectionDialog.setListener(PaymentMethodField.this);
	    	}
        }

        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_payment_method_view, parent, false);
        ((TextView) view.findViewById(R.id.fieldTitle)).setText(getTitle());

        // Tints each row's check mark with the theme's primary color.
        setColorForV(context,(ImageView) view.findViewById(R.id.paymentMethodMain).findViewById(R.id.paymentMethodIsSelected));
        setColorForV(context,(ImageView) view.findViewById(R.id.paymentMethodAdditional).findViewById(R.id.paymentMethodIsSelected));
        setColorForV(context,(ImageView) view.findViewById(R.id.paymentMethodThird).findViewById(R.id.paymentMethodIsSelected));

        // The lambdas read the slot fields at click time, so they follow later slot changes
        // without rebinding.
        view.findViewById(R.id.paymentMethodMain).setOnClickListener(ListenerWrappers.wrapOnClickListener(v -> setFieldValue(mMainPaymentMethod)));
        view.findViewById(R.id.paymentMethodAdditional).setOnClickListener(ListenerWrappers.wrapOnClickListener(v -> setFieldValue(mAdditionalPaymentMethod)));
        view.findViewById(R.id.paymentMethodThird).setOnClickListener(ListenerWrappers.wrapOnClickListener(v -> setFieldValue(mThirdPaymentMethod)));
        // The dialog lists all items, not only those beyond the three rows.
        view.findViewById(R.id.fieldChoiceValue).setOnClickListener(ListenerWrappers.wrapOnClickListener(v -> {
            PaymentMethodSelectionDialog dialog = PaymentMethodSelectionDialog.newInstance(mItems);
            dialog.setListener(PaymentMethodField.this);
            dialog.show(getFragmentManager());
        }));

        refreshView(view);
        return view;
    }

    @Override
    public boolean checkValue() {
        // Valid as soon as any method is chosen.
        return getFieldValue() != null;
    }

    @Override
    public boolean checkValueForFavourites() {
        return checkValue();
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethod2 paymentMethod) {
        setFieldValue(paymentMethod);
    }

    @Override
    public void setFieldValue(PaymentMethod2 fieldValue) {
        super.setFieldValue(fieldValue);
        // When there is no third slot, choosing a method other than main puts it in the additional
        // row. For example, with five items, picking the fourth in the dialog makes it the second
        // row. Inside setItems the slots were nulled first, so this does nothing there.
        if(mThirdPaymentMethod == null && mMainPaymentMethod != null && !mMainPaymentMethod.equals(fieldValue)){
            mAdditionalPaymentMethod = fieldValue;
        }

        if (getView() != null) {
            refreshView(getView());
        }
    }

    private OnPaymentMethodsReloadListener mReloadListener;

    public void setOnReloadListener(OnPaymentMethodsReloadListener reloadListener) {
        this.mReloadListener = reloadListener;
    }

    public void setDefaultValue(ArrayList<ELMEVIKPaymentMethod> items ){
        boolean found = false;
        // Only the first item matching the remembered id is taken. The id is cleared only on a
        // match, so it survives until a list containing it arrives; otherwise the first item is
        // chosen, or null for an empty list.
        if (!TextUtils.isEmpty(mExtraPaymentMethod)) {
            for (PaymentMethod2 method : getItems()) {
                if (mExtraPaymentMethod.equals(method.toString()) && !found) {
                    setFieldValue(method);
                    found = true;
                }
            }
        }
        if (found) {
            mExtraPaymentMethod = null;
        }
        if (!found) {
            if (getItems().size() > 0) {
                setFieldValue(getItems().get(0));
            } else {
                setFieldValue(null);
            }
        }

    }

    /**
     * Keeps the chosen method as the one to select when the account's methods are offered again
     * (setDefaultValue), as the provider forms do before they pay.
     */
    public void setCurrentPaymentMethodAsDefault(Context context, android.accounts.Account account) {
        // Without a value, any id remembered earlier stays unchanged.
        if (getFieldValue() != null) {
            mExtraPaymentMethod = getFieldValue().toString();
        }
    }

    public void setItems(ArrayList<ELMEVIKPaymentMethod> items) {
        // Sorts the caller's list ascending by priority before comparing, so the same methods in
        // another order count as unchanged.
        Collections.sort(items, (lhs, rhs) -> lhs.getPriority() - rhs.getPriority());
        // An unchanged list keeps the value and slots as they are.
        if (mItems.equals(items))
            return;
        // All slots are recomputed from scratch below.
        mMainPaymentMethod = null;
        mAdditionalPaymentMethod = null;
        mThirdPaymentMethod = null;
        mItems.clear();
        mItems.addAll(items);

        int position = -1;
        // Keeps the current value if it is still listed, rebinding it to the list's own equal
        // element.
        if (getFieldValue() != null && mItems.contains(getFieldValue())) {
            position = mItems.indexOf(getFieldValue());
        }
        if (position != -1) {
            setFieldValue(mItems.get(position));
        } else {
            setDefaultValue(items);
        }

        // Main was just nulled, so on a non-empty list it is always the first item by priority.
        if(!mItems.isEmpty() && (mMainPaymentMethod == null || !mItems.contains(mMainPaymentMethod))){
            mMainPaymentMethod = null;
            mMainPaymentMethod = mItems.get(0);
        }

        // A chosen value other than main becomes the additional row.
        if(getFieldValue() != null && mItems.contains(getFieldValue()) && !getFieldValue().equals(mMainPaymentMethod)){
            mAdditionalPaymentMethod = getFieldValue();
        }

        if(mAdditionalPaymentMethod == null || !mItems.contains(mAdditionalPaymentMethod)){
            mAdditionalPaymentMethod = null;

            if(mItems.size() >= 2){
                if (mAdditionalPaymentMethod == null) {
                    PaymentMethod2 preferredMethod = null;
                    PaymentMethod2 bankMethod = null;
                    PaymentMethod2 addMethod = null;
                    // Each check overwrites, so the last match of each kind wins; an item with id
                    // 24366 is not counted as a bank card or as "add_card". For example, for
                    // [wallet, card1, card2], the additional slot becomes card2.
                    for (PaymentMethod2 method : mItems) {
                        if (24366L == method.getId()) {
                            preferredMethod = method;
                        } else if ("add_card".equals(method.toString())) {
                            addMethod = method;
                        } else if (method.getPaymentMethodType() == PaymentMethod2.PaymentMethodType.BANK_CARD) {
                            bankMethod = method;
                        }
                    }
                    // Order of preference: the id 24366 item, then a bank card, then "add_card",
                    // then the first item other than main.
                    if (preferredMethod != null && !mMainPaymentMethod.equals(preferredMethod)) {
                        mAdditionalPaymentMethod = preferredMethod;
                    } else if (bankMethod != null && !mMainPaymentMethod.equals(bankMethod)) {
                        mAdditionalPaymentMethod = bankMethod;
                    } else if (addMethod != null && !mMainPaymentMethod.equals(addMethod)) {
                        mAdditionalPaymentMethod = addMethod;
                    } else {
                        for (PaymentMethod2 method : mItems) {
                            if (!mMainPaymentMethod.equals(method)) {
                                mAdditionalPaymentMethod = method;
                                break;
                            }
                        }
                    }
                }
            }else{
                mAdditionalPaymentMethod = null;
            }

        }

        // The third slot is filled only for exactly three items, with the one item that is neither
        // main nor additional; with four or more, the dialog covers the rest.
        if(mItems.size() == 3){
            if(mThirdPaymentMethod == null || !mItems.contains(mThirdPaymentMethod)){
                mThirdPaymentMethod = null;
                for(PaymentMethod2 method: mItems){
                    if(!mMainPaymentMethod.equals(method) && !mAdditionalPaymentMethod.equals(method)){
                        mThirdPaymentMethod = method;
                        break;
                    }
                }
            }
        }else{
            mThirdPaymentMethod = null;
        }

        if (getView() != null) {
            refreshView(getView());
        }
    }

    /**
     * True until setItems supplies a non-empty list.
     */
    public boolean isEmpty() {
        return getItems().isEmpty();
    }

    public ArrayList<ELMEVIKPaymentMethod> getItems() {
        return mItems;
    }

    /**
     * Both store the state, so a view created later shows it through newView.
     */
    public void showLoadView() {
        mViewStatus = ViewType.LOAD;
        if (getView() != null) {
            refreshView(getView());
        }
    }

    public void showContent() {
        mViewStatus = ViewType.CONTENT;
        if (getView() != null) {
            refreshView(getView());
        }
    }

    /**
     * Called by the error state's retry button to fetch the methods again.
     */
    public interface OnPaymentMethodsReloadListener {
        public void reloadCardPaymentMethods();
    }
}
