/*
 * Minimal form field with only a name, title and text; copies are rebuilt from those three values.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.sinaprender.entity.FormField;

public class PlainField extends FormField {

    public PlainField(String fieldName, String title, String text) {
        super(fieldName, title, text);
    }

    @Override
    protected FormField createCopy() {
        return new PlainField(fieldName, title, text);
    }
}
