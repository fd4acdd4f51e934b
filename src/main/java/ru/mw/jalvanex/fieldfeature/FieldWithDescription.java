package ru.mw.jalvanex.fieldfeature;

/**
 * Поле с описанием
 */
public interface FieldWithDescription {

    /**
     * Установить описание поля
     *
     * @param description описание
     */
    void setDescription(CharSequence description);
}
