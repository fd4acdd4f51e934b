/*
 * Validates banking and card numbers with weighted digit sums. checkDigitValid checks the control
 * digit of a 20-digit account against the last three digits of a bank code. isLuhnValid runs a
 * Luhn-style sum after an optional lookup of the first six digits.
 */
package ru.mw.utils;

import java.util.ArrayList;

public class ChecksumUtils {
    public static boolean checkDigitValid(String receiverBankingAccount, String paymentBankBic) {
        // 3 (11) 7 (13) 1 (17) 3 (19) 7 (23) 1 (29) 3 (31) 7 (37) 1 (41) 3 (43) 7 (47) 1 (53) 3 (59) 7 (61) 1 (67)
        // 3 (71) 7 (73) 1 (79) 3 (83) 7 (89) 1 (97) 3
        int checkingDigit = Integer.valueOf(receiverBankingAccount.substring(8, 9));
        // Weights 7, 1, 3 repeat over bank code digits 6 to 8 and then account digits 0 to 19,
        // skipping account digit 8, the check digit. Requires an account of at least 20 and a bank
        // code of at least 9 characters with digits in those positions, else substring or
        // Integer.valueOf throws.
        int key = Integer.valueOf(paymentBankBic.substring(6, 7)) * 7 +
                Integer.valueOf(paymentBankBic.substring(7, 8)) * 1 +
                Integer.valueOf(paymentBankBic.substring(8, 9)) * 3 +
                Integer.valueOf(receiverBankingAccount.substring(0, 1)) * 7 +
                Integer.valueOf(receiverBankingAccount.substring(1, 2)) * 1 +
                Integer.valueOf(receiverBankingAccount.substring(2, 3)) * 3 +
                Integer.valueOf(receiverBankingAccount.substring(3, 4)) * 7 +
                Integer.valueOf(receiverBankingAccount.substring(4, 5)) * 1 +
                Integer.valueOf(receiverBankingAccount.substring(5, 6)) * 3 +
                Integer.valueOf(receiverBankingAccount.substring(6, 7)) * 7 +
                Integer.valueOf(receiverBankingAccount.substring(7, 8)) * 1 +

                // the check digit itself (8, 9) is not included in the checksum
                Integer.valueOf(receiverBankingAccount.substring(9, 10)) * 7 +
                Integer.valueOf(receiverBankingAccount.substring(10, 11)) * 1 +
                Integer.valueOf(receiverBankingAccount.substring(11, 12)) * 3 +
                Integer.valueOf(receiverBankingAccount.substring(12, 13)) * 7 +
                Integer.valueOf(receiverBankingAccount.substring(13, 14)) * 1 +
                Integer.valueOf(receiverBankingAccount.substring(14, 15)) * 3 +
                Integer.valueOf(receiverBankingAccount.substring(15, 16)) * 7 +
                Integer.valueOf(receiverBankingAccount.substring(16, 17)) * 1 +
                Integer.valueOf(receiverBankingAccount.substring(17, 18)) * 3 +
                Integer.valueOf(receiverBankingAccount.substring(18, 19)) * 7 +
                Integer.valueOf(receiverBankingAccount.substring(19, 20)) * 1;
        int modulo10 = key % 10;
        // E.g. key 128 gives 8, then 24 % 10 = 4, so the account's ninth digit must be 4.
        int lowDigit = modulo10 * 3 % 10;
        return lowDigit == checkingDigit;
    }

    public static boolean isLuhnValid(String rawNumber, ArrayList<String> lookupTable) {
        String number = rawNumber.replaceAll("\\D", "");
        if (lookupTable != null && lookupTable.size() > 0) {
            // Rejects only when the first six digits equal the table's first entry; a number under
            // six digits throws here when the table is non-empty.
            if (lookupTable.indexOf(number.substring(0, 6)) == 0) {
                return false;
            }
        }

        StringBuilder b = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            int c = Integer.parseInt(number.substring(i, i + 1));
            // Doubles digits at even 0-based indexes from the left and keeps the rest, writing the
            // products as text, so a doubled 7 adds "14".
            b.append((c * (2 - ((i + 2) % 2))));
        }

        number = b.toString();
        int sum = 0;

        for (int i = 0; i < number.length(); i++) {
            // Sums the digits of that text, e.g. "4111111111111111" gives 8 + 7×2 + 8×1 = 30,
            // which is valid.
            sum += Integer.parseInt(number.substring(i, i + 1));
        }

        if (sum % 10 == 0) {
            return true;
        }

        return false;
    }
}
