/*
 * Wraps a StringField as a user input event; the reference is stored as given and read back only
 * through the getter.
 */
package ru.mw.sinaprender.model.events.userinput;

import ru.mw.sinaprender.entity.fields.dataTypes.StringField;

public class FieldValueEvent extends UserInputEvent {
    private StringField fieldValue;

    public FieldValueEvent(StringField f) {
        this.fieldValue = f;
    }

    public StringField getFieldValue() {
        return fieldValue;
    }
}
