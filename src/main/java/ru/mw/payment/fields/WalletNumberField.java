/*
 * A phone-number input for a wallet, built on a ClearableEditText. Each text change passes through
 * afterTextChanged, which normalises the leading characters to a "+" form and then hands the text
 * to a PhoneNumberWatcher. The watcher calls back onCountryFound or onCountryLost. Those callbacks
 * record whether a full number was recognised and copy the widget text into the field value
 * without writing it back. checkValue reports that flag and picks an error message. setError keeps
 * the message pending until newView can show it. toProtocol sends the normalised number, and
 * setContactUri fills the field from a picked contact.
 */
package ru.mw.payment.fields;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.loader.app.LoaderManager;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberWatcher;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.widget.ClearableEditText;
import ru.mw.widget.EditTextWithErrorFix;

public class WalletNumberField extends PaymentField<String> implements PhoneNumberWatcher.CountryListener, TextWatcher {

    /**
     * The input widget; null until newView runs, and setFieldValue and setPossibleCountries check
     * for that.
     */
    private ClearableEditText   mFieldValue;
    private PhoneNumberWatcher  mTextWatcher;
    /**
     * Re-entrancy guard: afterTextChanged edits the Editable, which fires afterTextChanged again,
     * and the flag makes that nested call do nothing.
     */
    private boolean             mIsEditing          = false;
    /**
     * Set only by the watcher callbacks; checkValue and checkValueSimple return it.
     */
    private boolean             mNumberWasFound     = false;
    /**
     * Pending error string resource, with 0 meaning none; it is held while there is no view, shown
     * by newView, then reset to 0.
     */
    private int                 mErrorText          = 0;
    /**
     * True for outside calls, so setFieldValue also updates the widget. The watcher callbacks set
     * it false around their own call, because the value comes from the widget and setText would
     * re-trigger the text listeners.
     */
    private boolean             mSettingValueManually = true;

    private View.OnClickListener mListener;
    private final Context mContext;
    private LoaderManager mLoaderManager;

    public WalletNumberField(String name, String title,
                             Context context, LoaderManager loaderManager,
                             int[] possibleCountryIds) {
        this(name, title, context, loaderManager, possibleCountryIds, null);
    }

    /**
     * With an account, the value is prefilled with "+" and the phone code of that account's
     * country; for example, a code of 7 gives "+7".
     */
    public WalletNumberField(String name, String title,
                             Context context, LoaderManager loaderManager,
                             int[] possibleCountryIds, Account account) {
        super(name, title);
        mContext = context;
        mLoaderManager = loaderManager;
        mTextWatcher = new PhoneNumberWatcher(context, possibleCountryIds);
        mTextWatcher.setCountryListener(this);
        if (account != null) {
            PhoneNumberUtils2 utils = PhoneNumberUtils2.getInstance(context);
            setFieldValue("+" + utils.getCountry(utils.getCountryIdByAccount(account)).getPhoneCode());
        }
    }

    /**
     * Same as the array variant, but it never prefills a value.
     */
    public WalletNumberField(String name, String title,
                             Context context, LoaderManager loaderManager, ArrayList<Integer> possibleCountryIds) {
        super(name, title);
        mContext = context;
        mLoaderManager = loaderManager;
        mTextWatcher = new PhoneNumberWatcher(context, possibleCountryIds);
        mTextWatcher.setCountryListener(this);
    }

    /**
     * Returns the same flag as checkValue but sets no error.
     */
    public boolean checkValueSimple() {
        return mNumberWasFound;
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        if (extras.containsKey(getName())) {
            setFieldValue(extras.get(getName()));
        }
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {
        // An empty name gives no key, so nothing is restored.
        if (!TextUtils.isEmpty(getName()) && bundle.containsKey(getName())) {
            setFieldValue(bundle.getString(getName()));
        }
    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            bundle.putString(getName(), getFieldValue());
        }
    }

    @Override
    public boolean internalIsFocused() {
        // Needs a built view, because getView() is used without a null check.
        return ((EditText) getView().findViewById(R.id.fieldValue)).isFocused();

    }

    @Override
    public void internalRequestFocus() {
        ((EditText) getView().findViewById(R.id.fieldValue)).requestFocus();

    }

    @Override
    public void internalClearFocus() {
        ((EditText) getView().findViewById(R.id.fieldValue)).clearFocus();

    }

