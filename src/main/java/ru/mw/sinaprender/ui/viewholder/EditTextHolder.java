/*
 * Base holder for single text fields on a TextInputLayout. onBind copies the field's title, helper
 * text, value, input flags, enabled state and error into the views. The text watcher runs the
 * field's WildcardMask over each edit and posts the result through postInput. It then either
 * schedules throttled validation for persistent fields or clears the error. boundField is shared
 * by the watcher, focus listener and validation, and it must be set before the editor text is,
 * since the watcher ignores edits while it is null.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import ru.mw.R;
import ru.mw.logger.QLoggerKt;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.WildcardMask;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.TypefaceCache;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class EditTextHolder extends FieldViewHolder<StringField> {

    /**
     * The field last passed to onBind; null until the first bind, and read by the watcher, focus
     * listener and delayed validation at the moment each runs.
     */
    protected FormField boundField;

    protected EditText editText;
    protected TextInputLayout inputLayout;

    private AccessibilityDescription descriptionManager;

    private PublishSubject<StringField> validationSubject;
    private Subscription throttleSubscription;

    /**
     * Guards the watcher against its own edit: replacing the text re-enters afterTextChanged
     * synchronously.
     */
    private boolean updatingText = false;

    private TextWatcher textWatcher = null;

    public EditTextHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> onUserInput) {
        super(itemView, parent, adapter, onUserInput);
        editText = (EditText) itemView.findViewById(R.id.value);
        inputLayout = (TextInputLayout) itemView.findViewById(R.id.edit_text_wrap);
        inputLayout.setHintEnabled(true);
        inputLayout.setHintAnimationEnabled(true);
        // Attached through the overridable getTextWatcher, so subclasses can supply their own
        // watcher.
        editText.addTextChangedListener(getTextWatcher());
        Typeface typeface = TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO);
        editText.setTypeface(typeface);
        // Any focus listener already on the editor is kept and called first, before analytics are
        // reported.
        View.OnFocusChangeListener originFocusChangeListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(originFocusChangeListener, v, hasFocus));
        descriptionManager = new AccessibilityDescription(editText);
    }

    /**
     * Validation waits until 500 ms pass with no new change, so errors appear only after typing
     * pauses. observeOn moves the delayed emission back to the main thread before it touches
     * views. The field bound by then is checked: the one handed in is bound before the last change,
     * whose own bind is still pending.
     */
    private void scheduleValidation(StringField field) {
        if (validationSubject == null) {
            validationSubject = PublishSubject.create();
            throttleSubscription = validationSubject
                    .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changed -> showValidation((StringField) boundField));
        }
        validationSubject.onNext(field);
    }

    private void onFocusChanged(View.OnFocusChangeListener listener, View v, boolean hasFocus) {
        if (listener != null) {
            listener.onFocusChange(v, hasFocus);
        }
        FormField formField = boundField;
        if (formField != null) {
            formField.reportAnalytics(hasFocus);
        }
    }

    private void clearError() {
        inputLayout.setErrorEnabled(false);
        getDescriptionManager().setErrorText(null);
    }

    private void showValidation(StringField field) {
        // An empty single-line field shows no error even if invalid; a multi-line field is checked
        // even when empty.
        if ((editText.getText().length() > 0 || field.isMultiLine()) && !field.validate()) {
            inputLayout.setError(field.getErrorMessage());
            getDescriptionManager().setErrorText(field.getErrorMessage());
        } else {
            clearError();
        }
    }

    public void setAllCaps(boolean isAllCaps){
        if(isAllCaps) {
            // Rebuilds the filter array from the current one, so filters added elsewhere, such as
            // the trim filter, are kept; each call with true appends one more AllCaps.
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
            InputFilter allCaps = new InputFilter.AllCaps();
            filters.add(allCaps);
            editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
        } else {
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
            if(filters.size() == 0){
                return;
            }
            // Removes every AllCaps instance, however many earlier calls added.
            for (Iterator<InputFilter> it = filters.iterator(); it.hasNext(); ) {
                InputFilter ins = it.next();
                if(ins instanceof InputFilter.AllCaps){
                    it.remove();
                }
            }
            editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
        }
    }

    public TextWatcher getTextWatcher() {
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    FormField formField = boundField;
                    if (formField == null) {
                        return;
                    }
                    if (!updatingText) {
                        updatingText = true;
                        WildcardMask wc = boundField.getFormatter();
                        if (wc != null) {
                            String formatted = wc.format(s.toString());
                            // Replaced only when the mask output differs, so text already in mask
                            // form causes no extra edit or nested callback.
                            if (!s.toString().equals(formatted)) {
                                s.replace(0, s.length(), formatted);
                            }
                        }
                        updatingText = false;
                        // Posted once per user edit, after masking, with the masked text.
                        postInput(boundField.getFieldName(), s.toString());
                    }
                    // Runs in nested calls too. For persistent fields every edit restarts the 500
                    // ms wait; for others any shown error is cleared at once.
                    if (((StringField) boundField).isPersistent()) {
                        scheduleValidation((StringField) boundField);
                    } else {
                        clearError();
                    }
                }
            };
        }
        return textWatcher;
    }

    public void addTrimFilter() {
        InputFilter trimFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Strips trailing spaces only from text inserted at the end of the current
                // content. Typing "abc " at the end yields "abc", while a space inserted mid-text
                // is kept. stripEnd removes only the space character, so a trailing tab stays.
                // Returning null accepts the source as is.
                if (source.length() > 0 && Character.isWhitespace(source.charAt(source.length() - 1)) && dstart == dest.length()) {
                    return StringUtils.stripEnd(source.toString(), " ");
                }
                return null;
            }
        };
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(trimFilter);
        InputFilter[] arrayFilter = new InputFilter[filters.size()];
        filters.toArray(arrayFilter);
        editText.setFilters(arrayFilter);
    }

    @Override
    public void onBind(StringField item) {
        boolean maxLengthChanged = boundField == null || item.getMaxLength() != boundField.getMaxLength();
        // Set before setText below, so the watcher fired by it sees this field and posts its
        // value.
        boundField = item;
        inputLayout.setHint(item.getTitle());
        inputLayout.setHelperText(item.getValue3());
        // The editor is rewritten only on the first bind, a max-length change, or text differing
        // from the field's value. Rebinding with the value just typed therefore leaves text,
        // cursor and error untouched.
        if (maxLengthChanged || !editText.getText().toString().equals(item.getValueSubject().getValue())) {
            editText.setText((CharSequence) item.getValueSubject().getValue());
            inputLayout.setError(null);
            getDescriptionManager().setErrorText(null);
            inputLayout.getEditText().setSingleLine(!item.isMasked());
            // Failure to apply the password transformation is logged with the adapter's current
            // id, then rethrown, so the bind still fails.
            if ("numeric_password".equals(item.getInputType())) {
                try {
                    inputLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                } catch (Exception ex) {
                    HashMap<String, String> data = new HashMap<String, String>() {
                        {
                            put("providerId", String.valueOf(fieldsAdapter.getCurrentId()));
                        }
                    };
                    QLoggerKt.getLogger().logExceptionWithExtras("TransformationMethodException", "EditTextHolder", ex, data);
                    throw ex;
                }
            }
        }
        getDescriptionManager().setHintText(item.getTitle());
        getDescriptionManager().setViewName(item.getFieldName());
        // A cursor left at position 0 after a bind is moved to the end of non-empty text.
        if (editText.getSelectionEnd() == 0 && editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
        // Input flags are applied only when the subclass does not fix them and they differ from
        // the current type, so an unchanged type is not set again.
        if (!isInputTypeFixed() && editText.getInputType() != item.getEffectiveInputFlags()) {
            editText.setRawInputType(item.getEffectiveInputFlags());
        }
        inputLayout.setEnabled(item.isActive());
        updateTextColor(item);
        // Validation on bind is immediate, unlike the throttled check after edits.
        showValidation(item);
        if (item.consumePending()) {
            editText.requestFocus();
        }
    }

    protected void updateTextColor(StringField field) {
        editText.setTextColor(editText.getContext().getResources().getColor(field.isActive() ? R.color.black_85 : R.color.black_40));
    }

    @Override
    protected void unbind() {
        // Nulling the subject makes the next scheduleValidation build a new subscription.
        if (throttleSubscription != null) {
            throttleSubscription.unsubscribe();
            validationSubject = null;
        }
    }

    /**
     * Subclasses return true to keep their own input type; onBind then never calls
     * setRawInputType.
     */
    protected boolean isInputTypeFixed() {
        return false;
    }

    public AccessibilityDescription getDescriptionManager() {
        return descriptionManager;
    }

    public void focus() {
        editText.requestFocus();
    }

    public void setError(String errorText) {
        inputLayout.setError(errorText);
    }

    public void setFooterText(String text) {
        inputLayout.setHelperText(text);
    }
}
