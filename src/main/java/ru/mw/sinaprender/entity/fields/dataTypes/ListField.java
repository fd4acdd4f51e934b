/*
 * Form field holding a list of OfferDto options; equality and hash include the options list, so
 * two fields that differ only in options are not equal.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.util.ArrayList;

import app.json.model.OfferDto;
import ru.mw.sinaprender.entity.FormField;

/**
 * Списковое поле выбора
 */
public class ListField extends FormField {

    private ArrayList<OfferDto> options;

    public ListField(String fieldName, String title, String text, ArrayList<OfferDto> options) {
        super(fieldName, title, text);
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ListField listField = (ListField) o;

        return options != null ? options.equals(listField.options) : listField.options == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // hashCode folds in options the same way equals compares them, so equal fields get equal
        // hashes.
        result = 31 * result + (options != null ? options.hashCode() : 0);
        return result;
    }

    @Override
    protected FormField createCopy() {
        // The copy shares the same options list object rather than a new list.
        return new ListField(fieldName, title, text, options);
    }

    public ArrayList<OfferDto> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<OfferDto> options) {
        this.options = options;
    }
}
