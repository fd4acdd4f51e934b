/*
 * Form field wrapping a commission item: the title and text come from the name and phone of the
 * item's getAmount(), and the remaining getters read straight from the item.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.sinaprender.entity.FormField;
import ru.mw.sinaprender.entity.models.CommissionModel;
import ru.mw.utils.ContactsLoader;

public class ModelField extends FormField {

    private CommissionModel.CommissionItem model;

    public ModelField(String fieldName, CommissionModel.CommissionItem model) {
        // model and its getAmount() result must be non-null, since both are dereferenced here.
        super(fieldName, model.getAmount().name.toString(), model.getAmount().phone.toString());
        this.model = model;
    }

    @Override
    protected FormField createCopy() {
        return new ModelField(fieldName, model);
    }

    /**
     * @param anObject Объект для сравнения
     * @return {@code false}
     */
    @Override
    public boolean equals(Object anObject) {
        // Because this returns false even for the same instance, a ModelField never compares
        // equal, not even to itself.
        return false;
    }

    public CommissionModel.CommissionItem getModel() {
        return model;
    }

    public ContactsLoader.Contact2 getModelType() {
        return model.getAmount();
    }

    public String getModelTitle() {
        return model.describe();
    }

    public boolean isModelEnabled() {
        return model.isActive();
    }
}
