/*
 * Re-applies a wildcard mask to an edit field after each text change, through
 * WildcardMask.validateEditable.
 */
package ru.mw.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class MaskTextWatcher implements TextWatcher {

    private WildcardMask formatter;

    private String mask;

    /**
     * Set while the mask edits the Editable, so the afterTextChanged call those edits trigger
     * returns at once instead of recursing.
     */
    private Boolean updating = false;

    public MaskTextWatcher(String mask) {
        this.mask = mask;
        formatter = new WildcardMask(mask);
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable editable) {
        if (!updating) {
            synchronized (updating) {
                updating = true;
                formatter.validateEditable(editable);
                updating = false;
            }
        }
    }

    public String getMask() {
        return mask;
    }

}
