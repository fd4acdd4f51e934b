/*
 * A hidden payment field whose string value is fixed at construction and sent as a request extra
 * under the field's name. It has no view, is never visible, always validates, and exposes its raw
 * value to condition predicates. The only restore path reads the bundle key "policy_id".
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;

public class ConstantField
        extends PaymentField<String>
        implements ConditionValidatedField
{
    public
    ConstantField(String name, String value)
    {
        super(name, null);
        setFieldValue(value);
    }

    /**
     * Always true, so conditions never reject this field.
     */
    @Override public
    boolean validate() { return true; }

    @Override public
    void showError(int mErrorMessage)
    {

    }

    @Override public
    void hideError()
    {

    }

    @Override protected
    void enableEditing()
    {

    }

    @Override protected
    void disableEditing()
    {

    }

    @Override public
    void applyHint(String mHint)
    {

    }

    @Override public
    boolean checkValue()
    {
        return true;
    }

    @Override public
    boolean checkValueForFavourites()
    {
        return checkValue();
    }

    @Override public
    void initFromFavouriteExtrasInternal(HashMap<String, String> mExtras, Context mContext)
    {

    }

    /**
     * Returns no view, which matches isVisible returning false.
     */
    @Override public
    View newView(Context mContext, ViewGroup mParent)
    {
        return null;
    }

    @Override public
    void initFromBundleInternal(Bundle mBundle, Context mContext)
    {
        // The value is overwritten when the bundle has "policy_id" or when the current value is
        // blank after trimming. In the blank case with no key, Bundle.getString returns null, so
        // the value becomes null.
        if (mBundle.containsKey("policy_id") || (getFieldValue() != null && getFieldValue().trim().isEmpty()))
            setFieldValue(mBundle.getString("policy_id"));
    }

    @Override public
    void saveToBundle(Bundle mBundle, Context mContext)
    {

    }

    @Override public
    void onNewTitleSet(String mTitle)
    {

    }

    @Override public
    void internalRequestFocus()
    {

    }

    @Override public
    void internalClearFocus()
    {

    }

    @Override public
    boolean internalIsFocused()
    {
        return false;
    }

    @Override public
    boolean isVisible(PaymentFieldsHolder mPaymentFieldsHolder)
    {
        return false;
    }

    @Override public
    String getFieldValueForPredicate()
    {
        return getFieldValue();
    }

    @Override public
    void toProtocol(PaymentRequest networkPaymentRequest)
    {
        // Sends the value under the field's name; the value may be null after the bundle restore
        // above.
        networkPaymentRequest.addExtra(getName(), getFieldValue());
    }
}
