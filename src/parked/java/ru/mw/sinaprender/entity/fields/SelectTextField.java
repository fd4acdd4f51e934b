/*
 * Wraps SelectTextData in the generic Field type, adding nothing beyond the base constructor.
 */
package ru.mw.sinaprender.entity.fields;

import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.fields.dataTypes.SelectTextData;

public class SelectTextField extends Field<SelectTextData> {

    public SelectTextField(SelectTextData data) {
        super(data);
    }

}
