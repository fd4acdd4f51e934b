package ru.mw.jalvanex.fieldfeature;

import ru.mw.jalvanex.predicates.Validator;

/**
 * Поле, к которому можно добавить возможность валидации с помощью фильтра
 *
 */
public interface ValidateableField {

    /**
     * Установить фильтр валидации поля
     *
     * @param validator фильтр
     */
    void setValidator(Validator validator);
}
