/*
 * Always-true condition bound to a fixed root key, with its search provider set at construction;
 * both evaluate overloads return true regardless of field or force flag.
 */
package ru.mw.sinaprender.entity.conditions;

import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.model.FieldsProviderSearchProvider;

public class DummyCondition<T extends FieldData> extends Condition<T> {
    public DummyCondition(FieldsProviderSearchProvider searchProvider) {
        super("fields_provider_root_field");
        setSearchProvider(searchProvider);
    }

    @Override
    protected boolean evaluate(T field, boolean force) {
        return true;
    }

    @Override
    protected boolean evaluate(boolean force) {
        return true;
    }
}
