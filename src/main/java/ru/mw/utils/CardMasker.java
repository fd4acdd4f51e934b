/*
 * Turns a full or partly masked card number into a fixed 19-character display of four
 * space-separated groups of four. Known leading and trailing characters are kept and the rest are
 * filled with '*'. mask keeps only digits, '*' and 'x'. splitCardNumber cuts that into the part
 * before the first mask character and the part after the last one, each padded to eight, and mask
 * lays them into the sixteen positions.
 */
package ru.mw.utils;

import android.text.TextUtils;

public class CardMasker {
    private static final char MASK_CHAR = '*';

    /**
     * Used as the number of digit positions that mask writes.
     */
    private static final int MIN_PREFIX_LENGTH = 16;

    private static final int MIN_SUFFIX_LENGTH = 8;

    public static String mask(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "**** **** **** ****";
        }
        String mask = cardNumber.replaceAll("[^\\d*x]", "");
        // E.g. "4276 38** **** 1234" becomes "427638******1234", which splits into "427638**" and
        // "****1234" and masks to "4276 38** **** 1234".
        String[] arr = splitCardNumber(mask);
        String prefix = arr[0];
        String suffix = arr[1];
        StringBuilder maskedNumber = new StringBuilder();
        int prefixLen = Math.min(MIN_SUFFIX_LENGTH, TextUtils.isEmpty(prefix) ? 0 : prefix.length());
        int suffixLen = Math.min(MIN_SUFFIX_LENGTH, TextUtils.isEmpty(suffix) ? 0 : suffix.length());
        for (int i = 0; i < MIN_PREFIX_LENGTH; i++) {
            if (i == 4 || i == 8 || i == 12) {
                maskedNumber.append(" ");
            }

            if (i < prefixLen) {
                maskedNumber.append(prefix.charAt(i));
            } else {
                if (i >= MIN_PREFIX_LENGTH - suffixLen) {
                    // The suffix fills the last suffixLen positions, so with an eight-character
                    // suffix, position 8 reads its index 0.
                    maskedNumber.append(suffix.charAt(i + suffixLen - MIN_PREFIX_LENGTH));
                } else {
                    maskedNumber.append(MASK_CHAR);
                }
            }
        }

        return maskedNumber.toString();
    }

    private static String[] splitCardNumber(String maskedNumber) {
        int prefixStart = -1;
        int prefixEnd = -1;
        int suffixStart = -1;
        int suffixEnd = -1;
        String[] arr = new String[2];

        for (int i = 0; i < maskedNumber.length(); i++) {
            if (maskedNumber.charAt(i) == 'x' || maskedNumber.charAt(i) == MASK_CHAR) {
                if (prefixEnd == -1) {
                    prefixEnd = i;
                }
                suffixStart = i + 1;
            }
        }

        // A 16-digit number with no mask is cut into halves of eight, and so it comes back in
        // full.
        if (prefixEnd == -1 && suffixStart == -1 && maskedNumber.length() == MIN_PREFIX_LENGTH) {
            suffixStart = prefixEnd = MIN_SUFFIX_LENGTH;
        }

        //if there is no mask at the beginning
        if (prefixEnd != 0) {
            prefixStart = 0;
            if (prefixEnd == -1) {
                prefixEnd = maskedNumber.length();
            }
        } else {
            prefixStart = prefixEnd = -1;
        }

        //if there is no mask at the end
        if (suffixStart != maskedNumber.length() && suffixStart != -1) {
            suffixEnd = maskedNumber.length();
        } else {
            suffixStart = suffixEnd = -1;
        }

        if (prefixStart != -1 && prefixEnd != -1) {
            arr[0] = maskedNumber.substring(prefixStart, prefixEnd);
        }
        if (suffixStart != -1 && suffixEnd != -1) {
            arr[1] = maskedNumber.substring(suffixStart, suffixEnd);
        }

        if (!TextUtils.isEmpty(arr[0])) {
            if (arr[0].length() > MIN_SUFFIX_LENGTH) {
                // A prefix longer than eight keeps only its first four characters before padding,
                // e.g. the unmasked "123456789012" yields "1234****" and masks to "1234 **** ****
                // ****".
                arr[0] = arr[0].substring(0, 4);
            }
            while (arr[0].length() < MIN_SUFFIX_LENGTH) {
                arr[0] += "*";
            }
        }
        if (!TextUtils.isEmpty(arr[1])) {
            if (arr[1].length() > MIN_SUFFIX_LENGTH) {
                arr[1] = arr[1].substring(arr[1].length() - MIN_SUFFIX_LENGTH, arr[1].length());
            }
            while (arr[1].length() < MIN_SUFFIX_LENGTH) {
                arr[1] = "*" + arr[1];
            }
        }

        return arr;
    }
}
