/*
 * Base data for editable text fields: adds a hint and an enabled2 flag to the key, title and value
 * held by FieldData, and copies and compares both.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.sinaprender.entity.FieldData;

public class EditTextData extends FieldData {
    protected boolean enabled2 = true;
    protected final String hint;

    public EditTextData(String key, String title, String value, String hint) {
        super(key, title, value);
        this.hint = hint;
    }

    @Override
    public FieldData newInstance() {
        // The constructor has no enabled2 parameter, so the flag is copied afterwards.
        EditTextData result = new EditTextData(key, title, value, hint);
        result.enabled2 = this.enabled2;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps a subclass instance from ever equalling a plain
        // EditTextData.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        EditTextData that = (EditTextData) o;

        if (enabled2 != that.enabled2) return false;
        return hint != null ? hint.equals(that.hint) : that.hint == null;

    }
}
