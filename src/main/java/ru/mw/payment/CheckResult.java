/*
 * Defines a three-value result type: OK, FAIL and BUTTON_UNPRESSED.
 */
package ru.mw.payment;

public enum CheckResult {
    OK, FAIL , BUTTON_UNPRESSED
}
