/*
 * A text field whose input is shaped by a WildcardMask while typing and checked against a regular
 * expression. afterTextChanged runs the text through the mask on a copy, filtering when backwards
 * is set and validating otherwise, then writes the copy back. mEditing guards the nested watcher
 * call, and onFormattingFinished is a hook called after each completed pass. checkValue and
 * toProtocol use the value with the mask's static symbols stripped when stripping is on. setMask
 * swaps in a new formatter and reapplies the current value to an existing view.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.utils.WildcardMask;

public class MaskedField extends EditTextStringField {

    public static final int LENGTH_UNLIMITED = -1;
    protected WildcardMask mInputMaskFormatter;
    private boolean mEditing = false;
    private String mRegexp;
    // -1 means the input type is taken from the mask formatter
    private int mInputType = -1;
    private boolean mIsMultiLine = false;

    /**
     * When true, typing filters through the mask, and forceReformat uses formatString instead of
     * format.
     */
    private boolean mIsBackwards = false;
    /**
     * Maximum length, or LENGTH_UNLIMITED (-1) when none. setMask compares it to decide whether to
     * rebuild.
     */
    private int mMaxLength;

    protected MaskedField() {
        super();
    }


    public MaskedField(String name, String title, String regexp) {
        this(name, title, null, regexp);
    }


    public MaskedField(String name, String title, String mask, String regexp) {
        super(name, title);

        mRegexp = prettifyMask(regexp);
        mInputMaskFormatter = new WildcardMask(mask);
    }

    public MaskedField(String name, String title, String mask, String regexp, int maxLength) {
        this(name, title, mask, regexp);
        mMaxLength = maxLength;
    }

    public MaskedField(GetProviderInfoRequest.ProviderField providerField) {
        super(providerField);

        mRegexp = prettifyMask(providerField.regex);
        // A missing length becomes LENGTH_UNLIMITED.
        mMaxLength = providerField.length != null ? providerField.length : LENGTH_UNLIMITED;
        mInputMaskFormatter = new WildcardMask(providerField.mask);
    }

    /**
     * Escapes each parenthesis not already preceded by a backslash, so a(b) becomes a\(b\) and
     * matches literal parentheses instead of grouping. The exact patterns \w+ and \w* become .+
     * and .*, which accept any characters. Null or empty input is returned unchanged.
     */
    private static String prettifyMask(String mask) {
        if (!TextUtils.isEmpty(mask)) {
            mask = mask.replaceAll("(?<!\\\\)\\(", "\\\\(").replaceAll("(?<!\\\\)\\)", "\\\\)");
            if ("\\w+".equals(mask)) {
                mask = ".+";
            } else if ("\\w*".equals(mask)) {
                mask = ".*";
            }
        }
        return mask;
    }

    @Override
    public boolean checkValue() {
        // A null value is matched as an empty string, and an empty or null regexp accepts
        // anything.
        final String value = getFieldValueNoStaticSymbols();
        final String result = value == null ? "" : value;

        boolean patternsMatched = TextUtils.isEmpty(mRegexp) || result.matches(mRegexp);
        if (!patternsMatched && getView() != null) {
            // The message tells empty input apart from input that does not match.
            if (TextUtils.isEmpty(getFieldValueNoStaticSymbols())) {
                showError(R.string.paymentFieldErrorEmpty);
            } else {
                showError(R.string.paymentFieldErrorIncorrect);
            }
        }

        return patternsMatched;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        // Formats a copy, then replaces the whole text in one step. The replace triggers a nested
        // watcher call, which mEditing sends straight to the superclass without formatting again.
        Editable result = Editable.Factory.getInstance().newEditable(s);
        boolean mustCallFormattingFinished = false;

        if (!mEditing) {
            mEditing = true;

            if (mIsBackwards) {
                mInputMaskFormatter.filterEditable(result);
            } else {
                mInputMaskFormatter.validateEditable(result);
            }

            s.replace(0, s.length(), result);

            mEditing = false;
            mustCallFormattingFinished = true;
        }
        // The superclass runs on every call, the nested one included. onFormattingFinished runs
        // once per outer pass, after it.
        super.afterTextChanged(s);
        if (mustCallFormattingFinished) {
            onFormattingFinished();
        }
    }

    /**
     * All formatting happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public boolean checkValueForFavourites() {
        return checkValue();
    }

    @Override
    public void initFromBundleInternal(Bundle savedState, Context context) {
        if (!TextUtils.isEmpty(getName()) && savedState.containsKey(getName())) {
            // Saved text is reformatted through the current mask before being set.
            setFieldValue(mInputMaskFormatter.format(savedState.getString(getName())));
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        if (extras.containsKey(getName())) {
            setFieldValue(mInputMaskFormatter.format(extras.get(getName())));
        }
    }

    @Override
    public View newView(Context context, ViewGroup container) {
        View view = super.newView(context, container);
        // -1 means the mask's input kind is used; a value given to setInputType overrides it.
        getEditText().setRawInputType(mInputType == -1 ? mInputMaskFormatter.getKind() : mInputType);
        getEditText().setSingleLine(!mIsMultiLine);
        return view;
    }

    protected void onFormattingFinished() {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * With a view, the live text goes through the watcher path. Without one, a non-empty stored
     * value is formatted directly.
     */
    public void forceReformat() {
        if (getEditText() != null) {
            afterTextChanged(getEditText().getEditableText());
        } else {
            if (!TextUtils.isEmpty(getFieldValue())) {
                if (mIsBackwards) {
                    setFieldValue(mInputMaskFormatter.formatString(getFieldValue()));
                } else {
                    setFieldValue(mInputMaskFormatter.format(getFieldValue()));
                }
            }
        }
    }

    protected String getFieldValueNoStaticSymbols() {
        return getStripStaticSymbols() ? stripStaticSymbols(getFieldValue()) : getFieldValue();
    }

    public void setInputType(int type) {
        mInputType = type;
        if (getEditText() != null) {
            getEditText().setInputType(mInputType);
        }
    }

    public int getRawInputType() {
        return mInputMaskFormatter.getKind();
    }

    public void setIsMultiline(boolean isMultiline) {
        mIsMultiLine = isMultiline;
        if (getEditText() != null) {
            getEditText().setSingleLine(!mIsMultiLine);
        }
    }

    public void setMask(String regexp, int maxLength) {
        setMask(null, regexp, maxLength);
    }

    public void setMask(String mask, String regexp, int maxLength) {
        // Nothing changes unless the regexp or max length differs from the current ones. The
        // regexp must be non-null.
        if (!regexp.equals(getRegexp()) || (maxLength != getMaxLength()) ) {
            mRegexp = prettifyMask(regexp);
            mMaxLength = maxLength;

            mInputMaskFormatter = new WildcardMask(mask);

            if (getView() != null) {
                getEditText().setRawInputType(getRawInputType());
                // Reapplying the current value refreshes the view's text, and the input kind is
                // taken from the new mask.
                setFieldValue(getFieldValue());
            }
        }
    }

    public void setRegexp(String regexp) {
        setMask(regexp, LENGTH_UNLIMITED);
    }

    public String getRegexp() {
        return mRegexp;
    }

    public WildcardMask getInputMaskFormatter() {
        return mInputMaskFormatter;
    }

    protected WildcardMask getFormatter() {
        return mInputMaskFormatter;
    }

    public void setIsBackwards(boolean isBackwards) {
        mIsBackwards = isBackwards;
    }

    protected boolean isEditing() {
        return mEditing;
    }

    @Override
    public void toProtocol(PaymentRequest out) {
        if (!TextUtils.isEmpty(getFieldValue()) && !TextUtils.isEmpty(getName())) {
            // Sent under the field name. An empty value or a nameless field adds nothing.
            out.addExtra(getName(), getFieldValueNoStaticSymbols());
        }
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    private String stripStaticSymbols(String value) {
        if (value == null) {
            return "";
        } else {
            final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(value);
            // A null value becomes an empty string. Otherwise the formatter rewrites a spannable
            // copy with its flag set to true, and that text is returned.
            mInputMaskFormatter.formatEditable(stringBuilder, true);
            value = stringBuilder.toString();
            return value;
        }
    }
}
