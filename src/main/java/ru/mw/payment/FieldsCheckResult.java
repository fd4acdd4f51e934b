package ru.mw.payment;

/**
 * Набор результатов проверки поля
 */
public enum FieldsCheckResult
{
    /**
     * Outcome of a field check; an unpressed button has its own value instead of FAIL.
     */
    OK,
    FAIL,
    BUTTON_UNPRESSED
}
