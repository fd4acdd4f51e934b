/*
 * Holds three named int constants with the values zero, one and two.
 */
package ru.mw;

public class StatusCodes {
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_ZERO = 0;
}
