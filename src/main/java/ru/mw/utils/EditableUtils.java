package ru.mw.utils;

import android.text.Editable;

public class EditableUtils {
    // Reverses the text in place by moving the last character to each position in turn
    public static void reverse(Editable editable) {
        for (int i = 0; i < editable.length(); i++)
        {
            // For "abc" the text becomes "cab", then "cba", then stays "cba" on the last pass.
            editable.replace(i, i, editable.subSequence(editable.length() - 1, editable.length()));
            editable.delete(editable.length() - 1, editable.length());
        }
    }

    // Drops the spans left on the text, keeping its characters: WildcardMask calls it before and
    // after applying a mask and then reads the text back.
    public static void clearEditable(Editable editable) {
        editable.clearSpans();
    }
}
