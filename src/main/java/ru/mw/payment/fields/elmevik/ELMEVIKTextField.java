/*
 * A masked text field driven by an optional validator and by semantics. A semantics type of
 * "phone" or "cardnumber", compared lower-cased, picks a different layout and adds a contact-pick
 * or card-scan button. For phones, it also changes how mask editing behaves when the whole text is
 * replaced. validate and checkValue run the Validator's predicate and show its message on failure,
 * and the suggestion and expiry-date subclasses build on this view and validation flow.
 */
package ru.mw.payment.fields.elmevik;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.payment.fields.MaskedField;
import ru.mw.jalvanex.elements.Semantics;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.fieldfeature.FieldWithSemantics;
import ru.mw.jalvanex.fieldfeature.FieldWithValue;
import ru.mw.jalvanex.fieldfeature.ValidateableField;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.utils.CardScanner;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ELMEVIKTextField extends MaskedField implements ValidateableField, ConditionValidatedField, FieldWithValue, FieldWithSemantics {

    /**
     * Set in beforeTextChanged and read in afterTextChanged, for phone fields only.
     */
    private boolean mIsReplacingWholeString = false;
    /**
     * Protected so subclasses can show its message; null means every value is valid.
     */
    protected Validator mValidator;

    private View.OnClickListener mOnContactIconClickedListener;
    private boolean mIsPhone = false;
    private boolean mIsCardNumber = false;
    private int mRequestCode;
    private Fragment mFragment;
    /**
     * Works before or after the view exists. The wrapper reads the field at click time, and
     * newView installs the same kind of wrapper for phone fields.
     */
    public void setOnPickContactClicked(final View.OnClickListener onContactClickListener) {
        mOnContactIconClickedListener = onContactClickListener;
        if (getView() != null && mIsPhone) {
            getView().findViewById(R.id.fieldChooseButton).setOnClickListener(
                    ListenerWrappers.wrapOnClickListener(view -> {
                        if (mOnContactIconClickedListener != null) {
                            mOnContactIconClickedListener.onClick(view);
                        }
                    }));
        }
    }

    @Override
    public EditText getEditTextFromNewView(View v) {
        // The layout root may itself be the EditText; otherwise the child fieldValue is used.
        return v instanceof EditText ? ((EditText) v) : (EditText) v.findViewById(R.id.fieldValue);
    }

    @Override
    public View newView(final Context context, ViewGroup root) {
        View v = super.newView(context, root);
        if (mIsPhone) {
            v.findViewById(R.id.fieldChooseButton).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnContactIconClickedListener != null) {
                        mOnContactIconClickedListener.onClick(view);
                    }
                }
            }));
        } else if (mIsCardNumber) {
            v.findViewById(R.id.btCardPhoto).setVisibility(View.VISIBLE);
            v.findViewById(R.id.btCardPhoto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CardScanner.createScanIntent(v.getContext());
                    // mFragment is set only by setFragmentAndRequestCode on a card-number field,
                    // and the scan result returns to that fragment with mRequestCode.
                    mFragment.startActivityForResult(intent, mRequestCode);
                }
            });
        }
        // Регистрация слушателя выбора подсказки
        ((AutoCompleteTextView) getEditText()).setOnItemClickListener(ListenerWrappers.wrapOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only reports the field's title to analytics; the value is not touched here.
                AnalyticsDispatcher.getInstance().trackOption(context, getTitle());
            }
        }));
        return v;
    }

    @Override
    protected void disableEditing() {
        // The card-photo button hides while editing is disabled and reappears when it is enabled,
        // so no scan is offered for a locked value.
        super.disableEditing();
        if (mIsCardNumber) {
            View view = getView();
            if (view != null) {
                view.findViewById(R.id.btCardPhoto).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void enableEditing() {
        super.enableEditing();
        if (mIsCardNumber) {
            View view = getView();
            if (view != null) {
                view.findViewById(R.id.btCardPhoto).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setSemantics(Semantics semantics) {
        // Type matching ignores case, and null semantics or a null type clear both flags. An
        // existing view is cleared because getViewId and the buttons set up in newView depend on
        // these flags.
        mIsPhone = semantics != null && semantics.getType() != null && "phone".equals(semantics.getType().toLowerCase());
        mIsCardNumber = semantics != null && semantics.getType() != null && "cardnumber".equals(semantics.getType().toLowerCase());
        if (getView() != null) {
            clearView();
        }
    }

    @Override
    public String getStringValue() {
        return getFieldValue();
    }

    public boolean isCardNumber() {
        return mIsCardNumber;
    }

    @Override
    public void setStringValue(String string) {
        setFieldValue(string);
    }

    public void setContactUri(Context context, Uri contactUri) {
        Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
        // Only the first row is read. Its phone number is formatted through the mask before being
        // set, and the cursor is moved after the last character.
        if (cursor.moveToFirst()) {
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String maskedPhone = getInputMaskFormatter().format(phone);
            setFieldValue(maskedPhone);
            if (getEditText() != null) {
                getEditText().setSelection(getEditText().getText().length());
            }
        }
        cursor.close();
    }

    @Override
    public String getFieldValueForPredicate() {
        // Null reads as empty. With strip-static-symbols on, mask literals are removed before
        // predicates see the value.
        return getFieldValue() == null ? "" : getStripStaticSymbols() ? getFieldValueNoStaticSymbols() : getFieldValue();
    }

    @JsonCreator
    public ELMEVIKTextField(@JsonProperty("mask") String stripMask) {
        // The mask goes both to the parent constructor and to the mask field.
        super(null, null, stripMask, null);
        mask = stripMask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        if (!isEditing() && mIsPhone) {
            // True when a non-empty text is replaced in full; for example, pasting over "123"
            // gives a count of 3, equal to its length of 3.
            mIsReplacingWholeString = !TextUtils.isEmpty(s) && (count == s.length());
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (mIsPhone) {
            // Edits made while isEditing() is true never reach the parent's handler in the phone
            // branch.
            if (!isEditing()) {
                // Backwards mode applies only when the new text fits the mask and the whole old
                // text was replaced.
                setIsBackwards(mInputMaskFormatter.validateEditable(new SpannableStringBuilder(s)) && mIsReplacingWholeString);
                super.afterTextChanged(s);
            }
        } else {
            super.afterTextChanged(s);
        }
    }

    @Override
    public int getViewId() {
        // The phone layout is checked first; setSemantics sets at most one of the two flags,
        // because it compares one type string against both values.
        if (mIsPhone) {
            return R.layout.payment_list_phone_view;
        } else if (mIsCardNumber) {
            return R.layout.field_bank_card_number;
        }
        return R.layout.payment_list_edit_view;
    }

    @Override
    public void setValidator(Validator validator) {
        mValidator = validator;
    }

    @Override
    public boolean validate() {
        return mValidator == null || mValidator.getPredicate().apply(this);
    }

    @Override
    public boolean checkValue() {
        if (!validate()) {
            // Reached only with a validator, since validate passes when it is null.
            showError(mValidator.getMessage());
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "ELMEVIKTextField{" +
                "name = '" + getName() + '\'' +
                '}';
    }

    public void setFragmentAndRequestCode(Fragment parent, int requestCode) {
        // Ignored unless semantics has already marked this field as a card number, so call it
        // after setSemantics.
        if (mIsCardNumber) {
            mFragment = parent;
            mRequestCode = requestCode;
        }
    }
}
