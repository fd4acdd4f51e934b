package ru.mw.jalvanex.fieldfeature;

/**
 * Поле с источником подсказок
 */
public interface FieldWithSuggestionSource {

    /**
     * Установить подсказки
     *
     * @param source источник
     */
    void setSuggestionSource(String source);
}
