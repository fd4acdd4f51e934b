/*
 * Base for payment fields edited through a single EditText. newView inflates the layout from
 * getViewId, takes the EditText from it with getEditTextFromNewView, fills in label, hint, helper
 * text and the text from getText, then registers for selection changes. The last reported
 * selection is kept and restored when the view is rebuilt or focus is requested. Error methods
 * write both to the EditText and to an accessibility description wrapping it; they and the focus
 * methods expect a view to exist.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fasterxml.jackson.annotation.JsonIgnore;


import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.payment.PaymentField;
import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.widget.EditTextWithErrorFix;
import ru.mw.widget.MaterialTextViewMultiLabel;

import rx.Observable;

public abstract class EditTextField<T> extends PaymentField<T> implements EditTextWithErrorFix.OnSelectionChangedListener {
    /**
     * Last selection range reported through onSelectionChanged; it survives clearView, so a
     * rebuilt view can restore the cursor.
     */
    private int mStartSelection;
    private int mEndSelection;
    private EditText mEditText;
    /**
     * Created together with mEditText in setEditText, so it always wraps the EditText that was
     * set.
     */
    private AccessibilityDescription mDescriptionManager;

    public EditTextField() {
    }

    public EditTextField(String fieldName, String title) {
        super(fieldName, title);
    }

    public EditTextField(GetProviderInfoRequest.ProviderField field) {
        super(field);
    }

    @Override
    public Observable<? extends FieldGroup2> convertToNewField() {
        // The converted field starts with an empty value rather than the current one.
        return Observable.just(new FieldGroup2<>(new StringField(getName(), getTitle(), "", getHint())));
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        if (getEditText() != null) {
            EditText editText = getEditText();
            // MaterialTextViewMultiLabel is checked first; EditText types that are neither class
            // are left unchanged.
            if (editText instanceof MaterialTextViewMultiLabel) {
                MaterialTextViewMultiLabel editTextWithError = (MaterialTextViewMultiLabel) editText;
                editTextWithError.setFloatingLabelText(getTitle());
                editTextWithError.setHint(getTitle());
            } else if (editText instanceof EditTextWithErrorFix) {
                EditTextWithErrorFix editTextWithError = (EditTextWithErrorFix) editText;
                editTextWithError.setFloatingLabelText(getTitle());
                editTextWithError.setHint(getTitle());
            }
        }
    }

    public abstract String getText(Context context);

    @Override
    protected void enableEditing() {
        if (getEditText() != null) {
            getEditText().setEnabled(true);
        }
    }

    @Override
    protected void disableEditing() {
        if (getEditText() != null) {
            getEditText().setEnabled(false);
        }
    }

    @Override
    public void showError(int errorResId) {
        // Assumes a view exists. The error text set on the EditText is also passed to the
        // description manager, so accessibility output reports it.
        getEditText().setError(getView().getContext().getString(errorResId));
        getDescriptionManager().setErrorText(getEditText().getError());
    }

    public void showError(String errorText) {
        getEditText().setError(errorText);
        getDescriptionManager().setErrorText(getEditText().getError());
    }

    @Override
    public void hideError() {
        getEditText().setError(null);
        getDescriptionManager().setErrorText(getEditText().getError());
    }

    @Override
    public void onSelectionChanged(EditTextWithErrorFix view, int start, int end) {
        mStartSelection = start;
        mEndSelection = end;
    }

    @JsonIgnore
    public final EditText getEditText() {
        return mEditText;
    }

    public AccessibilityDescription getDescriptionManager() {
        return mDescriptionManager;
    }

    @JsonIgnore
    public EditText getEditTextFromNewView(View newView) {
        // Default assumes the inflated root is itself the EditText; a subclass with a different
        // layout overrides this to find it.
        return (EditText) newView;
    }

    @JsonIgnore
    public void setEditText(EditText editText) {
        mEditText = editText;
        mDescriptionManager = new AccessibilityDescription(editText);
    }

    public int getViewId() {
        return R.layout.payment_list_edit_view;
    }

    @Override
    public void applyHint(String hint) {
        if (getView() != null) {
            // The cast requires the EditText to be a MaterialTextViewMultiLabel whenever a view
            // exists.
            EditText editTextWithError = (MaterialTextViewMultiLabel)getEditText();
            ((MaterialTextViewMultiLabel) editTextWithError).setHelperText(getHint());
        }
    }

    @Override
    public void internalRequestFocus() {
        EditText editText = getEditText();
        editText.requestFocus();
        // The saved range may be stale if the text shrank, so when its end lies past the text the
        // cursor goes to the end instead. A saved range of 5 to 8 over a 6-character text puts the
        // cursor at 6.
        if (mEndSelection <= editText.getText().length()) {
            editText.setSelection(mStartSelection, mEndSelection);
        } else {
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override
    public void internalRequestShowKeyboard() {
        InputMethodManager imm = (InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getEditText(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View newView = LayoutInflater.from(context).inflate(getViewId(), parent, false);
        setEditText(getEditTextFromNewView(newView));
        // The EditText taken from the layout must be an EditTextWithErrorFix for this cast.
        EditTextWithErrorFix editTextWithError = (EditTextWithErrorFix) getEditText();
        editTextWithError.setFloatingLabelText(getTitle());
        editTextWithError.setHint(getTitle());
        editTextWithError.setHelperText(getHint());
        editTextWithError.refreshLabels();
        editTextWithError.setText(getText(context));
        // The saved selection is applied only if it fits the new text; otherwise the cursor stays
        // where setText left it.
        if (mEndSelection <= editTextWithError.getText().length()) {
            editTextWithError.setSelection(mStartSelection, mEndSelection);
        }
        // Registering only after text and selection are restored keeps setText from overwriting
        // the saved range before it is applied.
        editTextWithError.setOnSelectionChangedListener(this);
        editTextWithError.setEnabled(isEditable());
        editTextWithError.setOnFocusChangeListener(ListenerWrappers.wrapOnFocusChangeListener(this));
        return newView;
    }

    @Override
    public void clearView() {
        super.clearView();
        // Drops the EditText reference so later null checks see no view; the description manager
        // and saved selection are kept.
        mEditText = null;
    }

    @Override
    public void internalClearFocus() {
        getEditText().clearFocus();
    }

    @Override
    public boolean internalIsFocused() {
        return getEditText().isFocused();
    }
}
