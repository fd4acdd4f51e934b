/*
 * Links a row of single-character EditText fields. Typing moves focus forward, clearing moves it
 * back, and extra characters spill into the next field. linkFields adds one TextWatcher to
 * current, and prev or next may be null at the ends of the chain. The watcher's two flags are
 * shared by its callbacks: beforeTextChanged sets overflowPending, onTextChanged acts on it, and
 * afterTextChanged trims the field and clears the flag.
 */
package ru.mw.authentication.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextChain {

    public static void linkFields(final EditText prev, final EditText current, final EditText next) {
        current.addTextChangedListener(new TextWatcher() {

            boolean overflowPending = false;
            // Turned off while the watcher rewrites current, so that its own setText does not run
            // this logic again.
            boolean listening = true;

            @Override
            public void afterTextChanged(Editable editable) {
                if (overflowPending && listening) {
                    listening = false;
                    // Keeps only the first character: if "5" gets a typed "7", the field becomes
                    // "57" and is trimmed back to "5", while "7" has already gone to next.
                    current.setText(editable.subSequence(0,1));
                    current.setSelection(current.length());
                    listening = true;
                    overflowPending = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Predicts the new length as the current length minus the removed count plus the
                // added count; typing into a full field gives 1 - 0 + 1 = 2, which is an overflow.
                if (listening && current.getText().length() - count + after > 1)
                    overflowPending = true;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (listening) {
                    if (overflowPending) {
                        if (next != null) {
                            next.requestFocus();
                            // Only the inserted characters, start to start+count, are passed on;
                            // next's own watcher then handles them.
                            next.setText(charSequence.subSequence(start, start + count));
                        }
                    } else {
                        // A length of 1 means the field was just filled. Any other length, such as
                        // 0 after deleting, moves focus back with the cursor at the end.
                        if (charSequence.length() == 1) {
                            if (next != null)
                                next.requestFocus();
                        } else {
                            if (prev != null) {
                                prev.requestFocus();
                                prev.setSelection(prev.length());
                            }
                        }
                    }
                }
            }
        });
    }
}
