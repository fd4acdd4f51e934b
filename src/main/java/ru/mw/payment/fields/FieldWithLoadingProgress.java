package ru.mw.payment.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.payment.PaymentField;

/**
 * A PaymentField whose view is the content view its subclass builds in newFieldContentView
 * (LabelField, and through it ProtocolLabelField). Written from what LabelField calls and overrides.
 */
public abstract class FieldWithLoadingProgress<T> extends PaymentField<T> {

    public FieldWithLoadingProgress(String name, String title) {
        super(name, title);
    }

    /**
     * Builds the view that shows the field's value.
     */
    protected abstract View newFieldContentView(Context context, ViewGroup container);

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return newFieldContentView(context, viewGroup);
    }
}
