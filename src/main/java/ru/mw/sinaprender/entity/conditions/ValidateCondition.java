/*
 * Condition node whose result is the field's own validate() outcome; the isEnabled flag is
 * ignored.
 */
package ru.mw.sinaprender.entity.conditions;

import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.FormField;

public class ValidateCondition<T extends FormField> extends FieldNode<T> {

    public ValidateCondition(String key) {
        super(key);
    }

    @Override
    protected boolean applyFieldValue(T field, boolean isEnabled) {
        return field.validate();
    }
}
