/*
 * Turns a card number that may already be partly masked with '*' or 'x' into a 16-character
 * pattern grouped by fours, such as "4276 38** **** 1234". maskCardNumber strips every other
 * character, and splitCardNumber cuts the text into a leading and a trailing run of visible digits
 * around the masked span. splitCardNumber then pads each run to eight characters, and
 * maskCardNumber lays the two halves into the sixteen positions, filling any gap with '*'.
 */
package ru.mw.utils;

import android.text.TextUtils;

public class CardsMaskedFormatter {

    public static String maskCardNumber(String cardNumber) {
        // Null or empty input gives a fully masked pattern without calling splitCardNumber.
        if (TextUtils.isEmpty(cardNumber)) return "**** **** **** ****";

        cardNumber = cardNumber.replaceAll("[^\\d*x]", "");
        String[] s = splitCardNumber(cardNumber);

        String first8digits = s[0];
        String last8digits = s[1];

        StringBuilder sb = new StringBuilder();
        // A null or empty half counts as zero visible characters, so its positions print '*'; a
        // number that begins with a mask character has no leading half and shows stars in its
        // first eight places.
        int first8digitsLength = Math.min(8,TextUtils.isEmpty(first8digits)?0:first8digits.length());
        int last8digitsLength = Math.min(8,TextUtils.isEmpty(last8digits)?0:last8digits.length());
        for (int i = 0; i < 16; i++) {
            switch (i) {
                case 4:
                case 8:
                case 12:
                    sb.append(" ");
                    break;
            }

            if (i < first8digitsLength)
                sb.append(first8digits.charAt(i));
            else if (i >= (16 - last8digitsLength))
                sb.append(last8digits.charAt(i + last8digitsLength - 16));
            else sb.append('*');
        }

        return sb.toString();

    }

    private static String[] splitCardNumber(String cardNumber) {
        String[] result = new String[2];
        int firstDigitStart = -1;
        int firstDigitEnd = -1;
        int lastDigitStart = -1;
        int lastDigitEnd = -1;
        int maskStart = -1;
        int maskEnd = -1;
        for (int i = 0; i < cardNumber.length(); i++) {
            if (cardNumber.charAt(i) == 'x' || cardNumber.charAt(i) == '*') {
                if (maskStart == -1) maskStart = i;
                maskEnd = i + 1;
            }
        }

        // With no mask characters, exactly 16 digits split evenly at 8 so every digit shows; any
        // other unmasked length keeps the whole string as the leading half and has no trailing
        // half.
        if (maskStart == -1 && maskEnd == -1 && cardNumber.length() == 16) {
            maskStart = 8;
            maskEnd = 8;
        }

        if (maskStart != 0) {
            firstDigitStart = 0;
            if (maskStart == -1) firstDigitEnd = cardNumber.length();
            else firstDigitEnd = maskStart;
        }

        if (maskEnd != cardNumber.length() && maskEnd != -1) {
            lastDigitStart = maskEnd;
            lastDigitEnd = cardNumber.length();
        }

        if (firstDigitStart != -1 && firstDigitEnd != -1) {
            result[0] = cardNumber.substring(firstDigitStart, firstDigitEnd);
        }

        if (lastDigitStart != -1 && lastDigitEnd != -1) {
            result[1] = cardNumber.substring(lastDigitStart, lastDigitEnd);
        }

        if (!TextUtils.isEmpty(result[0])) {
            // A leading half longer than eight keeps only its first four digits before padding, so
            // an unmasked 19-digit number becomes "1234****" with no trailing half and prints as
            // "1234 **** **** ****".
            if (result[0].length() > 8) result[0] = result[0].substring(0, 4);
            while (result[0].length() < 8) result[0] += "*";
        }

        if (!TextUtils.isEmpty(result[1])) {
            if (result[1].length() > 8) result[1] = result[1].substring(result[1].length() - 8, result[1].length());
            while (result[1].length() < 8) result[1] = "*" + result[1];
        }
        return result;
    }

}
