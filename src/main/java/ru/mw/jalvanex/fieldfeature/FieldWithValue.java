package ru.mw.jalvanex.fieldfeature;

/**
 *    Поле, которое имеет значение
 */
public interface FieldWithValue {

    /**
     *
     * @return строковое представление значение поле
     */
    String getStringValue();

    /**
     * Установить значение
     *
     * @param value значение представленное строкой
     */
    void setStringValue(String value);

}
