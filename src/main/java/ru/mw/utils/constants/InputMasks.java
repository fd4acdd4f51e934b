/*
 * Input masks in which each d stands for one digit and the name gives the group lengths; for
 * example, MASK_4_6 is four digits, a space, then six digits. The file also holds a card-expiry
 * format and a regex for Cyrillic names.
 */
package ru.mw.utils.constants;

public class InputMasks {

    public static final String MASK_3_3 = "ddd-ddd";
    public static final String MASK_3_3_3_2 = "ddd-ddd-ddd dd";
    public static final String MASK_4_6 = "dddd dddddd";
    public static final String MASK_2_2_6 = "dd dd dddddd";
    public static final String MASK_6_10 = "dddddd dddddddddd";
    public static final String DIGITS_12_MASK = "dddddddddddd";

    public static final String CARD_EXPIRY_FORMAT = "MM/yy";
    public static final String DATE_MASK = "dd.dd.dddd";

    /**
     * Accepts 0 to 50 Cyrillic letters, hyphens and whitespace, so the empty string matches; ё and
     * Ё are listed separately because they fall outside А-Я and а-я.
     */
    public static final String CYRILLIC_NAME_PATTERN = "[А-Яа-яёЁ\\-\\s]{0,50}";
}
