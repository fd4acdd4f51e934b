/*
 * Display-only list item with no value (Void) that shows a footer layout whose icon is tinted with
 * the theme's primary color. Validation always passes. Saving, restoring, protocol output, hints,
 * errors, editing and focus requests do nothing, and internalIsFocused always returns false.
 */
package ru.mw.reactive.xmlprotocol.gibdd;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.ProtocolWriter;
import ru.mw.payment.PaymentField;

public class GibddFooterField extends PaymentField<Void> {

    @Override
    public void toProtocol(ProtocolWriter wr) {
    }

    @Override
    protected void initFromBundleInternal(Bundle savedState, Context context) {
    }

    @Override
    protected void initFromFavouriteExtrasInternal(HashMap<String, String> hashMap, Context context) {
    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent list adds the view itself.
        final View v = LayoutInflater.from(context).inflate(R.layout.payment_list_gibdd_footer, parent, false);
        ImageView ic = (ImageView) v.findViewById(R.id.icon);
        TypedValue valueAttr = new TypedValue();
        // resolveRefs is true, so references are followed and data holds the final color, which is
        // then used as the icon's tint filter.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, valueAttr, true);
        ic.setColorFilter(valueAttr.data);
        return v;
    }

    @Override
    public void applyHint(String hint) {
    }

    @Override
    public void onNewTitleSet(String newTitle) {
    }

    @Override
    public void hideError() {
    }

    @Override
    public void showError(int stringId) {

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
}
