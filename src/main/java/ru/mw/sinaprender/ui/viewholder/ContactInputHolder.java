/*
 * Phone or account input row built on the base text holder. It swaps in its own watcher that
 * reformats phone-like entries with an AccountFormatter, and fixes the input type to
 * visible-password without suggestions. An icon button asks, over the shared payment bus, to pick
 * a value from an account. onBind skips rebinding unless the shown text already matches the field
 * or the field is in personal-phone mode.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import ru.mw.R;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.AppHolder;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.Utils;
import ru.mw.utils.formatting.AccountFormatter;

import rx.Observer;

public class ContactInputHolder extends EditTextHolder {

    private final ImageButton cardPhotoButton;
    private TextWatcher textWatcher2 = null;
    private int[] regionCodes;

    public ContactInputHolder(Observer<UserInputEvent> onUserInput, View itemView, ViewGroup parent, FieldsAdapter adapter) {
        super(itemView, parent, adapter, onUserInput);
        cardPhotoButton = (ImageButton) itemView.findViewById(R.id.btCardPhoto);
        cardPhotoButton.setImageResource(R.drawable.ic_account_vector);
        cardPhotoButton.setOnClickListener(ContactInputHolder::onCardPhotoClick);
        inputLayout.setHintAnimationEnabled(false);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        regionCodes = Utils.getEnabledCountryResIds();
    }

    private static void onCardPhotoClick(View v) {
        SharedEventBus.getInstance("payment_bus").publish("PICK_FROM_ACCOUNT", null);
    }


    @Override
    public TextWatcher getTextWatcher() {
        // The base constructor calls getTextWatcher and attaches the result, so this override
        // decides which watcher the editor uses.
        if (textWatcher2 == null) {
            textWatcher2 = new TextWatcher() {
                private AccountFormatter phoneFormatter = new AccountFormatter("+78000000000", AppHolder.getApplication(), regionCodes);
                private Editable lastEditable;
// Set while this watcher rewrites the text: replace fires afterTextChanged again from inside
// itself, and the flag makes that nested call skip both formatting and posting.
boolean isFormatting;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Utils.logDebug("afterTextChanged", s == null ? "null" : s.toString());
                    if (s != null) {
                        if (s.length() > 0 && !isFormatting) {
                            isFormatting = true;
                            char firstChar = s.toString().charAt(0);
                            String cardNumber = s.toString().replaceAll("\\D+", "");
                            // Full numbers are reformatted at once. For example, 9161234567 (10
                            // digits, starts with 9), 89161234567 (11 digits, 8 then 9) and
                            // 79161234567 (11 digits, starts with 7) all qualify. A text starting
                            // with '+' fails all three checks, because firstChar is then '+'.
                            if((cardNumber.length() == 10 && firstChar == '9') ||
                                    (cardNumber.length() == 11 && firstChar == '8' && cardNumber.charAt(1) == '9') ||
                                    (cardNumber.length() == 11 && firstChar == '7')){
                                s = s.replace(0,s.length(), new SpannableStringBuilder(phoneFormatter.formatPhone(s.toString())));
                            }
                            // Formats again when the text looks like a numeric phone or is a
                            // single leading 0, 7, 8 or 9. It is skipped when the text equals the
                            // last formatted result, so the same text is not reformatted on every
                            // change.
                            if ((Utils.isNumericPhone(s.toString()) || (s.length() == 1 && (firstChar == '0' || firstChar == '7' || firstChar == '8' || firstChar == '9'))) && !(lastEditable != null && s.toString().equals(lastEditable.toString()))) {
                                lastEditable = Editable.Factory.getInstance().newEditable(phoneFormatter.formatPhone(s.toString()));
                                s.replace(0, s.length(), lastEditable);
                            }
                            isFormatting = false;
                        }
                        // Only the outermost call reaches here with the flag clear, so input is
                        // posted once, with the already formatted text.
                        if(!isFormatting) {
                            FormField formField = boundField;

                            if (formField != null) {
                                postInput(formField.getFieldName(), s.toString());
                            }
                        }
                    }
                }
            };
        }
        return textWatcher2;
    }

    @Override
    public void onBind(StringField item) {
        // Mode 2 of input_number_mode forces a rebind even when the field's text differs from the
        // editor's; in other modes a differing value leaves the editor untouched.
        boolean isPersonalPhone = item.getExtras().getInt("input_number_mode")==2;
        if (item.getText().equals(editText.getText().toString()) || isPersonalPhone) {
            super.onBind(item);
        }
    }

    public ContactInputHolder setCardPhotoVisible(boolean visible){
        if(visible) {
            cardPhotoButton.setVisibility(View.VISIBLE);
        } else {
            cardPhotoButton.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    protected boolean isInputTypeFixed() {
        return true;
    }

    public void hideKeyboard(){
        Utils.hideKeyboard(editText.getContext(), editText.getWindowToken() );
    }
}
