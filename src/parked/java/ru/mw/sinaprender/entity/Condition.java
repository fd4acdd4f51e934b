/*
 * A node in a condition tree. It tests the first active field found under its key and pushes its
 * state down to its fields, refs and sub-conditions when that state changes or force is set,
 * adding a Modification for each switch that took effect. A sub-condition is enabled only while
 * its parent's state is on. A disabled condition keeps its last result and does not re-evaluate.
 * Subclasses supply the test through evaluate(T, boolean), and setSearchProvider must come before
 * attachToProvider or evaluation.
 */
package ru.mw.sinaprender.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.FieldsProvider;
import ru.mw.sinaprender.model.FieldSlave;
import ru.mw.sinaprender.model.FieldsProviderSearchProvider;
import ru.mw.sinaprender.model.Modification;
import ru.mw.utils.Utils;

public abstract class Condition<T extends FieldData> implements FieldSlave, TermsProvider {

    private String key;

    private Set<Condition> subConditions = new HashSet<>();
    private Set<Field> fields = new HashSet<>();
    private Set<Ref> refs = new HashSet<>();
    private boolean result = false;
    private boolean lastState = false;
    private boolean enabled = true;
    private Terms terms;
    private int id;
    protected FieldsProviderSearchProvider searchProvider;

    public Condition(String key) {
        this.key = key;
    }

    @Override
    public final boolean applyModifications(ArrayList<Modification> modifications, final boolean force) {
        result = evaluate(force);
        // The pushed state needs both the evaluated result and enabled, so a disabled condition
        // always pushes off.
        boolean newState = result && enabled;
        // force pushes the state again even when it has not changed.
        if (newState != lastState || force) {
            Utils.debugLogTag("TREE_DEBUG", "C" + id + " <-- " + key + " become " + newState);
            lastState = newState;
            for (Field field : fields) {
                boolean updateResult = field.setActive(newState);
                if (updateResult) {
                    // Only fields whose active flag really flipped are recorded, with code 1 for
                    // on and 0 for off.
                    modifications.add(new Modification(field.getName(), newState ? 1 : 0));
                }
            }
            for (Ref ref : refs) {
                boolean updateResult = ref.setActive(newState);
                if (updateResult) {
                    modifications.add(new Modification(ref.getField().getName(), newState ? 1 : 0));
                }
            }
            // A child is enabled or disabled before it is applied, so every child of an off parent
            // ends off while it keeps its stored result.
            for (Condition condition : subConditions) {
                condition.setEnabled(newState);
                condition.applyModifications(modifications, force);
            }
            // Code 2 is added with the terms text whenever the state is pushed and terms are set.
            if (getTerms() != null) {
                modifications.add(new Modification(getTerms().toString(), 2));
            }
        }
        // Returns the raw result, not the enabled-gated state stored in lastState.
        return result;
    }

    protected boolean evaluate(final boolean forced) {
        if (enabled) {
            Field wrapper = null;
            // Only the first active field under the key counts; with no active field the condition
            // is false.
            for (Field candidate : searchProvider.findFields(key)) {
                if (candidate.isActive()) {
                    wrapper = candidate;
                    break;
                }
            }
            if (wrapper == null) {
                return false;
            }
            // Wildcard subclasses get null data and decide without a field value.
            return evaluate(isWildcard() ? null : (T) wrapper.getData(), forced);
        }
        // While disabled, the last result is reused and no search is done.
        return result;
    }

    public void addSubCondition(Condition condition) {
        subConditions.add(condition);
    }

    public void addField(Field field) {
        fields.add(field);
    }

    public void addRef(Ref ref) {
        refs.add(ref);
    }

    public void removeSubCondition(Condition condition) {
        subConditions.remove(condition);
    }

    public void removeField(Field field) {
        fields.remove(field);
    }

    public void removeRef(Ref ref) {
        refs.remove(ref);
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isWildcard() {
        return false;
    }

    protected abstract boolean evaluate(T data, boolean forced);

    public String getKey() {
        return key;
    }

    public void attachToProvider(FieldsProvider provider) {
        String key = getKey();
        // A null key attaches nothing. Otherwise each field already found under the key links back
        // to this condition, so changes to that field invalidate it.
        if (key != null) {
            searchProvider.addSearchCondition(key, this);
            for (Field field : searchProvider.findFields(key)) {
                field.addCondition(this);
            }
        }
    }

    public void setSearchProvider(FieldsProviderSearchProvider searchProvider) {
        this.searchProvider = searchProvider;
    }

    public Set<Ref> getRefs() {
        return refs;
    }

    @Override
    public Terms getTerms() {
        return terms;
    }

    /**
     * Terms apply while the last state pushed down (result and enabled) is on.
     */
    @Override
    public Boolean hasTerms() {
        return lastState;
    }

    public void setTerms(Terms terms) {
        this.terms = terms;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing use only the class and id, so two conditions of one class need
        // distinct ids to sit together in the HashSets. id stays 0 until setId.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Condition condition = (Condition) o;
        return id == condition.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isLastState() {
        return lastState;
    }
}
