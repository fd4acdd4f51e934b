/*
 * Rebuilds the screen's field list so that each field group from the dependency content shows up
 * as one horizontal group entity. applyDependency wraps each group in a HorizontalGroupItem and
 * adds it to both the shared entities list and the parent screen. On reset, each enabled group is
 * moved to the position of the first enabled field whose name is one of its titles, and copies of
 * those fields become its children. Input requests are offered to the group children, and accepted
 * values are re-emitted on the screen's event subject. bindFieldViews registers the three-column
 * holder that renders FieldGroupField values.
 */
package ru.mw.sinaprender.hack.groups;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import fieldgroups.HorizontalGroupItem;

import ru.mw.R;
import ru.mw.jalvanex.elements.DependencyElement;
import ru.mw.jalvanex.elements.FieldGroup;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.fields.dataTypes.FieldGroupField;
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.FieldViewHolder;
import ru.mw.sinaprender.ui.viewholder.HorizontalGroupHolder;
import ru.mw.sinaprender.ui.viewholder.matcher.LayoutMatcher;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;
import ru.mw.utils.Utils;

import rx.Observer;

/**
 * Rearranges the backend-provided field model so that field groups can be rendered as horizontal groups.
 */
public class FieldGroupDelegate extends BaseScreenDelegate {

    /**
     * Built once on the first bindFieldViews call and reused after that, so its factory keeps the
     * adapter and listener from that first call.
     */
    LayoutMatcher holderMatcher;

    private static FieldViewHolder createHorizontalGroupHolder(FieldsAdapter fieldsAdapter, Observer observer, View itemView, ViewGroup parent) {
        // Every group holder has three columns and does not fill the available height.
        return new HorizontalGroupHolder(itemView, parent, fieldsAdapter, observer).setColumns(3)
                .setFillHeight(false);
    }

    @Override
    public void applyDependency(DependencyElement dependency, FieldNode parentScreen) {
        // Content without field groups adds nothing.
        if (dependency.getContent().getFieldGroups() != null) {
            Utils.forEachUnfiltered(dependency.getContent().getFieldGroups(), (node, fieldGroup) -> {
                //create field group
                addFieldGroup(parentScreen, node, fieldGroup);
            });
        }
    }

    private void addFieldGroup(FieldNode parentScreen, Iterator<FieldGroup> node, FieldGroup fieldGroup) {
        // Each group gets a fresh id from the screen, so groups added by several dependencies do
        // not share an index.
        final int index = screen.nextId();

        final FieldGroupField fieldGroupField = new FieldGroupField(fieldGroup);

        final FieldGroup2<FieldGroupField> groupField = new HorizontalGroupItem(fieldGroupField);

        groupField.setIndex(index);

        // The entity must be in entities for acceptsInput and reset to find it later.
        entities.add(groupField);

        parentScreen.addFieldGroup(groupField);
    }

    @Override
    public boolean acceptsInput(InputRequestEvent input) {
        // Every incoming input is first offered to each horizontal group. Whether the input counts
        // as accepted still comes only from the base class.
        Utils.forEachFiltered(entities, FieldGroupDelegate::isHorizontalGroupHolder,
                (iterator, entity) -> notifyFieldChanged(input, iterator, entity));


        return super.acceptsInput(input);
    }

    /**
     * The request's title and hint go to the group's setChildValue. When it returns true, a new
     * request is emitted with the group's own name, the same hint and true.
     */
    private void notifyFieldChanged(InputRequestEvent field, Iterator<FieldGroup2> iterator, FieldGroup2 selectedField) {
        //offer the input to the group's children
        if (((FieldGroupField) selectedField.getField()).setChildValue(field.getTitle(), field.getHint())) {

            //in case new value is acceptable -> place it in form
            screen.getEventSubject().onNext(new InputRequestEvent(selectedField.getName(), field.getHint(), true));
        }
    }

    @Override
    public void bindFieldViews(MatcherList result, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> listener) {
        // The null check is what makes the matcher a one-time build.
        if (holderMatcher == null) {
            holderMatcher = new LayoutMatcher<FormField>(FieldGroupDelegate::isGroupField,
                    (view, parent) -> createHorizontalGroupHolder(fieldsAdapter, listener, view, parent), R.layout.field_holder_horizontal_group);
        }

        // Prepending puts the group matcher ahead of the matchers already in the list.
        result.prepend(holderMatcher);
    }

