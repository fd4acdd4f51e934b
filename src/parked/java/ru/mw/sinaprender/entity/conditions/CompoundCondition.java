/*
 * Groups several conditions under one condition and links it to every field that its leaf
 * conditions refer to. Nested groups are walked recursively to gather leaf keys, and the search
 * provider is handed to all children before being stored on this object.
 */
package ru.mw.sinaprender.entity.conditions;

import java.util.ArrayList;
import java.util.List;

import ru.mw.sinaprender.FieldsProvider;
import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.sinaprender.model.FieldsProviderSearchProvider;

abstract public class CompoundCondition<T extends FieldData> extends Condition<T> {
    protected List<Condition> conditions;

    public CompoundCondition(String key, List<Condition> conditions) {
        super(key);
        this.conditions = conditions;
    }

    /**
     * Any child reporting isWildcard is treated as a compound group and recursed into; other
     * children contribute their key.
     */
    private void collectFieldNames(ArrayList<String> result) {
        for (Condition condition : conditions) {
            if (condition.isWildcard()) {
                ((CompoundCondition) condition).collectFieldNames(result);
            } else {
                result.add(condition.getKey());
            }
        }
    }

    @Override
    public boolean isWildcard() {
        return true;
    }

    @Override
    public void attachToProvider(FieldsProvider fieldsProvider) {
        ArrayList<String> fieldNames = new ArrayList<>();
        collectFieldNames(fieldNames);
        // This group is attached to each field found under the key, and registered with the
        // provider under that key even when the key is null.
        for (String key : fieldNames) {
            if (key != null) {
                for (Field field : searchProvider.getFields(key)) {
                    field.addCondition(this);
                }
            }
            searchProvider.putCondition(key, this);
        }
    }

    @Override
    public void setSearchProvider(FieldsProviderSearchProvider searchProvider) {
        for (Condition condition : conditions) {
            condition.setSearchProvider(searchProvider);
        }
        super.setSearchProvider(searchProvider);
    }
}
