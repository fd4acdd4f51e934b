/*
 * A reference field whose filter pass never requests a load by itself. It shows the node, marked
 * active when every target has an enabled, valid value and inactive otherwise. The load itself
 * goes out through loadTargets, which gathers whatever target values exist, asks the listener to
 * load and flags the node's field.
 */
package ru.mw.sinaprender.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.fields.dataTypes.FlaggedRefField;
import sina.visitor.ElementChange;
import sina.visitor.EntityListener;
import sina.visitor.SinaStore;

public class TriggeredReferenceField extends ReferenceField {

    public TriggeredReferenceField(String key, String name, String value, ArrayList<RefElement.RefTarget> targets, SinaStore registry, EntityListener listener, int index) {
        super(key, name, value, targets, registry, listener,index);
    }
    /**
     * Records at most one change: a show (1) if the node became visible, otherwise code 2 if
     * setChecked(false) returns true, if the active state differs from refresh, or if the flag
     * differs from value. It then stores refresh as the active state and unchecks the field, but
     * leaves the flag as it is. The field must be a FlaggedRefField for the cast.
     */
    private void notifyResult(ArrayList<ElementChange> DISPLAY_NODE, boolean refresh, boolean value){
        if (node.setEnabled(true)){

            DISPLAY_NODE.add(new ElementChange(node.getName(), 1));
        }  else if (node.getField().setChecked(false)) DISPLAY_NODE.add(new ElementChange(node.getName(),2));
        else if (node.getField().isActive()!=refresh) {
            DISPLAY_NODE.add(new ElementChange(node.getName(),2));
        } else if (((FlaggedRefField)node.getField()).isFlagged()!=value){
            DISPLAY_NODE.add(new ElementChange(node.getName(), 2));
        }
        node.getField().setActive(refresh);
        node.getField().setChecked(false);

    }

     @Override
    public boolean filterElements(ArrayList<ElementChange> DISPLAY_NODE,  boolean traverseMode) {
        if (!loaded){

            if (node.setEnabled(false))DISPLAY_NODE.add(new ElementChange(node.getName(),0));


            return false;


        }else {
            reset();
            Map<String, String> params = new HashMap<>();
            for (RefElement.RefTarget target : targets) {
                boolean exist = false;
                for(FieldGroup2 target_field :registry.getElements(target.getName())){
                    if (target_field!=null&&target_field.isEnabled()&&target_field.getField().validate()){
                        params.put(target.getName(), target_field.getField().getFieldValueForPredicate());
                        exist = true;
                        break;
                    }
                }
                // reset has just hidden the node, so this path shows it again as inactive instead
                // of leaving it hidden.
                if (!exist){
                    notifyResult(DISPLAY_NODE, false, false);
                    return false;

                }
            }

            notifyResult(DISPLAY_NODE, true, false);

            return true;
        }

    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TriggeredReferenceField that = (TriggeredReferenceField) o;
        return index == that.index;


    }

    /**
     * Unlike a filter pass, targets without a usable value are just left out of params, so the
     * request is sent even when some are absent.
     */
    public void loadTargets(){

        Map<String, String> params = new HashMap<>();
        for (RefElement.RefTarget target : targets) {

            for(FieldGroup2 target_field :registry.getElements(target.getName())){
                if (target_field!=null&&target_field.isEnabled()&&target_field.getField().validate()){
                    params.put(target.getName(), target_field.getField().getFieldValueForPredicate());

                    break;
                }
            }

        }
        loader.onEntityPartChanged(new ReferenceField.LoadContext(getName(), this, index, params));
        ((FlaggedRefField)node.getField()).setFlagged(true);



    }




}
