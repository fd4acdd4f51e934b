/*
 * Form field that stands for a FieldGroup and holds a list of child fields. Its name, title and
 * text all start as the group's title. Children are added through addChild or updated by name
 * through setChildValue, and validation runs over every child. SpacerField is a fixed placeholder
 * field.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.util.ArrayList;

import ru.mw.jalvanex.elements.FieldGroup;
import ru.mw.sinaprender.entity.FormField;

public class FieldGroupField extends FormField {

    private FieldGroup group;

    private ArrayList<FormField> children;

    public FieldGroupField(FieldGroup group) {
        super(group.getTitle(), group.getTitle(), group.getTitle());
        children = new ArrayList<>();
        this.group = group;
    }

    @Override
    protected FormField createCopy() {
        // The copy shares this field's group and the same children list object, so a child added
        // to either is seen by both; text is then copied over the title-derived default.
        FieldGroupField result = new FieldGroupField(group, children);
        result.text = text;
        return result;
    }

    public FieldGroupField(FieldGroup group, ArrayList<FormField> children) {
        this(group);
        this.children = children;
    }

    public void addChild(FormField field) {
        getChildren().add(field);
    }

    @Override
    public boolean applyValidator(boolean showErrors) {
        // An empty group validates as true.
        boolean result = true;
        for (FormField child : children) {
            // Every child is validated, even after an earlier one has failed.
            result = child.applyValidator(showErrors) && result;
        }
        return result;
    }

    public ArrayList<FormField> getChildren() {
        return children;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        FieldGroupField that = (FieldGroupField) o;

        // ArrayList.equals compares the children pairwise in order, using each child's own equals.
        return children != null ? children.equals(that.children) : that.children == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (children != null ? children.hashCode() : 0);
        return result;
    }

    public FieldGroup getGroup() {
        return group;
    }

    public boolean setChildValue(String fieldName, String text) {
        for (FormField child : children) {
            // Only the first child with a matching name is updated; false means no child matched
            // and nothing changed.
            if (child.getFieldName().equals(fieldName)) {
                child.setValue(text);
                return true;
            }
        }
        return false;
    }

    /**
     * Поле-спейсер
     */
    public static class SpacerField extends FormField {

        public SpacerField() {
            super("dummy", "spacer", "spacer");
        }

        @Override
        protected FormField createCopy() {
            return new SpacerField();
        }
    }
}
