/*
 * Pairs one form field with the field nodes and reference fields that depend on it, under the
 * field's name. When the group's enabled flag flips or the field accepts a new input value, every
 * dependent filter is handed to the shared store through addFilter. applyInput also reports a
 * change in the field's validity as an ElementChange with code 2.
 */
package ru.mw.sinaprender.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import sina.visitor.ElementChange;
import sina.visitor.SinaStore;

public class FieldGroup2< T extends FormField>{
    private final String name;

    private T field;
    private Set<FieldNode<T>> nodes = new HashSet<>();
    private Set<ReferenceField> refFields = new HashSet<>();

    private boolean enabled = false;


    private  int index = 0;

    private SinaStore registry;


    public FieldGroup2(T field) {

        // A null field gets a fixed root name, so a group can exist without a field. applyInput
        // still dereferences field, so it needs a non-null one.
        this.name = field == null ? "field_provider_root_field" :field.getFieldName();
        this.field = field;

    }
    /**
     * Returns true only when the flag actually changes, so repeated setEnabled calls with the same
     * value skip notifying the store.
     */
    private boolean updateEnabled(boolean enabled){
        boolean change = this.enabled !=enabled;

        this.enabled = enabled;
        return change;
    }

    /**
     * registry must be set through setRegistry before this runs.
     */
    public void notifyRegistry(){
        for (FieldNode node : nodes) {

            registry.addFilter(node);
        }
        for (ReferenceField ref : refFields) {
            registry.addFilter(ref);
        }
    }
    public boolean setEnabled(boolean enabled){
        boolean toggled = updateEnabled(enabled);

        if ( toggled) {


            notifyRegistry();
        }

        return toggled;
    }

    public boolean allRefsLoaded(){
        for (ReferenceField refField : refFields) {
            if (!refField.attached) return false;
        }

        return true;
    }
    public ArrayList<ElementChange> applyInput( String currentValue){
        ArrayList<ElementChange> changed = new ArrayList<>();
        // Validity is read before the new value lands so that a flip, such as invalid to valid,
        // can be reported. An unchanged value yields an empty list and no store notification.
        boolean beforeValidate = field.validate();
        if (field.setValue(currentValue)) {

            if (beforeValidate != field.validate()) {
                changed.add(new ElementChange(field.getFieldName(), 2));
            }


            notifyRegistry();
        }
        return changed;

    }

    public void addNode(FieldNode<T>  node){
        nodes.add(node);
    }

    public void addRefField(ReferenceField refField){
        this.refFields.add(refField);
    }

    public T getField() {
        return field;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void removeNode(FieldNode<T>  node){
        nodes.remove(node);
    }
    public void removeRefField(ReferenceField refField){
        this.refFields.remove(refField);
    }

    public void setField(T field) {
        this.field = field;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRegistry(SinaStore registry) {
        this.registry = registry;
    }


}
