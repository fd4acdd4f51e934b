/*
 * Holds a selection field over a list of label and value pairs, where getValue returns the display
 * label for the stored value, not the value itself. The validator's predicate shares the same list
 * as the data, so changes made through getLabels also change what validates. A value passes only
 * if some label carries exactly that value.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FieldData;

public class SelectTextData extends FieldData {

    private List<Label> labels = new ArrayList<>();

    public SelectTextData(String key, String title, String value, List<Label> labels) {
        super(key, title, value);
        // The initializer's empty list is replaced here, and the same list reaches the predicate.
        this.labels = labels;
        setValidator(new SelectValidator(new SelectPredicate(labels)));
    }

    private int indexOfValue(@NotNull String value) {
        for (int i = 0; i < labels.size(); i++) {
            if (value.equals(labels.get(i).getValue())) {
                return i;
            }
        }
        // An unmatched value falls back to index 0, the first label.
        return 0;
    }

    @Override
    public String getValue() {
        return getTextForValue(value);
    }

    public String getTextForValue(@NotNull String value) {
        int i = indexOfValue(value);
        // False only when labels is empty, since the index is at most size minus one; then the raw
        // value is returned. With labels Yes=1 and No=0, value 0 gives No and value x gives Yes.
        if (labels.size() - 1 >= i) {
            return labels.get(i).getLabel();
        } else {
            return value;
        }
    }

    @Override
    public FieldData newInstance() {
        // The copy gets its own list, shared by its new predicate and not with this one.
        final ArrayList<Label> otherLabels = new ArrayList<>(labels);
        return new SelectTextData(this.key, this.title, this.value, otherLabels);
    }

    public List<Label> getLabels() {
        return this.labels;
    }

    private static class SelectPredicate extends Predicate {

        private List<Label> labels;

        public SelectPredicate(List<Label> labels) {
            this.labels = labels;
        }

        @Override
        public boolean apply(ConditionValidatedField field) {
            // An empty list makes every value fail.
            for (Label l : labels) {
                if (l.getValue().equals(field.getFieldValueForPredicate())) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class SelectValidator extends Validator<SelectPredicate> {

        public SelectValidator(SelectPredicate predicate) {
            super("", predicate);
        }
    }

    public static class Label {
        private String label;
        private String value;

        public Label(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
