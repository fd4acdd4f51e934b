package ru.mw.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

import ru.mw.moneyutils.Money;

/**
 * Предназначен для использования с EditText.
 * Форматирует вводимую сумму: разделители разрядов, дробная часть и символ валюты.
 */
public class AmountFormatter {
    private int highlightColor;
    private DecimalFormatSymbols symbols;
    private Currency currency;
    private Boolean symbolFirst;


    private Boolean integerOnly = false;
    /**
     * Выставляется в beforeTextChanged, пока текст еще не изменен,
     * что позволяет найти в нем десятичный разделитель
     */
    private boolean changeStarted = false;
    /**
     * Выставляется в onTextChanged
     */
    private boolean changeFinished = false;
    /**
     * Введенную точку / запятую требуется заменить на десятичный разделитель
     */
    private boolean decimalPending = false;
    /**
     * Позиция последнего десятичного разделителя
     * Если он задан требуется остальные символы рассматривать как дробную часть
     */
    private int decimalIndex = -1;

    private final NumberFormat format;

    private String pattern;

    public AmountFormatter(int highlightColor) {
        format = NumberFormat.getCurrencyInstance();
        pattern = ((DecimalFormat) format).toLocalizedPattern();
        this.highlightColor = highlightColor;
    }

    public AmountFormatter() {
        this(Color.GRAY);
    }

    public NumberFormat getFormat() {
        return format;
    }

