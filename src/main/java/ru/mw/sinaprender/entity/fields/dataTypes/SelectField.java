/*
 * Choice field over SelectItem value/label pairs. The field's text holds a label: getSelectedItem
 * finds the item whose label matches it, and getValue translates it into that item's value. Each
 * time the item list is set, a new validator is built that accepts only a field value equal to
 * some item's label.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.utils.Utils;

public class SelectField extends FormField {
    private List<SelectItem> items = new ArrayList<>();

    public SelectField(String fieldName, String title, String text, List<SelectItem> items) {
        super(fieldName, title, text);
        this.items = items;
        attachItemCondition(items);
    }

    /**
     * Returns Integer.MAX_VALUE when no label matches, so the size test in getLabel treats a miss
     * like an out-of-range index.
     */
    private int indexOfItem(@NonNull String item) {
        for (int idx = 0; idx < items.size(); idx++) {
            if (item.equals(items.get(idx).getLabel())) {
                return idx;
            }
        }
        return Integer.MAX_VALUE;
    }

    private void attachItemCondition(List<SelectItem> items) {
        // The predicate keeps a reference to the given list, so setItems must rebuild it or
        // validation would check the old items.
        setValidator(new ItemListValidator(new ItemInListPredicate(items)));
    }

    @Override
    public FormField createCopy() {
        // Shallow copy: the copy gets its own list with the same SelectItem objects, plus a fresh
        // validator bound to that list.
        List<SelectItem> clone = new ArrayList<>(items);
        return new SelectField(fieldName, title, text, clone);
    }

    public SelectItem getSelectedItem() {
        // A one-element array lets the callback store the match, since a lambda cannot assign a
        // local variable; empty text skips the search and returns null.
        final SelectItem[] selectedItem = new SelectItem[]{null};
        if (!TextUtils.isEmpty(getText())) {
            Utils.findFirstOrNull(getItems(),
                    item -> matchesSelected(item),
                    idx -> storeSelection(selectedItem, idx));
        }

        return selectedItem[0];
    }

    public String getLabel(@NonNull String item) {
        int index = indexOfItem(item);
        // With items ("1","One") and ("2","Two"), "Two" gives index 1 and 1 >= 1, so "2" is
        // returned. "Three" gives MAX_VALUE and is returned unchanged, as is any input when the
        // list is empty.
        if (items.size() - 1 >= index) {
            return items.get(index).getValue();
        } else {
            return item;
        }
    }

    public SelectField setItems(List<SelectItem> items) {
        this.items = items;
        attachItemCondition(items);
        return this;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public String getValue() {
        // Maps the label held in text to the matching item's value, or returns text itself when no
        // label matches.
        return getLabel(text);
    }

    public static class SelectItem {
        private String value;
        private String label;

        public SelectItem(String value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SelectItem that = (SelectItem) o;

            if (value != null ? !value.equals(that.value) : that.value != null) return false;
            return label != null ? label.equals(that.label) : that.label == null;

        }

        @Override
        public int hashCode() {
            int result = value != null ? value.hashCode() : 0;
            result = 31 * result + (label != null ? label.hashCode() : 0);
            return result;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }

    private boolean matchesSelected(SelectItem item) {
        return getText().equals(item.getLabel());
    }

    private static void storeSelection(SelectItem[] selectedItem, Utils.IndexedValue idx) {
        selectedItem[0] = (SelectItem) idx.getValue();
    }

    private static class ItemListValidator extends Validator<ItemInListPredicate> {

        public ItemListValidator(ItemInListPredicate predicate) {
            super("", predicate);
        }
    }

    private static class ItemInListPredicate extends Predicate {
        private List<SelectItem> itemList;

        public ItemInListPredicate(List<SelectItem> itemList) {
            this.itemList = itemList;
        }

        @Override
        public boolean apply(ConditionValidatedField data) {
            for (SelectItem item : itemList) {
                // Compares each label with the field's predicate value, so the field must hold a
                // label, not a value, to pass.
                if (item.getLabel().equals(data.getFieldValueForPredicate())) {
                    return true;
                }
            }
            return false;
        }
    }

    public List<SelectItem> getItems() {
        return items;
    }
}
