package ru.mw.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells a clearable field (ClearableEditText, ClearableMaterialEditText) that its text changed, so
 * that it can show or hide its clear icon.
 */
public class ClearTextWatcher implements TextWatcher {

    private final TextChangeListener listener;

    public ClearTextWatcher(TextChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // After the text is set, so a field's other watchers (an amount's parser) have read it.
        listener.onTextChanged(s == null ? "" : s.toString());
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
