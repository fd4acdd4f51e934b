/*
 * Text field holder that works on a ClearableMaterialEditText without a TextInputLayout, so hint,
 * floating label, error and accessibility text all go to the editor itself. onBind copies the
 * field into the view, the watcher masks each edit and posts it, and a 500 ms throttled stream
 * validates. Here validation is throttled on bind as well as after every edit. It checks the field
 * carried by the stream rather than re-reading boundField.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.WildcardMask;
import ru.mw.widget.ClearableMaterialEditText;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class EditTextHolderNoTil extends FieldViewHolder<StringField> {

    protected FormField boundField;

    protected ClearableMaterialEditText editText;

    private PublishSubject<StringField> validationSubject;
    private Subscription throttleSubscription;

    private boolean updatingText = false;

    private TextWatcher textWatcher = null;

    public EditTextHolderNoTil(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> onUserInput) {
        super(itemView, parent, adapter, onUserInput);
        editText = (ClearableMaterialEditText) itemView.findViewById(R.id.input);
        editText.addTextChangedListener(getTextWatcher());
        // Replaces any focus listener set before; it only reports focus changes to the bound
        // field's analytics.
        editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void scheduleValidation(StringField field) {
        if (validationSubject == null) {
            validationSubject = PublishSubject.create();
            // Each new field or edit restarts the 500 ms wait; observeOn returns the emission to
            // the main thread before views are touched.
            throttleSubscription = validationSubject
                    .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showValidation);
        }
        validationSubject.onNext(field);
    }

    private void showValidation(StringField field) {
        if ((editText.getText().length() > 0 || field.isMultiLine()) && !field.validate()) {
            editText.setError(field.getErrorMessage());
            // The error text read back from the editor is mirrored into the accessibility
            // description.
            editText.getDescriptionManager().setErrorText(editText.getError());
        } else {
            editText.setError(null);
            editText.getDescriptionManager().setErrorText(null);
        }
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        FormField formField = boundField;
        if (formField != null) {
            formField.reportAnalytics(hasFocus);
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
                    // The guard skips masking and posting in the nested call that s.replace
                    // triggers; only the outer call posts, with the masked text.
                    if (!updatingText) {
                        updatingText = true;
                        WildcardMask wc = boundField.getFormatter();
                        if (wc != null) {
                            String formatted = wc.format(s.toString());
                            if (!s.toString().equals(formatted)) {
                                s.replace(0, s.length(), formatted);
                            }
                        }
                        updatingText = false;
                        postInput(boundField.getFieldName(), s.toString());
                    }
                    // Runs on every call, nested ones included, so validation waits until edits
                    // stop for 500 ms.
                    scheduleValidation((StringField) boundField);
                }
            };
        }
        return textWatcher;
    }

    @Override
    public void onBind(StringField item) {
        boolean maxLengthChanged = boundField == null || item.getMaxLength() != boundField.getMaxLength();
        // Assigned before setText, so the watcher fired by it posts this field's value.
        boundField = item;
        editText.getDescriptionManager().setViewName(item.getFieldName());
        // Hint, label, text and error are reset only on the first bind, a max-length change, or a
        // value differing from the editor's text; otherwise rebinding keeps what is shown.
        if (maxLengthChanged || !editText.getText().toString().equals(item.getValueSubject().getValue())) {
            editText.setHint(item.getTitle());
            editText.setFloatingLabelText(item.getTitle());
            editText.setText((CharSequence) item.getValueSubject().getValue());
            editText.setError(null);
            editText.getDescriptionManager().setErrorText(null);
            editText.getDescriptionManager().setHintText(editText.getHint());
            editText.getDescriptionManager().setHelperText(editText.getHelperText());
        }

        if (!isInputTypeFixed() && editText.getInputType() != item.getEffectiveInputFlags()) {
            editText.setRawInputType(item.getEffectiveInputFlags());
        }
        updateTextColor(item);
        editText.setEnabled(item.isActive());
        // Even a freshly bound field waits 500 ms before its error appears.
        scheduleValidation(item);
        if (item.consumePending()) {
            editText.requestFocus();
        }
    }

    protected void updateTextColor(StringField field) {
        editText.setTextColor(editText.getContext().getResources().getColor(field.isActive() ? R.color.black_85 : R.color.black_40));
    }

    @Override
    protected void unbind() {
        if (throttleSubscription != null) {
            // Dropping the subject lets the next scheduleValidation subscribe anew.
            throttleSubscription.unsubscribe();
            validationSubject = null;
        }
    }

    /**
     * Subclasses return true to stop onBind applying the field's input flags.
     */
    protected boolean isInputTypeFixed() {
        return false;
    }

    public void focus() {
        editText.requestFocus();
    }
}
