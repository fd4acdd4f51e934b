/*
 * Stores search conditions by field id, returns the set of fields for an id, and registers
 * FieldSlave instances.
 */
package ru.mw.sinaprender.model;

import java.util.Set;

import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.Field;

public interface FieldsProviderSearchProvider {

    void addSearchCondition(String fieldId, Condition condition);

    Set<Field> findFields(String fieldId);

    void registerSlave(FieldSlave slave);
}
