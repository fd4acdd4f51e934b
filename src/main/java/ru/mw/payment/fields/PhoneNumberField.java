/*
 * Phone-number input built on the mask logic of MaskedField. The two text-change hooks cooperate:
 * beforeTextChanged records whether the edit replaces the entire current text, and
 * afterTextChanged passes that flag to setIsBackwards, combined with whether the new text
 * validates against the mask. newView builds a clearable numeric field with a contact-pick button
 * that forwards taps to a listener set later. setContactUri fills the field from a picked
 * contact's number.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.widget.ClearableEditText;

public class PhoneNumberField extends MaskedField {
    /**
     * Written in beforeTextChanged and read in the following afterTextChanged call.
     */
    private boolean mIsReplacingWholeString = false;
    private View.OnClickListener mListener;

    protected PhoneNumberField() {
    }

    public PhoneNumberField(String name, String hintInput, String value, String paymentID) {
        super(name, hintInput, value, paymentID);
    }


    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (!isEditing()) {
            setIsBackwards(mInputMaskFormatter.validateEditable(new SpannableStringBuilder(s)) && mIsReplacingWholeString);
            super.afterTextChanged(s);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        if (!isEditing()) {
            // Example: with "123" in the field, selecting all and typing gives count 3 == length
            // 3, so the flag is true; an empty field always gives false.
            mIsReplacingWholeString = !TextUtils.isEmpty(s) && count == s.length();
        }
    }

    @Override
    public View newView(final Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.payment_list_phone_view, parent, false);
        final ClearableEditText editText = (ClearableEditText) layout.findViewById(R.id.fieldValue);
        setEditText(editText);
        editText.setHint(getTitle());
        editText.setFloatingLabelText(getTitle());
        editText.addTextChangedListener(this);
        editText.addClearWatcher();
        // When the text is cleared, the compound drawables are removed from the field.
        editText.setListener(new ru.mw.widget.ClearableEditText.ClearListener() {
            @Override
            public void didClearText() {
                editText.setCompoundDrawables(null, null, null, null);
            }
        });
        editText.setHelperText(getHint());
        // Asks for a 12-key numeric keypad.
        editText.setRawInputType(Configuration.KEYBOARD_12KEY);
        editText.setEnabled(isEditable());
        editText.setText(getFieldValue());
        // The contact-pick button is shown only when the field is editable.
        layout.findViewById(R.id.fieldChooseButton).setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        editText.setOnFocusChangeListener(ListenerWrappers.wrapOnFocusChangeListener(this));
        // The wrapper reads mListener at click time, so a listener set after the view is built
        // still takes effect.
        layout.findViewById(R.id.fieldChooseButton).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        }));




        return layout;
    }

    /**
     * Reads the phone NUMBER column of the first row, formats it through the input mask and moves
     * the caret to the end; an empty result leaves the field unchanged, and the cursor is closed
     * either way.
     */
    public void setContactUri(Context context, Uri data) {
        Cursor cursor = context.getContentResolver().query(data, null, null, null, null);
        if (cursor.moveToFirst()) {
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            setFieldValue(getInputMaskFormatter().format(phoneNumber));
            if (getEditText() != null) {
                getEditText().setSelection(getEditText().getText().length());
            }
        }
        cursor.close();
    }

    /**
     * Stores the listener and, if the view already exists, rewires the pick button so a tap
     * reaches the new listener.
     */
    public void setOnPickContactClicked(View.OnClickListener listener) {
        mListener = listener;
        if (getView() != null) {
            getView().findViewById(R.id.fieldChooseButton).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                }
            }));
        }
    }


}
