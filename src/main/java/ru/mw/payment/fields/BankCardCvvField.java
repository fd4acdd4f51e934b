/*
 * Validates a three-digit card security code entered as hidden text, and adds an info button that
 * opens a screen explaining the code.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ru.mw.InfoActivity;
import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.widget.EditTextWithErrorFix;

public class BankCardCvvField extends MaskedField {

    @Override
    public EditText getEditTextFromNewView(View container) {
        return (EditText) container.findViewById(R.id.fieldValue);
    }

    @Override
    public boolean checkValue() {
        // Valid only when the value is exactly three digits: "123" passes, while "12" and "12a"
        // fail.
        boolean value = !TextUtils.isEmpty(getFieldValue()) && getFieldValue().length() == 3 && getFieldValue().matches("\\d{3}");

        // Errors are shown only once a view exists. An empty value gets the empty-field message
        // and anything else gets the incorrect-value message.
        if (!value && getView() != null) {
            if (getFieldValue().length() == 0) {
                showError(R.string.paymentFieldErrorEmpty);
            } else {
                showError(R.string.paymentFieldErrorIncorrect);
            }
        }

        return value;
    }

    @Override
    public View newView(final Context context, ViewGroup root) {
        View view = super.newView(context, root);

        // The info button opens InfoActivity with the CVV picture, text and title passed as
        // extras. The click listener is wrapped by ListenerWrappers.
        view.findViewById(R.id.btCvvInfo).setOnClickListener(ListenerWrappers.wrapOnClickListener(v -> v.getContext()
                .startActivity(new Intent(v.getContext(), InfoActivity.class)
                        .putExtra("InfoActivity_extra_image_resource", R.drawable.field_cvv_info)
                        .putExtra("InfoActivity_extra_content", context.getString(R.string.payment_field_method_add_card_cvc_info))
                        .putExtra("InfoActivity_extra_title", context.getString(R.string.payment_field_method_add_card_cvc_info_title)))));

        EditTextWithErrorFix edit = view.findViewById(R.id.fieldValue);
        // The password transformation hides the typed digits on screen.
        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        getDescriptionManager()
                .setAll("card_cvv",
                        view.getContext().getResources().getString(R.string.payment_field_method_add_card_cvc),
                        null,
                        null);

        return view;
    }

    @Override
    public int getViewId() {
        return R.layout.payment_list_cvv_view;
    }

    public BankCardCvvField(String otherName, String title) {
        // Mask "ddd" and pattern \d{3} allow exactly three digits.
        super(otherName, title, "ddd", "\\d{3}");
    }
}
