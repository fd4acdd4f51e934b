/*
 * Wraps ExpDateData in the generic Field type, adding nothing beyond the base constructor.
 */
package ru.mw.sinaprender.entity.fields;

import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.fields.dataTypes.ExpDateData;

public class ExpDateField extends Field<ExpDateData> {
    public ExpDateField(ExpDateData data) {
        super(data);
    }
}
