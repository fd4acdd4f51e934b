/*
 * Condition that passes when the field validates, so fields not marked mandatory always pass.
 */
package ru.mw.sinaprender.entity.conditions;

import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.FieldData;

public class ValidityCondition<T extends FieldData> extends Condition<T> {
    public ValidityCondition(String key) {
        super(key);
    }

    @Override
    protected boolean evaluate(T field, boolean force) {
        return field.validate();
    }
}
