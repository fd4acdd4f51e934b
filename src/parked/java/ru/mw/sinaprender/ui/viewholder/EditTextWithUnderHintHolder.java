/*
 * Extends the edit text holder with a hint line under the field. performBind shows the hint when
 * the field's value is set and validates, and hides it when validation fails. The hint text comes
 * from setUnderHint, or from a default string when that is empty, and it is read each time the
 * hint is shown.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.elmevik.model.fields.base.FieldData;
import ru.mw.elmevik.ui.events.fields.FieldEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class EditTextWithUnderHintHolder extends EditTextHolder {

    TextView underHintView;
    CharSequence hintText;

    public EditTextWithUnderHintHolder(View parent, ViewGroup container, FieldsAdapter adapter, Observer<FieldEvent> eventObserver) {
        super(parent, container, adapter, eventObserver);
        underHintView = (TextView) parent.findViewById(R.id.edit_text_under_hint);
        // Focus changes are only forwarded to focusListener, and nothing happens while it is null.
        editText.setOnFocusChangeListener(
                (v, hasFocus) -> {
                    if (focusListener != null) {
                        focusListener.onFocusChanged(hasFocus);
                    }
                }
        );
    }

    private CharSequence resolveHintText() {
        return TextUtils.isEmpty(hintText)
                ? itemView.getContext().getResources().getString(R.string.edit_text_under_hint_default_text)
                : hintText;
    }

    private void hideUnderHint() {
        underHintView.setVisibility(View.GONE);
    }

    private void showUnderHint() {
        underHintView.setVisibility(View.VISIBLE);
        underHintView.setText(resolveHintText());
    }

    public void setUnderHint(CharSequence hint) {
        // The hint is only stored here; the view picks it up the next time the hint is shown.
        hintText = hint;
    }

    public void setInputText(String s) {
        editText.setText(s);
    }

    public void setInputError(String error) {
        inputLayout.setError(error);
    }

    @Override
    public void performBind(FieldData data) {
        super.performBind(data);
        // A null value leaves the hint as the previous bind left it.
        if (data.getValue() != null) {
            if (data.validate()) {
                showUnderHint();
            } else {
                hideUnderHint();
            }
        }
    }
}
