/*
 * A title-only row that holds no value and passes a tap to a stored click listener. It always
 * passes validation, and it saves, restores and sends nothing. The listener and title are kept so
 * a view inflated later gets them, and their setters also update a view that already exists.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;

public class ClickableField extends PaymentField<Void> {

    /**
     * Stored so newView can attach it to a row inflated after setOnClickListener was called.
     */
    private View.OnClickListener mOnClickListener;

    public ClickableField(String title) {
        setTitle(title);
    }

    @Override
    protected void disableEditing() {

    }

    @Override
    protected void enableEditing() {

    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalRequestFocus() {

    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {
        // DO nothing
    }

    @Override
    protected void initFromBundleInternal(Bundle bundle, Context context) {

    }

    @Override
    public void applyHint(String hint) {

    }

    @Override
    public View newView(final Context context, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.payment_list_clickable_label, parent, false);
        if (mOnClickListener != null) {
            // The listener goes on the whole row, unwrapped, unlike the button and checkbox
            // fields.
            view.setOnClickListener(mOnClickListener);
        }
        // An empty title leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(getTitle()))
            ((TextView) view.findViewById(R.id.fieldTitle)).setText(getTitle());
        return view;
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        // Only updates a view that exists; newView reads the title again when the view is made.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.fieldTitle)).setText(newTitle);
        }
    }

    @Override
    public void showError(int errorResId) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void toProtocol(PaymentRequest paymentRequest) {

    }

    @Override
    protected void initFromFavouriteExtrasInternal(HashMap<String, String> stringStringHashMap, Context context) {

    }

    @Override
    public boolean checkValueForFavourites() {
        // No value is held, so nothing can fail the favourites check.
        return true;
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
        // Replaces the listener on the live row when there is one.
        if (getView() != null) {
            getView().setOnClickListener(mOnClickListener);
        }
    }
}
