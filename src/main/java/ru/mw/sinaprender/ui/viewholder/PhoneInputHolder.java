/*
 * Edit-text row for phone numbers, with a button that asks to pick the number from an account.
 * onBind forces the phone input type and moves the cursor to the end when the text is already a
 * valid phone number. It enables the button only for active fields. The button publishes
 * PICK_FROM_ACCOUNT on the shared payment_bus rather than through the input observer.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import ru.mw.R;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.AppHolder;
import ru.mw.utils.SharedEventBus;

import rx.Observer;

public class PhoneInputHolder extends EditTextHolder {
    private final ImageButton pickButton;
    /**
     * One listener instance, reused across binds.
     */
    private final View.OnClickListener pickClickListener = v -> onPickClick(v);

    /**
     * Takes the observer as the first argument, unlike the other holders, and passes it on in the
     * base order.
     */
    public PhoneInputHolder(Observer<UserInputEvent> inputObserver, View v, ViewGroup parent, FieldsAdapter fieldsAdapter) {
        super(v, parent, fieldsAdapter, inputObserver);
        pickButton = v.findViewById(R.id.btCardPhoto);
        pickButton.setImageResource(R.drawable.ic_account_vector);
    }

    @Override
    protected boolean isInputTypeFixed() {
        return true;
    }


    @Override
    public void onBind(StringField field) {
        super.onBind(field);

        // The input type is set only when it differs, so a field already in phone mode is left as
        // is.
        if (editText.getInputType() != InputType.TYPE_CLASS_PHONE) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2.getInstance(AppHolder.getApplication()).isValid(field.getText())) {
            editText.setSelection(field.getText().length());
        }

        // Inactive fields get a null listener, so the button does nothing for them.
        pickButton.setOnClickListener(field.isActive() ? pickClickListener : null);
    }

    private static void onPickClick(View v) {
        SharedEventBus.getInstance("payment_bus").publish("PICK_FROM_ACCOUNT", null);
    }


}
