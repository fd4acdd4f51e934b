/*
 * Static checks for identity numbers (SNILS, the OMS policy number and INN) and for weak digit
 * patterns in passport data. isValidByType strips every non-digit, checks the length for a
 * lowercase type key and rejects strings made of one repeated digit. isValidInn and isValidSnils
 * call it first and then verify check digits, while isValidOms relies on it alone. The pattern
 * helpers expect a digits-only string prepared by the caller, and ValidationError is a plain
 * holder for a code, a text and a detail.
 */
package ru.mw.identification;

import android.text.TextUtils;

public class IdentificationValidator {
    /**
     * Display-name keys used by callers that switch on them; isValidByType takes the separate
     * lowercase keys "inn", "oms" and "snils" instead.
     */
    public static final String SNILS_TYPE = "СНИЛС";
    public static final String OMS_TYPE = "ОМС";
    public static final String INN_TYPE = "ИНН";

    /**
     * Нет 6 идентичных подряд идущих символов и 6 подряд идущих по возрастанию цифр.
     * @param number Номер для проверки
     */
    public static boolean isSafeDigitPattern(String number) {
        // Each start position with at least six characters left is tried, so strings shorter than
        // six skip the loop. The inner loop compares the next five characters with the first and
        // stops at the first mismatch; for example, "1111112" fails at i = 0.
        for (int i = 0; i < number.length() - 5; i++) {
            char currentChar = number.charAt(i);
            boolean isConsecutiveNumbers = true;
            for (int j = i + 1; j < Math.min(i + 6, number.length()) && isConsecutiveNumbers; j++) {
                isConsecutiveNumbers = currentChar == number.charAt(j);
            }
            if (isConsecutiveNumbers) {
                return false;
            }
        }
        // Only these five ascending six-digit windows are rejected, with 0 treated as following 9
        // in the last one.
        return !number.contains("123456") && !number.contains("234567") && !number.contains("345678") && !number.contains("456789") && !number.contains("567890");
    }

    /**
     * Не менее 7 идентичных подряд идущих символов.
     * @param number Номер для проверки
     */
    public static boolean hasRepeatedDigitRun(String number) {
        // Same scan as isSafeDigitPattern but over seven characters. For example, "4777777777"
        // returns true at i = 1, and strings shorter than seven return false.
        for (int i = 0; i < number.length() - 6; i++) {
            char currentChar = number.charAt(i);
            boolean isConsecutiveNumbers = true;
            for (int j = i + 1; j < Math.min(i + 7, number.length()) && isConsecutiveNumbers; j++) {
                isConsecutiveNumbers = currentChar == number.charAt(j);
            }
            if (isConsecutiveNumbers) {
                return true;
            }
        }
        return false;
    }

    /**
     * Не менее 7 подряд идущих по возрастанию цифр.
     * @param number Номер для проверки
     */
    public static boolean hasAscendingDigitRun(String number) {
        // Exactly these four seven-digit ascending windows count, for example "4512345678"
        // contains "2345678".
        return number.contains("1234567") || number.contains("2345678") || number.contains("3456789") || number.contains("4567890");
    }

    /**
     * An unknown typeId returns false, and a null typeId throws NullPointerException in the string
     * switch, though only after the empty check has passed.
     */
    public static boolean isValidByType(String val, String typeId) {
        if (TextUtils.isEmpty(val)) return false;
        // For example, "112-233-445 95" becomes "11223344595", so separators never affect the
        // length check.
        String digits = val.replaceAll("\\D", ""); // убрать пробелы, лишние символы
        switch (typeId) {
            case "inn":
                // The backreference regex rejects strings made of one repeated digit, such as
                // twelve 7s, even though they have the right length.
                return digits.matches("\\d{12}") && !digits.matches("^([0-9])\\1*$");
            case "oms":
                return digits.matches("\\d{16}") && !digits.matches("^([0-9])\\1*$");
            case "snils":
                return digits.matches("\\d{11}") && !digits.matches("^([0-9])\\1*$");
        }
        return false;
    }

