/*
 * Models a reference element whose content is loaded from the values of other fields, named by its
 * targets. While loaded, each filter pass reads the value of every target from the first enabled,
 * valid group stored under that target's name. If any target has no such group, the pass stops.
 * Otherwise the wrapped node is shown and the listener is asked to load with those parameters.
 * setLoaded follows the owning node's visibility, and attached tracks whether a parent renderer is
 * set.
 */
package ru.mw.sinaprender.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import fieldgroups.RefFieldWrapper;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.ElmevikRefRender;
import ru.mw.utils.Utils;
import sina.visitor.ElementChange;
import sina.visitor.ElementFilter;
import sina.visitor.EntityListener;
import sina.visitor.SinaStore;

public class ReferenceField implements ElementFilter,TermsProvider{

    protected ArrayList<RefElement.RefTarget> targets;
    protected RefFieldWrapper node;
    protected String value;
    protected int index;
    private String key;
    private String name;
    private Terms terms;
    private ElmevikRefRender parent;



    protected SinaStore registry;



    protected boolean loaded = false;
    protected boolean attached = false;

    protected EntityListener loader;


    /**
     * Describes one load request: its name, the initiating field, a level and the target
     * parameters. The content or error is attached through the fluent setters.
     */
    public static class LoadContext{
        private Map<String, String> params;
        private ReferenceField source;
        private String name;
        private Content content;

        private Throwable error;

        public FieldGroup2 getGroup() {
            return group;
        }

        public void setGroup(FieldGroup2 group) {
            this.group = group;
        }

        private FieldGroup2 group;

        public int getLevel() {
            return level;
        }

        private int level;

        public Throwable getError() {
            return error;
        }



        public LoadContext(String name,ReferenceField initiatingField,int level,Map<String, String> params) {
            this.name = name;
            this.source = initiatingField;
            this.level = level;
            this.params = params;
        }

        public LoadContext setError(Throwable error) {
            this.error = error;
            return this;
        }

        public String getName() {
            return name;
        }

        public LoadContext setContent(Content content) {
            this.content = content;
            return this;
        }

        public Content getContent() {
            return content;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public ReferenceField getSource() {
            return source;
        }
    }

    /**
     * node must be given through setNode before setParent, setLoaded or a filter pass, since each
     * of them touches it.
     */
    public ReferenceField(String key, String name, String value, ArrayList<RefElement.RefTarget> targets, SinaStore registry, EntityListener listener, int index){
        this.index = index;
        this.name = key;
        this.key =name;
        this.value = value;
        this.targets = targets;
        this.registry = registry;

        this.loader = listener;
    }
    public boolean isLoaded() {
        return loaded;
    }



    private boolean loadReferences(ArrayList<ElementChange> changed){

        if (!loaded){

            // Not loaded: hide the node, and report a hide (0) only if it was visible.
            if (node.setEnabled(false))changed.add(new ElementChange(node.getName(),0));


            return false;


        }else {
            // Every loaded pass first resets, dropping any previous entity, before collecting
            // parameters.
            reset();
            Map<String, String> params = new HashMap<>();
            for (RefElement.RefTarget target : targets) {
                boolean exist = false;
                // Only the first enabled group whose field validates supplies a target's value,
                // formatted as for predicates.
                for(FieldGroup2 target_field :registry.getElements(target.getName())){
                    if (target_field!=null&&target_field.isEnabled()&&target_field.getField().validate()){
                        params.put(target.getName(), target_field.getField().getFieldValueForPredicate());
                        exist = true;
                        break;
                    }
                }
                // One missing target ends the pass with the node still hidden by reset and no load
                // requested.
                if (!exist) return false;
            }










            // Reports a show (1) if the node became visible, otherwise code 2 if setChecked(false)
            // returned true. The next line unchecks the field in both cases.
            if (node.setEnabled(true))changed.add(new ElementChange(node.getName(),1));  else if (node.getField().setChecked(false))changed.add(new ElementChange(node.getName(),2));

            node.getField().setChecked(false);

            // The request's level is this field's index.
            loader.onEntityPartChanged(new LoadContext(getName(),this,index,params));






            return true;
        }

    }

    public boolean isTriggerLoad(String key){
            for (RefElement.RefTarget semanticsElement : targets) {
                // True only when a target with exactly this name is marked to trigger a load.
                if (semanticsElement.getName().equals(key) && semanticsElement.isTriggerLoad()) return true;
            }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReferenceField that = (ReferenceField) o;
        return index == that.index;


    }

    protected void reset(){

        // When attached, the entity is recreated after removal and every field in the parent's
        // payment set is reset in turn. In all cases the field ends detached with its node hidden.
        loader.onEntityRemoved(this);
          if (attached) {
             loader.onEntityCreated(this);
              for (ReferenceField field : getParent().getPaymentSet()) {
                 field. reset();
              }
          }
        attached = false;
        node.setEnabled(false);

    }
    /**
     * Returns whether the node's visibility changed. Turning on registers this field as a filter
     * in the store, and turning off hides the node and resets. Passing the current state changes
     * nothing and returns false. Example: false to true while not attached shows the node and
     * returns true if it had been hidden.
     */
    public boolean setLoaded(boolean loaded){
        boolean refresh = false;
        boolean value = false;
        boolean hidden = false;
        if (this.loaded != loaded){
            this.loaded = loaded;
            if (loaded){
                Utils.logDebug("TREE_DEBUG", "R "+index+" <-- become true");
                registry.addFilter(this);
                refresh = true;
                value = true;
            }else {
                Utils.logDebug("TREE_DEBUG", "R "+index+" <-- become false");
                hidden = node.setEnabled(false);
                reset();
                refresh = true;
                value = false;

            }



        }


        if (refresh){
            boolean change;
            if (value==false){
              // Unloading already hid the node (and reset() hid it again), so only that first
              // call can have changed it.
              change= hidden;
            } else if (attached) {
              // An attached field keeps its node hidden even while loaded.
              change= node.setEnabled(false);
            }  else change=node.setEnabled(true);









            return change;

        }

        return false;
    }

    @Override
    public boolean filterElements(ArrayList<ElementChange> DISPLAY_NODE,  boolean traverseMode) {

        return loadReferences(DISPLAY_NODE);
    }


    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public RefFieldWrapper getNode() {
        return node;
    }

    public ElmevikRefRender getParent(){
        return this.parent;
    }
    public void setParent(ElmevikRefRender parent) {
        // A non-null parent marks the field attached and hides its node, while null only detaches
        // it.
        this.parent = parent;
        this.attached = parent!=null;
        if (attached) node.setEnabled(false);
    }

    public ArrayList<RefElement.RefTarget> getTargets() {
        return targets;
    }

    public String getValue() {
        return value;
    }

    public void setNode(RefFieldWrapper node) {
        this.node = node;
    }

    public void setTerms(Terms terms) {
        this.terms = terms;
    }

    @Override
    public Terms getTerms() {
        return terms;
    }

    public Boolean hasTerms() {
        // Terms count as present once a parent is set, whether or not any terms were assigned.
        return getParent()!=null;
    }

    public String getName() {
        return name;
    }



}