    @Override
    protected void enableEditing() {
        // Without a view nothing changes; newView applies isEditable() itself.
        if (getView() != null) {
            ((EditText) getView().findViewById(R.id.fieldValue)).setEnabled(true);
            getView().findViewById(R.id.fieldChooseButton).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void disableEditing() {
        if (getView() != null) {
            ((EditText) getView().findViewById(R.id.fieldValue)).setEnabled(false);
            getView().findViewById(R.id.fieldChooseButton).setVisibility(View.GONE);
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) { //используется аля мьютекс, так как приходится изменять (редактировать, форматировать) содержимое телефона в текстовом поле
        if (!mIsEditing) {
            mIsEditing = true;

            // A leading "8" is replaced by the phone code that PhoneNumberUtils2 finds for the
            // device's mobile country code from the resource configuration.
            if (s.toString().startsWith("8")) {
                PhoneNumberUtils2 phoneNumberUtils2 = PhoneNumberUtils2.getInstance(mContext);
                String result = String.valueOf(mContext.getResources().getConfiguration().mcc);
                s.replace(0, 1, phoneNumberUtils2.getPhoneCodeByMcc(result));
            }

            // Runs after the "8" rewrite, so a code produced there without a plus gets one; any
            // text starting with a digit becomes "+digits".
            if (s.length() > 0 && '0' <= s.charAt(0) && s.charAt(0) <= '9') {
                s.replace(0, 0, "+");
            }

            // Cleared text becomes "+", so the field never stays fully empty while it is being
            // edited.
            if (s.length() == 0) {
                s.insert(0, "+");
            }

            // The watcher sees the normalised text, and its country callbacks update the value and
            // the found flag.
            mTextWatcher.afterTextChanged(s);
            mIsEditing = false;
        }
    }

    @Override
    public boolean checkValue() {
        // An error is chosen only for a number that was not recognised, and only when there is a
        // view to show it.
        if (!mNumberWasFound && getView() != null) {
            PhoneNumberUtils2 phoneNumberUtils2 = PhoneNumberUtils2.getInstance(mContext);
            int countryId = getCountryId();

            // Shows the "empty" message for a blank value, a lone "+", an unknown country, or just
            // "+<country code>" such as "+7"; any other unrecognised text gets the "incorrect"
            // message.
            if (TextUtils.isEmpty(getFieldValue()) ||
                    getFieldValue().trim().equals("+") ||
                    countryId <= 0 ||
                    phoneNumberUtils2.getCountry(countryId) == null ||
                    getFieldValue().trim().equals("+" + phoneNumberUtils2.getCountry(countryId).getPhoneCode())) {
                setError(R.string.paymentErrorWalletEmpty);
            } else {
                setError(R.string.paymentFieldErrorIncorrect);
            }
        }
        // Without a view, this still returns false for an unrecognised number but sets no error.
        return mNumberWasFound;
    }

    @Override
    public boolean checkValueForFavourites() {
        // Favourites get the same full check, error message included.
        return checkValue();
    }

    @Override
    public void showError(int errorRes) {
        ((EditText) getView().findViewById(R.id.fieldValue)).setError(getView().getContext().getString(errorRes));
    }

    @Override
    public void hideError() {
        ((EditText) getView().findViewById(R.id.fieldValue)).setError(null);
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        if (getView() != null) {
            ((EditTextWithErrorFix) getView().findViewById(R.id.fieldValue)).setFloatingLabelText(getTitle());
            ((EditTextWithErrorFix) getView().findViewById(R.id.fieldValue)).setHint(getTitle());
        }
    }

    @Override
    public void applyHint(String hint) {
        if (getView() != null) {
            ((EditTextWithErrorFix) getView().findViewById(R.id.fieldValue)).setHelperText(getHint());
        }
    }

    @Override
    public void toProtocol(PaymentRequest protocol) {
        PhoneNumberUtils2 phoneNumberUtils = PhoneNumberUtils2.getInstance(mContext);

        // The stored text is normalised by PhoneNumberUtils2 before it is added under the field
        // name.
        protocol.addExtra(getName(), phoneNumberUtils.normalizeNumber(getFieldValue()));
    }

    @Override
    public synchronized void setFieldValue(String fieldValue) {
        super.setFieldValue(fieldValue);
        // The widget is rewritten only when it exists and the call did not come from a watcher
        // callback.
        if (mFieldValue != null && mSettingValueManually) {
            mFieldValue.setText(fieldValue);
        }
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.payment_list_phone_view, parent, false);

        mFieldValue = (ClearableEditText) view.findViewById(R.id.fieldValue);
        mFieldValue.setHint(getTitle());
        mFieldValue.setFloatingLabelText(getTitle());
        mFieldValue.setEnabled(isEditable());
        // The listener is attached before setText below, so the stored value goes through the same
        // "+" normalisation and country detection as typed text.
        mFieldValue.addTextChangedListener(this);
        mFieldValue.addClearWatcher();
        mFieldValue.setHelperText(getHint());
        mFieldValue.setRawInputType(InputType.TYPE_CLASS_PHONE);
        mFieldValue.setEnabled(isEditable());
        mFieldValue.setText(getFieldValue());
        mFieldValue.setFloatingLabelAlwaysShown(true);
        // Shows any error set before the view existed, then clears the pending one so it is not
        // shown again.
        mFieldValue.setError(
                mErrorText == 0 ? null : mFieldValue.getContext().getString(mErrorText)
        );
        mErrorText = 0;

        view.findViewById(R.id.fieldChooseButton).setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        // A listener set earlier is attached here; setOnPickContactClicked handles listeners set
        // after the view exists.
        if (mListener != null) {
            view.findViewById(R.id.fieldChooseButton).setOnClickListener(
                    ListenerWrappers.wrapOnClickListener(mListener));
        }
        mFieldValue.setOnFocusChangeListener(ListenerWrappers.wrapOnFocusChangeListener(this));

        return view;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Stored so that newView can attach it to a later view; if a view already exists, it is
     * applied at once.
     */
    public void setOnPickContactClicked(View.OnClickListener listener) {
        mListener = listener;
        if (getView() != null) {
            getView().findViewById(R.id.fieldChooseButton).setOnClickListener(
                    ListenerWrappers.wrapOnClickListener(mListener));
        }
    }

    public void setContactUri(Context context, Uri uri) {
        // Only the first row is read, from its Phone.NUMBER column.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor.moveToFirst()) {
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // A leading "8" becomes "+7", for example "89991234567" becomes "+79991234567".
            if (number.substring(0, 1).equals("8")) {
                number = "+7" + number.substring(1);
            }
            setFieldValue(number);
            if (getView() != null) {
                // Moves the caret to the end of the filled-in number.
                mFieldValue.setSelection(mFieldValue.getText().length());
            }
        }
        cursor.close();
    }

    /**
     * Узнать о том что телефон был найден
     */
    @Override
    public void onCountryFound(int country, boolean fullPhone) {
        if (!fullPhone) {
            mNumberWasFound = false;
        } else {
            mNumberWasFound = true;
        }
        // The widget already holds the text, so it is copied into the value without setText, which
        // would re-enter the text listeners.
        mSettingValueManually = false;
        setFieldValue(mFieldValue.getText().toString());
        mSettingValueManually = true;
    }

    @Override
    public void onUnsupportedCountryCode() {
    }

    @Override
    public void onCountryLost() {
        // The same copy as in onCountryFound, but the number is marked as not found.
        mNumberWasFound = false;
        mSettingValueManually = false;
        setFieldValue(mFieldValue.getText().toString());
        mSettingValueManually = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public int getCountryId() {
        PhoneNumberUtils2 phoneNumberUtils2 = PhoneNumberUtils2.getInstance(mContext);
        // Derived from the stored value, not from the widget text.
        return phoneNumberUtils2.getCountryIdByNumber(getFieldValue());
    }

    public int[] getPossibleCountries() {
        return mTextWatcher.getPossibleCountries();
    }

    /**
     * With a view, the error is shown at once and the pending value is cleared; 0 removes the
     * shown error. Without a view, it waits for newView.
     */
    public void setError(int errorText) {
        mErrorText = errorText;
        if (getView() != null) {
            if (mErrorText == 0) {
                mFieldValue.setError(null);
            } else {
                mFieldValue.setError(mFieldValue.getContext().getString(errorText));
            }
            mErrorText = 0;
        }
    }

    public void setPossibleCountries(int[] countryIds, Context context) {
        if (mFieldValue != null) {
            mFieldValue.removeTextChangedListener(mTextWatcher);
        }
        // afterTextChanged always delegates to this field, so replacing it is enough to change the
        // country set it checks against.
        mTextWatcher = new PhoneNumberWatcher(context, countryIds);
        mTextWatcher.setCountryListener(this);
        // When a view exists, re-setting the same value rewrites the widget text, which runs it
        // through the new watcher and refreshes the found flag.
        setFieldValue(getFieldValue());
    }
}
