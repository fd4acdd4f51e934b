/*
 * Wraps RefFieldData in the generic Field type, adding nothing beyond the base constructor.
 */
package ru.mw.sinaprender.entity.fields;

import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.fields.dataTypes.RefFieldData;

public class RefField extends Field<RefFieldData> {

    public RefField(RefFieldData data) {
        super(data);
    }

}
