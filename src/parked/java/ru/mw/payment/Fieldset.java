/*
 * Describes the container of fields that Field passes to each dependency watcher when deciding
 * whether it is enabled or visible.
 */
package ru.mw.payment;

import java.util.HashSet;

import ru.mw.payment.fields.FieldSetField;

public interface Fieldset
{

    Long getFieldsetId();

    HashSet<FieldSetField> getFieldSetFields();

    Field<? extends Object> getField(String id);
    Field<? extends Object> getCurrentField();

    void refresh();
    public Field<? extends Object> findField(String name);
    FieldSetField getFieldSetField();
}
