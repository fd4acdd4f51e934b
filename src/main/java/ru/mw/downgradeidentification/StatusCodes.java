/*
 * Holds three int status constants with the values 0, 1 and 2.
 */
package ru.mw.downgradeidentification;

public class StatusCodes {
    public static final int STATUS_ZERO = 0;

    public static final int STATUS_ONE = 1;

    public static final int STATUS_TWO = 2;
}
