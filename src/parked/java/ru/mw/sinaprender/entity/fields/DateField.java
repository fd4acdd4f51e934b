/*
 * Wraps DateData in the generic Field type, adding nothing beyond the base constructor.
 */
package ru.mw.sinaprender.entity.fields;

import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.fields.dataTypes.DateData;

public class DateField extends Field<DateData> {

    public DateField(DateData data) {
        super(data);
    }

}
