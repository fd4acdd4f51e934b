/*
 * A text field backed by a suggestions adapter, which exists only once both an account and a
 * suggestion source are known, in either order. Picking or typing a final suggestion spreads its
 * compound values into other fields of the holder. Existing fields are filled and watched, and
 * keys the holder lacks are added as constant fields. mSelectedSuggestion, mFieldsListeningTo and
 * mAddedFields record that spread so it can be undone once the text stops matching. setFieldset
 * must be called before a final suggestion is selected, because every spread and flush goes
 * through the holder.
 */
package ru.mw.payment.fields.elmevik;

import android.accounts.Account;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import ru.mw.R;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.SuggestionsAdapter;
import ru.mw.payment.fields.ConstantField;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.jalvanex.fieldfeature.FieldWithSuggestionSource;
import ru.mw.jalvanex.suggestions.Suggestion;

public class ELMEVIKSuggestionField extends ELMEVIKTextField implements FieldWithSuggestionSource, AdapterView.OnItemClickListener, OnFieldValueChangedListener, Filter.FilterListener {

    /**
     * The current choice; setFieldValue clears it when the text no longer equals its value.
     */
    private Suggestion mSelectedSuggestion;
    private String mSuggestionSource;
    private SuggestionsAdapter mSuggestionAdapter;
    private Account mAccount;
    /**
     * Existing fields filled from the final suggestion. Each one leaves this set on its own first
     * change (onValueChanged), so later resets spare values the user edited.
     */
    private HashSet<PaymentField> mFieldsListeningTo = new HashSet<>();
    private PaymentFieldsHolder mFieldset;
    /**
     * Constant fields this field added to the holder for compound keys it lacked; they are removed
     * on the next reset or flush.
     */
    private HashSet<ConstantField> mAddedFields = new HashSet<>();

    @JsonCreator
    public ELMEVIKSuggestionField(@JsonProperty("mask") String stripMask) {
        super(stripMask);
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> rawExtras, Context context) {
        // While the adapter is null, any setFieldValue call made during the restore skips
        // requestAdapter. A new adapter appears only when setSuggestionSource, or a first
        // setAccount, creates one.
        mSuggestionAdapter = null;
        super.initFromFavouriteExtrasInternal(rawExtras, context);
    }

    /**
     * Runs only when the selection has compound values. mFieldsListeningTo is left untouched, so
     * those fields keep this listener.
     */
    private void flushCompoundFields() {
        if (mSelectedSuggestion != null && mSelectedSuggestion.getCompoundValue() != null) {
            for (Map.Entry<String, String> compoundValue : mSelectedSuggestion.getCompoundValue().entrySet()) {
                PaymentField field = mFieldset.getFieldByName(compoundValue.getKey());
                // A field named by the entry's key is cleared; otherwise a field named by the
                // entry's key is removed.
                if (field != null) {
                    field.setFieldValue(null);
                } else {
                    field = mFieldset.getFields().findFieldByName(compoundValue.getKey());
                    if (field != null) {
                        mFieldset.getFields().remove(field);
                    }
                }
            }
            mFieldset.getFields().removeAll(mAddedFields);
            mAddedFields.clear();
        }
    }

    public void setFieldset(PaymentFieldsHolder fieldset) {
        mFieldset = fieldset;
    }

    /**
     * Called from setFieldValue when the text diverges; dependent fields are cleared before the
     * selection is forgotten.
     */
    private void invalidateCurrentSuggestion() {
        if (mSelectedSuggestion != null) {
            flushCompoundFields();
            mSelectedSuggestion = null;
        }
    }