    private static boolean isGroupField(FormField formField) {
        return formField instanceof FieldGroupField;
    }

    @Override
    public void reset() {
        // The order matters here: required is first cleared on every group, and only afterwards do
        // enabled groups get reordered, which may set it back to true.
        super.reset();

        Utils.forEachFiltered(entities, FieldGroupDelegate::isGroupHolder, FieldGroupDelegate::clearGroupSelection);

        Utils.forEachFiltered(entities, FieldGroupDelegate::isSelectedGroupHolder, this::reorderGroup);
    }

    private static boolean isGroupHolder(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof HorizontalGroupItem;
    }

    private static boolean isSelectedGroupHolder(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof HorizontalGroupItem && fieldGroup.isEnabled();
    }

    private static void clearGroupSelection(Iterator<FieldGroup2> iterator, FieldGroup2 entity) {
        entity.getField().setRequired(false);
    }

    /**
     * This is "reordering" routine. It must ensure correct fields will be shown on top of fields that should appear in pairs
     */
    private void reorderGroup(Iterator<FieldGroup2> iterator, FieldGroup2 entity) {
        // The same field is read twice, once for its FieldGroup definition and once as the
        // FieldGroupField that receives the children.
        FieldGroup fieldGroup = ((FieldGroupField) entity.getField()).getGroup();

        final FieldGroupField fieldGroupField = (FieldGroupField) entity.getField();

        // Children are rebuilt from scratch, so repeated resets do not pile up duplicate clones.
        fieldGroupField.getChildren().clear();

        // One-element arrays act as mutable counters that the lambdas can update.
        int[] groupCounter = {0};
        int[] groupIndex = {-1};

        // Example: titles ["a","b"] with entities [x, a, group, b], where a and b are enabled. "a"
        // sets groupIndex to 1 and the counter to 1. "b" raises the counter to 2 and leaves the
        // index at 1. The group is then moved to index 1, giving [x, group, a, b], and it is
        // marked required because 2 equals the number of titles.
        Utils.forEachUnfiltered(fieldGroup.getFieldTitles(), (stringIterator, title) -> findTitledGroup(groupIndex, fieldGroupField, groupCounter, stringIterator, title));

        //at least one titled field was found
        if (groupIndex[0] > -1) {

            //move the group to the position of the first matched field
            FieldGroup2 currentGroup = entity;
            // Removing the entity before the insert keeps the list from holding the group twice.
            if (entities.contains(currentGroup)) {
                currentGroup = entities.remove(entities.indexOf(currentGroup));
            }

            entities.add(groupIndex[0], currentGroup);
        }

        // The group is required only when the number of matches equals the number of titles. With
        // no titles, zero matches already equals zero.
        if (groupCounter[0] == fieldGroup.getFieldTitles().size()) {
            fieldGroupField.setRequired(true);
        }

    }

    private void findTitledGroup(int[] groupIndex, FieldGroupField fieldGroupField, int[] groupCounter, Iterator<String> stringIterator,
                                 String title) {
        Utils.forEachFiltered(entities, formField -> matchesTitle(title, formField), (formFieldIterator, formField) -> collectGroupIndex(groupIndex, fieldGroupField, groupCounter, formFieldIterator, formField));
    }

    private static boolean matchesTitle(String title, FieldGroup2 formField) {
        // Disabled entities are never matched. Names have to equal the title exactly.
        return formField.isEnabled() && formField.getName().equals(title);
    }

    private void collectGroupIndex(int[] groupIndex, FieldGroupField fieldGroupField, int[] groupCounter, Iterator<FieldGroup2> formFields, FieldGroup2 formField) {
        int tmp = groupIndex[0];

        //first value
        if (tmp == -1) {
            // Only the first match across all titles fixes the target position, because later
            // matches see a value other than -1.
            groupIndex[0] = entities.indexOf(formField);
        }

        // The requiredness moves from the field to the group. The child is a clone marked
        // required, while the original field stays in the list but is no longer required.
        fieldGroupField.addChild(formField.getField()
                .clone()
                .setRequired(true));

        formField.getField()
                .setRequired(false);
        groupCounter[0]++;
    }

    private static boolean isHorizontalGroupHolder(FieldGroup2 fieldGroup) {
        return fieldGroup instanceof HorizontalGroupItem;
    }
}
