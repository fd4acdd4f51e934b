package ru.mw.jalvanex.fieldfeature;

/**
 * Поле состояние которого проверяется по условию.
 */
public interface ConditionValidatedField {

    /**
     * Проверить поле по условию
     *
     * @return true - если условие выполнилось, false если не выполнилось
     */
    boolean validate();

    /**
     * @return значение поля для проверки условия
     */
    String getFieldValueForPredicate();
}
