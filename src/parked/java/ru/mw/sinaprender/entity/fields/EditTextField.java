/*
 * Wraps EditTextData in the generic Field type, adding nothing beyond the base constructor.
 */
package ru.mw.sinaprender.entity.fields;

import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.fields.dataTypes.EditTextData;

public class EditTextField extends Field<EditTextData> {

    public EditTextField(EditTextData data) {
        super(data);
    }
}
