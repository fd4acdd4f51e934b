package ru.mw.utils;

import java.util.ArrayList;

/**
 * Класс для вспомогательных методов, реализующих различные проверки и т.п.
 * для упрощения работы с реквизитами платежей и т.п.
 */
public class BankUtils {

    /**
     * Luhn-style check. Non-digits are stripped, then every second digit is doubled
     * counting from the last digit. For example, "4000 0000 0000 0002" gives 8 + 2 = 10, which is
     * valid. If the list is non-empty, fewer than six digits makes substring throw. A string with
     * no digits sums to 0 and returns true.
     */
    public static boolean isValidCardNumber(String cardNo, ArrayList<String> listRestricted) {
        // Удаляем все нецифровые символы в строке
        String digitsOnly = cardNo.replaceAll("\\D", "");
        // Проверка номера карты по **неразрешенному** диапазону
        if (listRestricted != null && listRestricted.size() > 0) {
            // Субстрока, содержащая BIN банка, для номера карты
            String binString = digitsOnly.substring(0, 6);
            // The BIN is matched as an exact six-character string.
            if (listRestricted.contains(binString)) {
                // Выход из списка **неразрешенных** карт
                return false;
            }
        }
        int sum = 0;
        int tmp;
        StringBuilder s = new StringBuilder(digitsOnly.length());
        for (int i = 0; i < digitsOnly.length(); i++) {
            // The weight is 1 for the last digit and alternates 2, 1 moving left.
            tmp =   (Integer.parseInt(digitsOnly.substring(i, i + 1)) * (2 - ((digitsOnly.length() - i) % 2)));
            s.append(tmp);
        }
        // Products are summed digit by digit. A 7 doubled gives "14", which adds 1 + 4 = 5.
        String cardNumberWeightedSum = s.toString();
        for (int i = 0; i < cardNumberWeightedSum.length(); i++) {
            sum += Integer.parseInt(cardNumberWeightedSum.substring(i, i + 1));
        }
        return (sum % 10 == 0);
    }

    // Контрольный разряд (9-я цифра) первого аргумента: веса 7, 1, 3 по цифрам 7-9 второго аргумента
    // и по остальным цифрам первого
    public static boolean isValidChecksum(String calcedCheckSum, String checkSum) {
        // calcedCheckSum needs at least 20 characters and checkSum at least 9. A non-digit at any
        // position that is read throws NumberFormatException.
        int numOne  = 7;
        int numTwo  = 1;
        int numThree= 3;
        int numFor  = 7;
        int numFive = 1;
        int numSix  = 3;
        int numSeven= 7;
        int incomeCheckSum;
        incomeCheckSum = Integer.valueOf(calcedCheckSum.substring(8, 9));

        int checkDigit =
                Integer.valueOf(checkSum.substring(6, 7))*numOne   +
                Integer.valueOf(checkSum.substring(7, 8))*numTwo   +
                Integer.valueOf(checkSum.substring(8, 9))*numThree +

                Integer.valueOf(calcedCheckSum.substring(0, 1))*numFor   +
                Integer.valueOf(calcedCheckSum.substring(1, 2))*numFive  +
                Integer.valueOf(calcedCheckSum.substring(2, 3))*numSix   +
                Integer.valueOf(calcedCheckSum.substring(3, 4))*numSeven +
                Integer.valueOf(calcedCheckSum.substring(4, 5))*numTwo   +
                Integer.valueOf(calcedCheckSum.substring(5, 6))*numThree +
                Integer.valueOf(calcedCheckSum.substring(6, 7))*numOne   +
                Integer.valueOf(calcedCheckSum.substring(7, 8))*numTwo   +
                Integer.valueOf(calcedCheckSum.substring(9, 10))*numFor  +
                Integer.valueOf(calcedCheckSum.substring(10, 11))*numFive+
                Integer.valueOf(calcedCheckSum.substring(11, 12))*numSix +
                Integer.valueOf(calcedCheckSum.substring(12, 13))*numSeven+
                Integer.valueOf(calcedCheckSum.substring(13, 14))*numTwo +
                Integer.valueOf(calcedCheckSum.substring(14, 15))*numThree+
                Integer.valueOf(calcedCheckSum.substring(15, 16))*numOne +
                Integer.valueOf(calcedCheckSum.substring(16, 17))*numTwo +
                Integer.valueOf(calcedCheckSum.substring(17, 18))*numThree+
                Integer.valueOf(calcedCheckSum.substring(18, 19))*numFor +
                Integer.valueOf(calcedCheckSum.substring(19, 20))*numFive;

        // The expected digit is (3 × (sum mod 10)) mod 10. A sum of 123 gives 3, then 9.
        int modCheckDigit = (checkDigit % 10);
        checkDigit = 3 * modCheckDigit;
        checkDigit = checkDigit % 10;
        return (checkDigit == incomeCheckSum);
    }
}
