/*
 * Base for conditions built from other conditions. setRegistry pushes one store down the whole
 * tree. attach flattens the tree into field keys and registers the group under each of them.
 * isLazy marks nested groups so that the flattening recurses into them.
 */
package ru.mw.sinaprender.entity.conditions;

import java.util.ArrayList;
import java.util.List;

import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.FormField;
import sina.visitor.SinaStore;

/**
 * Реализует логику предикатов, состоящих из группы нескольких других условий
 */
public abstract class GroupCondition<T extends FormField> extends FieldNode<T> {

    protected List<FieldNode> conditions;

    public GroupCondition(String key, List<FieldNode> conditions) {
        super(key);
        this.conditions = conditions;
    }

    /**
     * Works depth-first: a group holding key "a" and a nested group with "b" and "c" yields ["a",
     * "b", "c"]. Any child whose isLazy is true must be a GroupCondition, or the cast fails.
     */
    private void collectFieldNames(ArrayList<String> out) {
        for (FieldNode condition : conditions) {
            if (condition.isLazy()) {
                ((GroupCondition)condition).collectFieldNames(out);
            } else {
                String key = condition.getKey();
                out.add(key);
            }
        }
    }

    @Override
    public void attach(FieldsRenderer v) {
        ArrayList<String> fieldsInvolved = new ArrayList<>();
        collectFieldNames(fieldsInvolved);
        // A key shared by two children appears twice in the list and is processed twice.
        for (String key : fieldsInvolved) {
            if (key != null) {
                for (FieldGroup2 fieldGroup2 : registry.getElements(key)) {
                    fieldGroup2.addNode(this);
                }
            }
            registry.putEntity(key, this);
        }
    }

    @Override
    public void setRegistry(SinaStore registry) {
        for (FieldNode condition : conditions) {
            condition.setRegistry(registry);
        }
        super.setRegistry(registry);
    }

    /**
     * @return всегда {@code true}
     */
    @Override
    public boolean isLazy() {
        return true;
    }
}
