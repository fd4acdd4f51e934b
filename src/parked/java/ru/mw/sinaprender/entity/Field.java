/*
 * A named form field that holds FieldData, an active flag and back-links to the conditions and
 * refs that read it. When a value is accepted or the active flag flips, it asks the search
 * provider to invalidate each linked condition and ref. setSearchProvider must therefore be called
 * before update or setActive.
 */
package ru.mw.sinaprender.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.mw.sinaprender.model.FieldsProviderSearchProvider;
import ru.mw.sinaprender.model.Modification;

public class Field<T extends FieldData> {
    private final String name;
    private T data;
    private Set<Condition<T>> conditions = new HashSet<>();
    private Set<Ref> refs = new HashSet<>();
    private FieldsProviderSearchProvider searchProvider;
    private boolean active = false;
    private int flags = 0;

    public Field(T data) {
        // A field with null data is the root and gets a fixed name. update dereferences data, so
        // it is not for that field.
        this.name = data == null ? "field_provider_root_field" : data.getKey();
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }

    /**
     * Compares validity before and after setValue, and adds a code-2 Modification under the data
     * key only when validity flips. A rejected value changes nothing and returns an empty list.
     */
    public ArrayList<Modification> update(String value) {
        ArrayList<Modification> modifications = new ArrayList<>();
        boolean previous = data.validate();
        boolean accept = data.setValue(value);
        if (accept) {
            boolean newState = data.validate();
            if (previous != newState) {
                modifications.add(new Modification(data.getKey(), 2));
            }
            // Linked conditions and refs are invalidated on every accepted value, even when
            // validity is unchanged.
            detachAll();
        }
        return modifications;
    }

    public void detachAll() {
        for (Condition<T> condition : conditions) {
            searchProvider.invalidateCondition(condition);
        }
        for (Ref ref : refs) {
            searchProvider.invalidateRef(ref);
        }
    }

    public void addCondition(Condition<T> condition) {
        conditions.add(condition);
    }

    public void removeCondition(Condition<T> condition) {
        conditions.remove(condition);
    }

    public boolean isActive() {
        return active;
    }

    private boolean updateActive(final boolean active) {
        // Reports whether the flag really changed. Condition records a Modification only when this
        // is true, and setActive invalidates only then.
        final boolean updated = this.active != active;
        this.active = active;
        return updated;
    }

    public boolean setActive(final boolean active) {
        boolean updated = updateActive(active);
        if (updated) {
            detachAll();
        }
        return updated;
    }

    public void setSearchProvider(FieldsProviderSearchProvider searchProvider) {
        this.searchProvider = searchProvider;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public void addRef(Ref ref) {
        refs.add(ref);
    }

    public void removeRef(Ref ref) {
        refs.remove(ref);
    }
}
