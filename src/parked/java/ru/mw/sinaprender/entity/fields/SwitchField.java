/*
 * Wraps SwitchData in the generic Field type, adding nothing beyond the base constructor.
 */
package ru.mw.sinaprender.entity.fields;

import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.fields.dataTypes.SwitchData;

public class SwitchField extends Field<SwitchData> {

    public SwitchField(SwitchData data) {
        super(data);
    }

}