    public static boolean isValidInn(String innNo) {

        if (!isValidByType(innNo, "inn")) {
            return false;
        }

        // Digits are stripped again because isValidByType returns only a boolean and not the
        // cleaned string.
        String digits = innNo.replaceAll("\\D", "");

        int[] digitsArr = new int[12];
        for (int i = 0; i < 12; i++) {
            digitsArr[i] = Integer.valueOf(digits.substring(i, i + 1));
        }

        // In 0-based indexes, digits 10 and 11 are the two check digits and 0 to 9 feed the first
        // weighted sum.
        int n11 = digitsArr[11];
        int n10 = digitsArr[10];
        int n0 = digitsArr[0];
        int n1 = digitsArr[1];
        int n2 = digitsArr[2];
        int n3 = digitsArr[3];
        int n4 = digitsArr[4];
        int n5 = digitsArr[5];
        int n6 = digitsArr[6];
        int n7 = digitsArr[7];
        int n8 = digitsArr[8];
        int n9 = digitsArr[9];

        // Each check digit is a weighted sum modulo 11, with a result of 10 mapped to 0. The
        // second sum also includes the first check digit.
        int d11 = ((7 * n0 + 2 * n1 + 4 * n2 + 10 * n3 + 3 * n4 + 5 * n5 + 9 * n6 + 4 * n7 + 6 * n8 + 8 * n9) % 11);
        d11 = (d11 == 10) ? 0 : d11;

        int d12 = ((3 * n0 + 7 * n1 + 2 * n2 + 4 * n3 + 10 * n4 + 3 * n5 + 5 * n6 + 9 * n7 + 4 * n8 + 6 * n9 + 8 * n10) % 11);
        d12 = (d12 == 10) ? 0 : d12;

        return d12 == n11 && d11 == n10;

    }

    /**
     * For example, "112-233-445 95" has the weighted sum 9+8+14+12+15+12+12+8+5 = 95, which is
     * below 100 and equals the control "95", so the number is valid.
     */
    public static boolean isValidSnils(String snilsNo) {

        if (!isValidByType(snilsNo, "snils")) {
            return false;
        }

        String digits = snilsNo.replaceAll("\\D", "");
        // The first nine digits form the number and the last two are the control sum compared
        // below.
        String digitsOfSnils = digits.substring(0, 9);
        String snilsControlSum = digits.substring(9, 11);
        long digitsOfSnilsInt = Long.parseLong(digitsOfSnils);
        // Nine digits always fit in a long, and numbers up to 001-001-998 are rejected before any
        // checksum is computed.
        if (digitsOfSnilsInt <= 1001998) { // номера не больше 001-001-998 считаются некорректными
            return false;
        }

        // Вычисление проверочной суммы для СНИЛС number, введенного пользователем
        int[] digitsArr = new int[9];
        for (int i = 0; i < 9; i++) {
            digitsArr[i] = Integer.valueOf(digitsOfSnils.substring(i, i + 1));
        }
        // Вес цифры номера. Вес последней цифры равен единице, предпоследней двум, предыдущей трем и т.д
        int weight = 9;
        // Контрольная сумма
        int summ = 0;
        // The weights run from 9 for the first digit down to 1 for the ninth, so the sum is at
        // most 405.
        for (int digit : digitsArr) {
            summ += (digit * weight);
            weight--;
        }

        // Сумма меньше 100 - контрольное число равно сумме
        if (summ < 100) {
            return Integer.parseInt(snilsControlSum) == summ;
        }

        // Сумма 100 или 101 - контрольное число 00
        else if (summ == 100 || summ == 101) {
            return Integer.parseInt(snilsControlSum) == 0;
        }

        // Иначе берется остаток от деления суммы на 101 и сравнивается с последними двумя цифрами номера СНИЛС
        summ = summ % 101;
        if (summ < 100) {
            return Integer.parseInt(snilsControlSum) == summ;
        } else {
            return Integer.parseInt(snilsControlSum) == 0;
        }
    }

    public static boolean isValidOms(String omsNo) {
        // No checksum is computed here: sixteen digits that are not all the same always pass.
        return isValidByType(omsNo, "oms");
    }

    /**
     * The two-argument constructor stores its second argument as detail and leaves text as the
     * empty default, while the three-argument one sets all three fields.
     */
    public static class ValidationError {
        int code;
        String text = "";
        String detail;

        public ValidationError(int errId, String text, String detail) {
            this.code = errId;
            this.text = text;
            this.detail = detail;
        }

        public ValidationError(int errId, String text) {
            this.code = errId;
            this.detail = text;
        }

        public int getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public String getDetail() {
            return detail;
        }
    }
}