    private void reloadFieldsOnSelectSuggestion(Suggestion suggestion) {
        mSelectedSuggestion = suggestion;
        // A final suggestion replaces the previous spread. Watched fields are released and
        // emptied, added constants are removed, and then each compound entry either fills an
        // existing field or adds a ConstantField. For example, entries {a=1, b=2} with only a in
        // the holder set a to 1 and add constant b.
        if (mSelectedSuggestion.isFinal()) {
            for (PaymentField field : mFieldsListeningTo) {
                field.removeListener(this);
                field.setFieldValue(null);
            }
            mFieldset.getFields().removeAll(mAddedFields);
            mAddedFields.clear();
            mFieldsListeningTo.clear();
            if (mSelectedSuggestion.getCompoundValue() != null) {
                for (Map.Entry<String, String> compoundValue : mSelectedSuggestion.getCompoundValue().entrySet()) {
                    PaymentField field = mFieldset.getFieldByName(compoundValue.getKey());
                    if (field != null) {
                        field.setFieldValue(compoundValue.getValue());
                        field.addListener(this);
                        mFieldsListeningTo.add(field);
                    } else {
                        field = new ConstantField(compoundValue.getKey(), compoundValue.getValue());
                        mFieldset.getFields().add(field);
                        mAddedFields.add((ConstantField) field);
                    }
                }
            }
        } else if (getEditText() != null) {
            AutoCompleteTextView editText = ((AutoCompleteTextView) getEditText());
            editText.setText(editText.getText());
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Reattaches the adapter after blockAdapter and refilters for the new value, passing no filter
     * listener, unlike setAccount and setSuggestionSource.
     */
    private void requestAdapter() {
        ((AutoCompleteTextView) getEditText()).setAdapter(mSuggestionAdapter);
        mSuggestionAdapter.filterSuggestions(getFieldValue(), null);
    }

    public void setAccount(Account account) {
        // Only the first account is kept; later calls do nothing. The adapter is built here only
        // if the source arrived first; otherwise setSuggestionSource builds it.
        if (mAccount == null) {
            mAccount = account;
            if (mSuggestionSource != null) {
                mSuggestionAdapter = new SuggestionsAdapter(mAccount, mSuggestionSource);
                if (getView() != null) {
                    ((AutoCompleteTextView) getEditText()).setAdapter(mSuggestionAdapter);
                    mSuggestionAdapter.setAutoCompleteView(((AutoCompleteTextView) getEditText()));
                    ((AutoCompleteTextView) getEditText()).setOnItemClickListener(this);
                    // Passing this lets onFilterComplete auto-select a suggestion that already
                    // matches the current text, such as a value set before the adapter existed.
                    mSuggestionAdapter.filterSuggestions(getFieldValue(), this);
                }
            }
        }
    }

    @Override
    public void setSuggestionSource(String suggestionSource) {
        mSuggestionSource = suggestionSource;
        if (mAccount != null) {
            mSuggestionAdapter = new SuggestionsAdapter(mAccount, mSuggestionSource);
            if (getView() != null) {
                ((AutoCompleteTextView) getEditText()).setAdapter(mSuggestionAdapter);
                ((AutoCompleteTextView) getEditText()).setOnItemClickListener(this);
                mSuggestionAdapter.filterSuggestions(getFieldValue(), this);
            }
        }
    }

    @Override
    public boolean validate() {
        // Accepts at once when a final suggestion is selected and still equals the text. Otherwise
        // an adapter item with the same value is selected as if clicked, and validity follows
        // whether it is final. No match, or no adapter, means invalid.
        if (mSelectedSuggestion != null && mSelectedSuggestion.isFinal() && mSelectedSuggestion.getValue().equals(getFieldValue())) {
            return true;
        }
        if (mSuggestionAdapter != null) {
            Suggestion s = null;
            for (int i = 0; i < mSuggestionAdapter.getCount(); i++) {
                s = (Suggestion) mSuggestionAdapter.getItem(i);
                if (getFieldValue().equals(s.getValue())) {
                    // The position doubles as the id. Parent and view are null because onItemClick
                    // reads only the position.
                    onItemClick(null, null, i, i);
                    return s.isFinal();
                }
            }
        }
        return false;
    }

    @Override
    public boolean checkValue() {
        // The fixed suggestion error replaces the parent's validator message; mValidator is not
        // consulted here.
        if (!validate()) {
            showError(R.string.errorSuggestionAdressInvalid);
            return false;
        }
        return true;
    }


    @Override
    public View newView(final Context context, ViewGroup root) {
        View view = super.newView(context, root);
        AutoCompleteTextView editText = ((AutoCompleteTextView) getEditText());
        if (mSuggestionAdapter != null) {
            editText.setAdapter(mSuggestionAdapter);
            mSuggestionAdapter.setAutoCompleteView(editText);
        }
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setLines(1);
        editText.setMaxLines(10);
        editText.setHorizontallyScrolling(false);
        // One typed character is enough to open the dropdown.
        editText.setThreshold(1);
        // This replaces the analytics click listener set in ELMEVIKTextField.newView.
        editText.setOnItemClickListener(this);
        editText.setDropDownVerticalOffset(-20);
        return view;
    }


    @Override
    public void setFieldValue(String value) {
        // When fieldValueIsNotSetsByUser() is false and a view exists, the adapter is detached
        // around the parent's update, then reattached and refiltered for the new text.
        if (!fieldValueIsNotSetsByUser() && getView() != null) {
            blockAdapter();
        }
        super.setFieldValue(value);
        if (!fieldValueIsNotSetsByUser() && getView() != null && mSuggestionAdapter != null) {
            requestAdapter();
        }
        // Any value that differs from the chosen suggestion undoes its spread, so dependent fields
        // are cleared when the text moves away from it.
        if (mSelectedSuggestion != null && !mSelectedSuggestion.getValue().equals(value)) {
            invalidateCurrentSuggestion();
        }
    }

    private void blockAdapter() {
        ((AutoCompleteTextView) getEditText()).setAdapter((SuggestionsAdapter) null);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Suggestion suggestion = (Suggestion) mSuggestionAdapter.getItem(position);
        reloadFieldsOnSelectSuggestion(suggestion);
    }

    @Override
    public void onFilterComplete(int count) {
        // Every item whose value equals the text is applied in turn, so with duplicates the last
        // match stays selected.
        for (int i = 0; i < count; i++) {
            Suggestion suggestion = (Suggestion) mSuggestionAdapter.getItem(i);
            if (getFieldValue().equals(suggestion.getValue())) {
                reloadFieldsOnSelectSuggestion(suggestion);
            }
        }
    }

    @Override
    public void onValueChanged(PaymentField<? extends Object> field) {
        // The first change to a filled field ends tracking, so the next final selection neither
        // empties that field nor listens to it again.
        field.removeListener(this);
        mFieldsListeningTo.remove(field);
    }


}
