/*
 * Combines child conditions with logical AND: the result is true only when every child's
 * filterElements returns true, and an empty child list yields true.
 */
package ru.mw.sinaprender.entity.conditions;

import java.util.ArrayList;
import java.util.List;

import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.FormField;

public class AndCondition<T extends FormField> extends GroupCondition<T> {

    public AndCondition(String key, List<FieldNode> conditions) {
        super(key, conditions);
    }

    @Override
    protected boolean applyFieldValue(T field, boolean isEnabled) {
        boolean res = true;
        for (FieldNode condition : conditions) {
            // Each child evaluates itself; the field argument is not consulted, and the scan stops
            // at the first false.
            res = condition.filterElements(new ArrayList<>(), isEnabled);
            if (!res) {
                break;
            }
        }
        return res;
    }
}
