/*
 * Fixed-key node at the top of the condition tree; both overrides return true regardless of input,
 * so it never disables or filters anything.
 */
package ru.mw.sinaprender.entity.conditions;

import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.FormField;
import sina.visitor.SinaStore;

/**
 * Данное условие всегда возвращает true. Используется как корневой узел дерева условий.
 */
public class RootCondition<T extends FormField> extends FieldNode<T> {

    public RootCondition(SinaStore registry) {
        super("fields_provider_root_field");
        // The store is set at construction, so no separate setRegistry call is needed.
        setRegistry(registry);
    }

    @Override
    protected boolean computeEnabled(boolean isDataLoading) {
        return true;
    }

    @Override
    protected boolean applyFieldValue(T field, boolean isEnabled) {
        return true;
    }
}
