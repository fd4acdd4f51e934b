/*
 * Base for a node in a visibility tree. Each node decides whether it is enabled from the enabled
 * field groups stored under its key, and on each filter pass it pushes the result downward. A
 * visibility change, or any pass in traverse mode, toggles the node's own field groups and
 * reference fields and records an ElementChange for each one that actually flips. It then sets
 * each child's enabledByParent flag and recurses into that child. Subclasses supply
 * applyFieldValue, which turns the providing field into the enabled decision.
 */
package ru.mw.sinaprender.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.mw.jalvanex.Terms;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.utils.Utils;
import sina.visitor.ElementChange;
import sina.visitor.ElementFilter;
import sina.visitor.SinaStore;

public abstract class FieldNode< T extends FormField> implements ElementFilter,TermsProvider {
    private Set<FieldNode> children = new HashSet<>();


    private Set<FieldGroup2> fieldGroups  = new HashSet<>();
    private Set<ReferenceField> refFields = new HashSet<>();

    protected SinaStore  registry;



    private boolean enabled = false;
    /**
     * Visibility from the last pass that acted. It is compared with the new visibility to decide
     * whether anything must be pushed down.
     */
    private boolean wasEnabled = false;
    private boolean enabledByParent = true;




    private String key;
    private Terms terms;
    private int index;





    public FieldNode(String id){
        this.key = id;
    }



    /**
     * Registers this node in the store under its key and adds it to every group already stored for
     * that key. registry must be set first, and a null key skips both steps.
     */
    public void attach(FieldsRenderer object){
        String key = getKey();
        if (key!=null) {
            registry.putEntity(key,this);

            for (FieldGroup2 frv :registry.getElements(key)){
                frv.addNode(this);
            }
        }


    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FieldNode that = (FieldNode) o;

        if (index != that.index) return false;


        return true;
    }
    /**
     * When the parent has disabled this node, the last computed value is returned unchanged.
     * Otherwise the first enabled group for the key supplies the field. If there is none, a
     * non-lazy node is disabled, while a lazy node always calls applyFieldValue with a null field.
     */
    protected boolean computeEnabled(boolean traverse){
        if (enabledByParent) {
            FieldGroup2 provider = null;
            for (FieldGroup2 provider2 : registry.getElements(this.key)){
                if (provider2.isEnabled()){
                    provider = provider2;
                    break;
                }
            }

            return provider != null||isLazy() ? applyFieldValue(!isLazy() ? (T) provider.getField() :null, traverse) : false;
        } else return enabled;
    }
    protected abstract boolean applyFieldValue(T field,boolean traverse);
    public boolean isLazy(){
        return false;
    }
    @Override
    public final boolean filterElements(ArrayList<ElementChange> changed, boolean traverseMode) {
        // The return value is this own enabled result, not the visibility combined with the
        // parent's flag.
        enabled = computeEnabled(traverseMode);
        // Visibility needs both the node's own state and the parent's, so a node that is enabled
        // on its own but sits under a hidden parent stays hidden.
        boolean visibility = enabled &&enabledByParent ? true : false;


        if (visibility !=wasEnabled||traverseMode){
        Utils.logDebug("TREE_DEBUG", "C"+index+" <-- "+key+" become "+visibility);







            wasEnabled = visibility;


            for (FieldGroup2 fieldContainr : fieldGroups) {

                if (fieldContainr.setEnabled(visibility)){
                    changed.add(new ElementChange(fieldContainr.getName(),visibility ? 1 : 0));
                }

            }
            for (ReferenceField refField : refFields) {
                if (refField.setLoaded(visibility)){
                    changed.add(new ElementChange(refField.getNode().getName(),visibility ? 1 : 0));
                }
            }


            // Children run after this node's groups and reference fields, and each gets the new
            // visibility before its own pass, so hiding a node hides its whole subtree.
            for (FieldNode fieldNode : children) {
                fieldNode.setEnabledByParent(visibility);
                fieldNode.filterElements(changed, traverseMode);
            }
            // Code 2 is also what groups use for validity flips. Here it carries the string form
            // of the terms, in every acting pass that has terms.
            if (getTerms() !=null){
                changed.add(new ElementChange(getTerms().toString(),2));
            }
        }





        return enabled;
    }

    private void setEnabledByParent(boolean enabledByParent) {
        this.enabledByParent = enabledByParent;
    }
    public Terms getTerms() {
        return terms;
    }

    /**
     * Reports the visibility from the last acting pass, not whether terms are set.
     */
    public Boolean hasTerms() {
        return isPreviouslyEnabled();
    }
    public void addChild(FieldNode fieldNode){
        children.add(fieldNode);

    }





    public void addFieldGroup(FieldGroup2 fieldGroup2){
        fieldGroups.add(fieldGroup2);

    }
    public void addRefField(ReferenceField refField){
        refFields.add(refField);

    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getKey() {
        return key;
    }

    public Set<ReferenceField> getRefFields() {
        return refFields;
    }
    public boolean isPreviouslyEnabled(){
        return wasEnabled;
    }





    public void removeChild(FieldNode fieldNode){
        children.remove(fieldNode);
    }

    public void removeFieldGroup(FieldGroup2  fieldGroup){
        fieldGroups.remove(fieldGroup);
    }

    public void removeRefField(ReferenceField refField){
        refFields.remove(refField);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRegistry(SinaStore registry) {
        this.registry = registry;
    }

    public void setTerms(Terms terms) {
        this.terms = terms;
    }



}
