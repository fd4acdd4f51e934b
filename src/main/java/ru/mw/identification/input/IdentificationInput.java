package ru.mw.identification.input;

/**
 * A value typed into one field of the identification form: the field's view id, its display
 * name (may be null) and the text.
 */
public class IdentificationInput {

    private final int fieldId;
    private final String fieldName;
    private final String value;

    public IdentificationInput(int fieldId, String fieldName, String value) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.value = value;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getValue() {
        return value;
    }
}
