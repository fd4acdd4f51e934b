package ru.mw.utils.formatting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Keeps an EditText's text matching a regex: an edit that breaks the match is undone. Watchers
 * on the same field and regex are equal, so a new one can remove an earlier one.
 */
public class RegexTextWatcher implements TextWatcher {

    private final EditText editText;
    private final String regex;
    private final Pattern pattern;
    private String previous = "";
    private boolean restoring;

    public RegexTextWatcher(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previous = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!restoring && !pattern.matcher(s).matches()) {
            restoring = true;
            try {
                s.replace(0, s.length(), previous);
            } finally {
                restoring = false;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegexTextWatcher && ((RegexTextWatcher) o).editText == editText
                && ((RegexTextWatcher) o).regex.equals(regex);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(editText) * 31 + regex.hashCode();
    }
}
