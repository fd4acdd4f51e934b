/*
 * Required form field with an optional bottomRounding flag; each construction puts
 * handleBottomRounding = true into the extras, whatever the flag is.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.sinaprender.entity.FormField;

public class RoundedField extends FormField {

    private boolean bottomRounding;

    public RoundedField(String fieldName, String title, String text) {
        // Defaults bottomRounding to false.
        this(fieldName, title, text,false);
    }

    public RoundedField(String fieldName, String title, String text, boolean bottomRounding) {
        super(fieldName, title, text);
        this.bottomRounding = bottomRounding;
        setRequired(true);
        getExtras().putBoolean("handleBottomRounding", true);
    }

    @Override
    protected FormField createCopy() {
        // Rebuilding through the constructor reapplies the required flag and the extras entry.
        return new RoundedField(fieldName, title, text, bottomRounding);
    }

    public boolean isBottomRounding() {
        return bottomRounding;
    }
}