    /**
     * Switches to whole amounts: parsing stops at the separator, and ",00" or ".00" is removed
     * from both pattern forms. The symbols cache is cleared so it is read again, and pattern is
     * refreshed for the symbol-position checks.
     */
    public void stripFraction() {
        integerOnly = true;
        format.setParseIntegerOnly(true);
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);
        String nonLocalizedPattern = ((DecimalFormat) format).toPattern();
        String localizedPattern = ((DecimalFormat) format).toLocalizedPattern();
        ((DecimalFormat) format).applyPattern(nonLocalizedPattern.replace(",00", "").replace(".00", ""));
        ((DecimalFormat) format).applyLocalizedPattern(localizedPattern.replace(",00", "").replace(".00", ""));
        symbols = null;
        pattern = ((DecimalFormat) format).toLocalizedPattern();
    }

    public DecimalFormatSymbols getSymbols() {
        if (symbols == null) {
            symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
        }
        return symbols;
    }

    private Character getPatternSeparator2() {
        return getSymbols().getPatternSeparator();
    }

    private Character getDecimalSeparator2() {
        return getSymbols().getDecimalSeparator();
    }

    private Character getGroupingSeparator2() {
        return getSymbols().getGroupingSeparator();
    }

    /**
     * Cached until setCurrency is called. Only the positive subpattern (the text before the
     * pattern separator) is checked, and the symbol counts as first when its index lies in the
     * left half. A pattern without '¤' gives -1 and so returns true.
     */
    private boolean isSymbolFirst() {
        if (symbolFirst == null) {
            String locpattern = pattern.substring(0,
                    pattern.indexOf(getPatternSeparator2()) == -1 ? pattern.length() : pattern.indexOf(getPatternSeparator2())
            );
            symbolFirst = locpattern.indexOf('\u00A4') < (locpattern.length() / 2);
        }
        return symbolFirst;
    }

    /**
     * Returns one space when a currency is set and the pattern character on the number side of '¤'
     * is not a digit placeholder ('#' or '0'), otherwise "". A missing '¤' or an out-of-range
     * neighbour counts as '#'.
     */
    private String getSymbolSeparator() {
        int adjacentSymbol = isSymbolFirst() ? 1 : -1;
        int symbolIndex = pattern.indexOf('\u00A4');
        int adjacentSymbolIndex = symbolIndex != -1 && symbolIndex + adjacentSymbol >= 0 && symbolIndex + adjacentSymbol < pattern.length() ? pattern
                .charAt(symbolIndex + adjacentSymbol) : '#';
        return currency != null && adjacentSymbolIndex != '#' && adjacentSymbolIndex != '0' ? " " : "";
    }

    private String getCurrencySymbol() {
        return currency == null ? "" : currency.getSymbol();
    }

    public Money parseMoney(String text) {
        String number = extractNumber(text);
        if (number == null) {
            return null;
        }
        return new Money(
                format.getCurrency(),
                new BigDecimal(number.replace(getSymbols().getMonetaryDecimalSeparator(), '.'))
        );
    }

    /**
     * Keeps the span from the first to the last digit and drops everything in it but digits and
     * the monetary decimal separator. The first separator then becomes '.', so with ',' "1 234,56
     * ₽" gives "1234.56". Returns null when there is no digit.
     */
    public String extractNumber(String text) {
        StringBuilder sb = new StringBuilder();
        // Strip string to its parseable part
        int startIndex = -1;
        int endIndex = -1;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                if (startIndex == -1) {
                    startIndex = i;
                }
                endIndex = i + 1;
            }
        }
        // Skipped entirely when no digit was found, since both bounds stay -1.
        for (int i = startIndex; i < endIndex && startIndex != -1 && endIndex != -1; i++) {
            if (Character.isDigit(text.charAt(i))
                    || (text.charAt(i) == getSymbols().getMonetaryDecimalSeparator())) {
                sb.append(text.charAt(i));
            }
        }
        if (sb.length() != 0) {
            int sepCharIndex = sb.indexOf(String.valueOf(getSymbols().getMonetaryDecimalSeparator()));
            if (sepCharIndex != -1) {
                sb.replace(sepCharIndex, sepCharIndex + 1, ".");
            }
        }
        return sb.length() != 0 ? sb.toString() : null;
    }

    /**
     * Вызывается в событии TextWatcher.beforeTextChange
     * Предназначен для инициализации некоторых состояний, нужных для корректной
     * работы всего класса
     *
     * @param s     Значения из beforeTextChanged;
     * @param start Значения из beforeTextChanged;
     * @param count Значения из beforeTextChanged;
     * @param after Значения из beforeTextChanged;
     */
    public void captureBeforeChange(CharSequence s, int start, int count, int after) {
        // Only the first call of an edit is recorded. Calls raised by formatEditable's own edits
        // are ignored until it clears the flag at its end.
        if (!changeStarted) {
            changeStarted = true;
            if (!integerOnly) {
                decimalIndex = s.toString().lastIndexOf(getDecimalSeparator2());
            }

        }
    }

    /**
     * Вызывается в событии onTextChange
     * Предназначен для поиска десятичного разделителя в новом тексте
     *
     * @param s      Значения из onTextChanged;
     * @param start  Значения из onTextChanged;
     * @param before Значения из onTextChanged;
     * @param count  Значения из onTextChanged;
     */
    public void trackChange(CharSequence s, int start, int before, int count) {
        changeFinished = true;
        decimalPending = false;
        // Ищем точку / запятую во вставленном фрагменте, если позиция разделителя
        // еще не задана или попадает во вставленный фрагмент
        if (!integerOnly) {
            if (changeStarted) {
                if (decimalIndex < 0 ||
                        (decimalIndex >= 0 && decimalIndex >= start && decimalIndex < start + count)) {
                    // Finds the last '.' or ',' in the inserted fragment, offset to its index in
                    // s. Inserting "12.5" at start 3 gives 2 + 3 = 5 and sets decimalPending. With
                    // neither character the result is start - 1 and decimalPending stays false.
                    decimalIndex = Math.max(
                            s.subSequence(start, start + count).toString().lastIndexOf(","),
                            s.subSequence(start, start + count).toString().lastIndexOf(".")
                    ) + start;
                    decimalPending = decimalIndex >= start;
                }
            }
        }
    }

    public void formatEditable(Editable s) {
        boolean isCurrencyFirst = isSymbolFirst();
        String currencySymbol = getCurrencySymbol();
        String currencySep = getSymbolSeparator();
        getGroupingSeparator2();
        int separatorLength = currencySep.length();
        int currencyLength = currencySymbol.length();


        /// При вводе десятичной части требуется заменить запятую/точку
        if (changeStarted && changeFinished && decimalPending && decimalIndex >= 0) {
            s.replace(decimalIndex, decimalIndex + 1, getDecimalSeparator2().toString());
            decimalPending = false;
        }

        // Удаляем символ валюты вместе с разделителем в начале или в конце
        if (isCurrencyFirst && s.toString().indexOf(currencySymbol + currencySep) == 0) {
            s.delete(0, separatorLength + currencyLength);
        } else if (!isCurrencyFirst && s.toString().indexOf(currencySymbol + currencySep) > 0
                &&
                s.toString().indexOf(currencySymbol + currencySep) == s.length() - (separatorLength + currencyLength)) {
            s.delete(s.length() - (separatorLength + currencyLength), s.length());
        }
        int start = -1;
        int end = -1;
        // ищем первую и последнюю цифру
        for (int i = 0; i < s.length(); i++) {
            // Only ASCII digits count here, unlike Character.isDigit in extractNumber.
            if (('0' <= s.charAt(i)) && (s.charAt(i) <= '9')) {
                if (start == -1) {
                    start = i;
                }
                end = i;
            }
        }
        // В строке не указан НИ ОДИН символ числа
        // начинаем все с начала
        if ((start == -1) && (end == -1)) {
            // With no digit left the field is emptied and the change flags are cleared, and the
            // method returns before the cursor is handled.
            s.clear();
            changeStarted = changeFinished = false;
            return;
        } else {
            // Only digits and decimal separators survive between the first and last digit, so
            // grouping separators are removed here and re-inserted below. i and end step back
            // after each deletion so no character is skipped.
            for (int i = start; i <= end; i++) {
                if (
                        (('0' <= s.charAt(i)) && (s.charAt(i) <= '9')) ||
                                (getDecimalSeparator2().charValue() == s.charAt(i))) {
                } else {
                    s.delete(i, i + 1);
                    i--;
                    end--;
                }
            }
        }
        // The first separator may lie before the first digit or after the last one.
        int dotIndx = s.toString().indexOf(getDecimalSeparator2().charValue());
        if (dotIndx != -1) {
            // добавляем ноль перед разделителем если нужно
            if (dotIndx < start) {
                s.insert(dotIndx, "0");
                start = dotIndx;
                dotIndx++;
                end++;
            }
            // A separator after the last digit is pulled up to it, and end then points at the
            // separator so trimming keeps it: "12 ," becomes "12,".
            if (dotIndx > end) {
                s.delete(end + 1, dotIndx);
                end++;
                dotIndx = end;
            }
            // Keeps at most two fractional digits: "1,234" becomes "1,23".
            while (end - dotIndx > 2) {
                s.delete(end, end + 1);
                end--;
            }
            if (integerOnly) {
                while (end - dotIndx > 0) {
                    s.delete(end, end + 1);
                    end--;
                }
            }
            //удаляем точки не на своих местах
            for (
                    int indxBad = s.toString().indexOf(getDecimalSeparator2().charValue(), dotIndx + 1);
                    indxBad != -1;
                    indxBad = s.toString().indexOf(getDecimalSeparator2().charValue(), dotIndx + 1)
                    ) {
                s.delete(indxBad, indxBad + 1);
                if (end > indxBad) {
                    end--;
                }
            }
            if (integerOnly) {
                s.delete(dotIndx, dotIndx + 1);
                if (end >= dotIndx) {
                    end--;
                    dotIndx = -1;
                }
            }
        }
        int leftBorder = dotIndx == -1 ? end : dotIndx;
        // Strips leading zeros but keeps the last integer digit and a zero directly before the
        // separator: "007" becomes "7", "00,50" becomes "0,50".
        while (s.charAt(start) == '0'
                &&
                start < leftBorder
                &&
                s.charAt(start + 1) != getDecimalSeparator2().charValue()) {
            //удаляем лишние нули вначале
            //00,00 -> 0,00
            s.delete(start, start + 1);
            if (dotIndx != -1) {
                dotIndx--;
            }
            end--;

            leftBorder = dotIndx == -1 ? end : dotIndx;
        }
        /// Прогоняем каждый символ целой части справа налево, расставляя разделители разрядов и убирая лишние символы
        leftBorder = dotIndx == -1 ? end + 1 : dotIndx;
        // Right to left, every fourth position before the separator (or past the end) holds the
        // grouping separator, giving groups of three. With a space separator "1234567" becomes "1
        // 234 567". leftBorder is recomputed after each change so positions stay relative to the
        // separator.
        for (int i = leftBorder - 1; i >= start; i--) {
            boolean delimiterPos = ((leftBorder - i) % 4 == 0) && ((leftBorder - i) != 0);
            char curChar = s.charAt(i);
            ///если должен быть разделитель и его нет, добавляем
            if (delimiterPos && curChar != getGroupingSeparator2().charValue()) {
                s.insert(i + 1, getGroupingSeparator2().toString());
                if (dotIndx != -1) {
                    dotIndx++;
                }
                end++;

            } else if (!delimiterPos && ('0' <= s.charAt(i)) && (s.charAt(i) <= '9')) {

                //если не должно быть разделителя убираем лишнее
            } else if (!delimiterPos) {

                // Removes a stray non-digit; i++ offsets the loop decrement after the shift.
                s.delete(i, i + 1);
                i++;
                if (dotIndx != -1) {
                    dotIndx--;
                }
                end--;

            }
            leftBorder = dotIndx == -1 ? end + 1 : dotIndx;
        }
        // The separator index is shifted with every later prefix change and painted in
        // highlightColor.
        int delimiter = dotIndx;
        if (delimiter != -1) {
            s.setSpan(new ForegroundColorSpan(highlightColor), delimiter, delimiter + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Обрезаем все после числа
        if ((currency == null || isSymbolFirst()) && end + 1 < s.length()) {
            s.delete(end + 1, s.length());
        }
        /// Вставляем начальный символ
        if (currency != null && isSymbolFirst()) {
            // Replaces everything before the number with the symbol and separator. start, end and
            // delimiter move by the prefix length, and the prefix is painted.
            s.delete(0, start);
            if (delimiter != -1) {
                delimiter -= start;
            }
            end -= start;
            start = 0;
            s.insert(0, currency.getSymbol());
            s.insert(currency.getSymbol().length(), currencySep);

            end += currency.getSymbol().length() + currencySep.length();
            start += currency.getSymbol().length() + currencySep.length();
            if (delimiter != -1) {
                delimiter += currency.getSymbol().length() + currencySep.length();
            }
            s.setSpan(new ForegroundColorSpan(highlightColor), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // Убираем все перед числом
        if ((currency == null || !isSymbolFirst())) {
            s.delete(0, start);
            if (delimiter != -1) {
                delimiter -= start;
            }
            end -= start;
            start = 0;
        }
        /// Вставляем конечный символ
        if (currency != null && !isSymbolFirst()) {
            // Rebuilds the suffix right after the number and paints it from end + 1 to the end.
            s.delete(end + 1, s.length());

            s.insert(s.length(), currencySep);
            s.insert(s.length(), currency.getSymbol());
            s.setSpan(
                    new ForegroundColorSpan(highlightColor), end + 1,
                    s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // rebuild cursor
        int tCursor = Selection.getSelectionStart(s);
        // Clamps the selection to the number. delimiter is never past end, so max equals end + 1.
        int tCursorEnd = Selection.getSelectionEnd(s);
        /// курсор при добавлении дробной части ведем за разделителем
        int max = Math.max(end + 1, delimiter + 1);
        if (tCursor < start) {
            tCursor = start;
        }
        if (tCursor > tCursorEnd) {
            tCursorEnd = tCursor;
        }
        if (tCursorEnd > end + 1) {
            tCursorEnd = max;
        }
        if (tCursor > tCursorEnd) {
            tCursor = tCursorEnd;
        }
        // прыгаем назад, если курсор встал сразу за разделителем разрядов
        if (tCursor != start && s.charAt(tCursor - 1) == getGroupingSeparator2().charValue() && (tCursor == tCursorEnd)) {
            tCursor--;
            tCursorEnd--;
        }

        // apply cursor position
        Selection.setSelection(s, tCursor, tCursorEnd);
        // Cleared so the next beforeTextChanged starts a new edit.
        changeStarted = changeFinished = false;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Also sets the format currency used by parseMoney, and clears the caches so symbols and
     * symbol position are read anew.
     */
    public void setCurrency(Currency currency) {
        format.setCurrency(currency);
        this.currency = currency;
        symbols = null;
        symbolFirst = null;
    }
}
