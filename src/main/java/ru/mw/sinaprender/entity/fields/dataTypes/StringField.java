/*
 * Text field that adds a fixed value and editable, masked and persistent flags to the base form
 * field. Copies carry all three flags, and equality compares editable2, masked and value on top of
 * the base state.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.sinaprender.entity.FormField;

/**
 * Текстовое поле
 */
public class StringField extends FormField {

    /**
     * Final: set once by the constructor and read through getValue3.
     */
    protected final String value;

    /**
     * DayMonthField copies this flag but does not use it in isEditable.
     */
    protected boolean editable2 = true;

    private boolean masked = false;
    /**
     * Defaults to true and is not part of equals.
     */
    private boolean persistent = true;

    public StringField(String fieldName, String title, String text, String value){
        super(fieldName, title, text);
        this.value = value;
    }

    @Override
    public FormField createCopy() {
        StringField copy = new StringField(fieldName, title, text, value);
        copy.editable2 = this.editable2;
        copy.masked = this.masked;
        copy.persistent = this.persistent;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        StringField that = (StringField) o;

        if (editable2 != that.editable2) return false;
        if (masked != that.masked) return false;
        return value != null ? value.equals(that.value) : that.value == null;

    }

    public String getValue3() {
        return value;
    }

    public boolean isMasked() {
        return masked;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }
}
