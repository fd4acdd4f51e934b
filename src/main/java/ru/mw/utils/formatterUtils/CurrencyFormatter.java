/*
 * Formats money typed into editable text as the user types, and parses such text back into Money2.
 * The three text callbacks copy TextWatcher's and rely on being called in order with shared flags.
 * beforeTextChanged notes where the decimal separator was, and onTextChanged notes whether the
 * edit inserted ',' or '.'. afterTextChanged then rewrites the whole Editable: it restores that
 * separator, strips the currency symbol, keeps digits and one separator with at most two fraction
 * digits, drops leading zeros, regroups thousands and colors the separator. It then puts the
 * symbol back and clamps the cursor. Separators and the symbol's side come from the default
 * locale's currency NumberFormat, which setCurrency and setIntegerOnly change.
 */
package ru.mw.utils.formatterUtils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

import ru.mw.moneyutils.Money2;
import ru.mw.utils.MoneyFormatter;

public class CurrencyFormatter {

    /**
     * Currency format for the default locale; its symbols and localized pattern supply every
     * separator and the symbol's position.
     */
    private final NumberFormat numberFormat;
    private DecimalFormatSymbols formatSymbols;


    private int color;
    private Currency currency;


    private Boolean integerOnly = false;
    private Boolean symbolOnLeft;
    /**
     * Localized pattern used to find the symbol's side and spacing; set in the constructor and
     * again in setIntegerOnly.
     */
    private String pattern;
    /**
     * beforeTextChanged sets textChanging and onTextChanged sets textChanged; afterTextChanged
     * clears both, so the separator restore runs only for an edit that went through both
     * callbacks.
     */
    private boolean textChanging = false;
    private boolean textChanged = false;
    /**
     * True when the last edit inserted ',' or '.', whose position is then held in separatorIndex.
     */
    private boolean needsSeparatorFix = false;
    /**
     * A single span object, so placing it again moves the colored range rather than adding a
     * second one.
     */
    private ForegroundColorSpan colorSpan;

    /**
     * Position of the decimal separator before the edit, or of the last ',' or '.' the edit
     * inserted; -1 when there is none.
     */
    private int separatorIndex = -1;

    public CurrencyFormatter() {
        this(Color.GRAY);
    }

    public CurrencyFormatter(
            int color) {
        numberFormat = NumberFormat.getCurrencyInstance();
        pattern = ((DecimalFormat) numberFormat).toLocalizedPattern();
        this.color = color;
        colorSpan = new ForegroundColorSpan(CurrencyFormatter.this.color);
    }

    private Character getPatternSeparator() {
        return getFormatSymbols().getPatternSeparator();
    }

    private Character getGroupingSeparator(){
        return getFormatSymbols().getGroupingSeparator();
    }

    /**
     * Reads the pattern character beside '¤' on the symbol's side. For '¤#,##0.00' with the symbol
     * on the left it reads '#', which gives no spacing; a space there, as in '¤ #,##0.00', gives "
     * ". The result is always "" while no currency is set.
     */
    private String getCurrencySpacing() {
        int offset = isSymbolOnLeft() ? 1 : -1;
        char currencySpacing = pattern.indexOf('¤') != -1 && pattern.indexOf('¤') + offset < pattern
                .length() && pattern.indexOf('¤') + offset >= 0 ?
                pattern.charAt(pattern.indexOf('¤') + offset) :
                '#';

        return (currency != null && currencySpacing != '#' && currencySpacing != '0' ?
                " " :
                "");
    }

    /**
     * Cached; judged on the positive subpattern before the pattern separator, where '¤' in the
     * first half counts as left. For '#,##0.00 ¤' (length 10), '¤' sits at 9, which is not below
     * 5, so the symbol is on the right. A pattern without '¤' gives -1 and counts as left.
     */
    private boolean isSymbolOnLeft() {
        if (symbolOnLeft == null) {
            String positivePattern = pattern.substring(
                    0,
                    pattern.indexOf(getPatternSeparator()) == -1 ? pattern.length() : pattern.indexOf(getPatternSeparator()));

            symbolOnLeft = positivePattern.indexOf('¤') < positivePattern.length() / 2;
        }
        return symbolOnLeft;
    }

    /**
     * Only the first call of an edit cycle records the separator, taken from the text before the
     * change; later calls before afterTextChanged are ignored.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!textChanging) {
            textChanging = true;
            if (!integerOnly) {
                separatorIndex = s.toString().lastIndexOf(getDecimalSeparator());
            }
        }
    }

    public void afterTextChanged(Editable s) {
        boolean leftSymbol = isSymbolOnLeft();
        String symbol = getCurrencySymbol();
        String spacing = getCurrencySpacing();
        int spacingLength = spacing.length();
        int symbolLength = symbol.length();
        // If the edit typed ',' or '.' and that position does not hold the locale's separator, the
        // character is swapped for it; for example, '.' typed into a ',' locale becomes ','. A
        // separator typed at index 0 is not converted.
        if (textChanging && textChanged && (needsSeparatorFix && separatorIndex > 0)
                && s.charAt(separatorIndex) != getDecimalSeparator()) {
            int index = separatorIndex;
            s.replace(index, index + 1, getDecimalSeparator().toString());
            needsSeparatorFix = false;
        }

        // The symbol added by the previous pass is removed first: from the very start when it sits
        // on the left, or only when it ends the text when it sits on the right.
        if (leftSymbol && s.toString().indexOf(symbol + spacing) == 0) {
            s.delete(0, spacingLength + symbolLength);
        }
        else if (!leftSymbol && s.toString().indexOf(symbol + spacing) > 0) {
            int index = s.toString().indexOf(symbol + spacing);
            if (index == s.length() - (symbolLength + spacingLength)) {
                s.delete(s.length() - (symbolLength + spacingLength), s.length());
            }
        }

        int startIndex = -1;
        int endIndex = -1;

        // startIndex and endIndex bracket the first and last digit; text with no digit at all is
        // cleared.
        for (int i = 0; i < s.length(); i++) {
            if ('0' <= s.charAt(i) && s.charAt(i) <= '9') {
                if (startIndex == -1) {
                    startIndex = i;
                }
                endIndex = i;
            }
        }
        if (startIndex == -1 && endIndex == -1) {
            s.clear();
            return;
        }

        // Between those bounds only digits and decimal separators survive, which removes old
        // grouping separators and typed letters; i and endIndex step back after each deletion.
        for (int i = startIndex; i <= endIndex; i++) {
            if ('0' <= s.charAt(i) && s.charAt(i) <= '9' || getDecimalSeparator() == s
                    .charAt(i)) {
                continue;
            }
            s.delete(i, i + 1);
            endIndex--;
            i--;
        }

        // Only the first separator counts as the decimal point, and it may lie outside the digit
        // bounds, as in ',5'.
        int decimalSeparaterIndex = s.toString().indexOf(getDecimalSeparator());
        if (decimalSeparaterIndex != -1) {
            // A leading separator gets a zero in front, so ',5' becomes '0,5' and the indexes
            // shift by one.
            if (decimalSeparaterIndex < startIndex) {
                s.insert(decimalSeparaterIndex, "0");
                startIndex = decimalSeparaterIndex;
                endIndex++;
                decimalSeparaterIndex++;
            }

            // A separator after the last digit is pulled up against it, and endIndex then points
            // at it, so '12,' keeps its separator.
            if (decimalSeparaterIndex > endIndex) {
                s.delete(endIndex + 1, decimalSeparaterIndex);
                decimalSeparaterIndex = (endIndex + 1);
                endIndex = decimalSeparaterIndex;
            }

            // Cuts from the end until at most two fraction digits remain, so '1,2345' becomes
            // '1,23'.
            while (endIndex - decimalSeparaterIndex > 2) {
                s.delete(endIndex, endIndex + 1);
                endIndex--;
            }

            if (integerOnly) {
                while (endIndex - decimalSeparaterIndex > 0) {
                    s.delete(endIndex, endIndex + 1);
                    endIndex--;
                }
            }
            // Every separator after the first is deleted, and endIndex is adjusted when the
            // deleted one lay before it.
            int nextDecimalSeparatorIndex = s.toString()
                    .indexOf(getDecimalSeparator(), decimalSeparaterIndex + 1);
            while (nextDecimalSeparatorIndex != -1) {
                s.delete(nextDecimalSeparatorIndex, nextDecimalSeparatorIndex + 1);
                if (endIndex > nextDecimalSeparatorIndex) {
                    endIndex--;
                }
                nextDecimalSeparatorIndex = s.toString().indexOf(getDecimalSeparator(),
                        decimalSeparaterIndex + 1);
            }

            // In integer-only mode the fraction digits are already gone here, and the separator
            // itself is removed too.
            if (integerOnly) {
                s.delete(decimalSeparaterIndex, decimalSeparaterIndex + 1);
                if (endIndex >= decimalSeparaterIndex) {
                    endIndex--;
                    decimalSeparaterIndex = -1;
                }
            }
        }

        // Strips leading zeros but keeps one directly before the separator: '007,5' becomes '7,5'
        // and '00,5' becomes '0,5'.
        if (decimalSeparaterIndex != -1) {
            while (s.charAt(startIndex) == '0' && startIndex < decimalSeparaterIndex) {
                if (s.charAt(startIndex + 1) == getDecimalSeparator()) {
                    break;
                }
                s.delete(startIndex, startIndex + 1);
                if (decimalSeparaterIndex != -1) {
                    decimalSeparaterIndex--;
                }
                endIndex--;
                if (decimalSeparaterIndex == -1) {
                    break;
                }
            }
        }

        // The same trim for text without a separator stops at the last digit, so '000' ends as
        // '0'.
        while (s.charAt(startIndex) == '0' && startIndex < (decimalSeparaterIndex !=
                -1 ? decimalSeparaterIndex : endIndex)) {
            if (s.charAt(startIndex + 1) == getDecimalSeparator()) {
                break;
            }
            s.delete(startIndex, startIndex + 1);
            if (decimalSeparaterIndex != -1) {
                decimalSeparaterIndex--;
            }
            endIndex--;
        }

        // Walks the integer digits from right to left, counting positions from the separator or
        // the end; every fourth position must hold a grouping separator, which is inserted if
        // missing. For '1234567' this gives '1G234G567', where G is the locale's grouping
        // separator.
        int currentIndex = decimalSeparaterIndex == -1 ?
                endIndex + 1 :
                decimalSeparaterIndex;
        for (int i = currentIndex - 1; i >= startIndex; i--) {
            int position = (currentIndex - i);
            char digit = s.charAt(i);
            boolean newSeparator = position % 4 == 0 && (position != 0);

            if (newSeparator && digit != getGroupingSeparator()) {
                s.insert(i + 1, String.valueOf(getGroupingSeparator()));
                if (decimalSeparaterIndex != -1) {
                    decimalSeparaterIndex++;
                }
                endIndex++;
            }
            else if (!newSeparator && ('0' > s.charAt(i) || s.charAt(i) > '9')) {
                s.delete(i, i + 1);
                if (decimalSeparaterIndex != -1) {
                    decimalSeparaterIndex--;
                }
                endIndex--;
                i++;
            }
            currentIndex = decimalSeparaterIndex == -1 ?
                    endIndex + 1 :
                    decimalSeparaterIndex;
        }

        // The decimal separator gets the color span.
        if (decimalSeparaterIndex != -1) {
            s.setSpan(colorSpan, decimalSeparaterIndex, decimalSeparaterIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Drops everything after the last kept character unless a symbol will be appended on the
        // right.
        if (currency == null || isSymbolOnLeft()) {
            if (endIndex + 1 < s.length()) {
                s.delete(endIndex + 1, s.length());
            }
        }

        // For a left-side symbol, the text before the first digit is deleted, then the symbol and
        // spacing are inserted at the start and every index shifts by their length. The span then
        // moves from the separator onto the symbol.
        if (currency != null && isSymbolOnLeft()) {
            String currencySymbol = MoneyFormatter.normalizeCurrency(currency.getSymbol());
            s.delete(0, startIndex);

            if (decimalSeparaterIndex != -1) {
                decimalSeparaterIndex = decimalSeparaterIndex - (startIndex);
            }

            endIndex = endIndex - startIndex;
            startIndex = 0;

            s.insert(0, currencySymbol);

            s.insert(currencySymbol.length(), getCurrencySpacing());
            startIndex += currencySymbol.length() + getCurrencySpacing().length();

            if (decimalSeparaterIndex != -1) {
                decimalSeparaterIndex += (currencySymbol.length() + getCurrencySpacing()
                        .length());
            }
            endIndex += (currencySymbol.length() + getCurrencySpacing().length());
            s.removeSpan(colorSpan);
            s.setSpan(colorSpan, 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Otherwise any characters before the first digit are cut, so the number starts at index
        // 0.
        if ((currency == null || !isSymbolOnLeft()) && startIndex != 0) {
            s.delete(0, startIndex);

            if (decimalSeparaterIndex != -1) {
                decimalSeparaterIndex = decimalSeparaterIndex - startIndex;
            }
            endIndex = endIndex - startIndex;
            startIndex = 0;
        }

        // For a right-side symbol, the spacing and symbol are appended after the number and take
        // the color span, which moves it off the separator here as well.
        if (currency != null && !isSymbolOnLeft()) {


            s.delete(endIndex + 1, s.length());

            s.insert(s.length(), getCurrencySpacing());
            s.insert(s.length(),
                    MoneyFormatter.normalizeCurrency(currency.getSymbol()));


            s.removeSpan(colorSpan);
            s.setSpan(colorSpan, endIndex + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // Clamps the selection so it starts no earlier than the first digit and ends no later than
        // the last digit or separator.
        int selectionStart = Selection.getSelectionStart(s);
        int selectionEnd = Selection.getSelectionEnd(s);
        selectionStart = selectionStart < startIndex ? startIndex : selectionStart;

        selectionEnd = selectionStart > selectionEnd ? selectionStart : selectionEnd;

        selectionEnd = Math
                .max(endIndex + 1, decimalSeparaterIndex + 1) < selectionEnd ?
                Math.max(endIndex + 1, decimalSeparaterIndex + 1) :
                selectionEnd;

        selectionStart = selectionStart > selectionEnd ? selectionEnd : selectionStart;

        // A collapsed cursor that lands just after a grouping separator moves one step left, in
        // front of it.
        if (startIndex != selectionStart && s.charAt(selectionStart - 1) == getGroupingSeparator() &&
                selectionStart == selectionEnd) {
            selectionStart--;
            selectionEnd--;
        }

        Selection.setSelection(s, selectionStart, selectionEnd);
        // Both flags reset so the next edit opens a new cycle in beforeTextChanged.
        textChanging = false;
        textChanged = false;
    }


    /**
     * Returns null for text without digits. In a locale whose monetary separator is ',', text
     * '1G234,50' becomes '1234.50' and the amount 1234.50 in the NumberFormat's currency, which
     * setCurrency also sets.
     */
    public Money2 parseMoney(String text) {
        String resultString = extractDigits(text);
        if (resultString == null) {
            return null;
        }

        return new Money2(numberFormat.getCurrency(),
                new BigDecimal(resultString.replace(getFormatSymbols().getMonetaryDecimalSeparator(), '.')));
    }

    /**
     * Keeps digits and monetary decimal separators from the first digit to the last, so grouping
     * characters and the symbol are dropped and a separator after the last digit is lost. Only the
     * first separator becomes '.', and the method returns null when there is no digit.
     */
    public String extractDigits(String s) {
        StringBuilder builder = new StringBuilder();
        int startIndex = -1;
        int endIndex = -1;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                if (startIndex == -1) {
                    startIndex = i;
                }
                endIndex = i + 1;
            }
        }
        for (int i = startIndex; i < endIndex && startIndex != -1 && endIndex != -1; i++) {
            if ((Character.isDigit(s.charAt(i))) || (s.charAt(i) == getFormatSymbols()
                    .getMonetaryDecimalSeparator())) builder.append(s.charAt(i));
        }

        if (builder.length() != 0) {

            int index = builder.indexOf(String.valueOf(getFormatSymbols()
                    .getMonetaryDecimalSeparator()));
            if (index != -1) {
                builder.replace(index, index + 1, ".");
            }
        }
        if (builder.length() == 0) return null;
        return builder.toString();
    }

    /**
     * Fetched lazily from the format; setCurrency and setIntegerOnly clear it so the next call
     * reads it again.
     */
    public DecimalFormatSymbols getFormatSymbols() {
        if (formatSymbols == null) {
            formatSymbols = ((DecimalFormat) numberFormat).getDecimalFormatSymbols();
        }
        return formatSymbols;
    }

    /**
     * While a cycle is open, and the old separator was absent or lies inside the newly inserted
     * range, records the last ',' or '.' among the inserted characters. If there is none,
     * lastIndexOf gives -1, separatorIndex becomes start - 1 and needsSeparatorFix stays false.
     * Inserting '.' at start 3 gives separatorIndex 3 and a fix in afterTextChanged.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textChanged = true;
        needsSeparatorFix = false;
        if (!integerOnly) {
            if (textChanging && (separatorIndex < 0 ||
                    (separatorIndex >= 0 && (separatorIndex >= start && separatorIndex < (start +
                            count))))) {
                separatorIndex = Math.max(s.subSequence(start, start + count)
                        .toString()
                        .lastIndexOf(","), s.subSequence(start, start + count)
                        .toString()
                        .lastIndexOf(".")) + start;
                needsSeparatorFix = separatorIndex >= start;
            }
        }
    }

    /**
     * Also clears the cached symbols and symbol side so they are worked out again; the pattern
     * field keeps the value read in the constructor or in setIntegerOnly.
     */
    public void setCurrency(Currency currencyPrefix) {
        numberFormat.setCurrency(currencyPrefix);
        currency = currencyPrefix;
        formatSymbols = null;
        symbolOnLeft = null;
    }

    private String getCurrencySymbol() {
        return currency == null ? "" : MoneyFormatter.normalizeCurrency(currency.getSymbol());
    }

    private Character getDecimalSeparator() {
        return getFormatSymbols().getDecimalSeparator();
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Switches to whole numbers: turns off fraction parsing and fraction digits, strips ',00' or
     * '.00' from both patterns, and re-reads the symbols and pattern. Nothing in this class sets
     * integerOnly back to false.
     */
    public void setIntegerOnly() {
        integerOnly = true;
        numberFormat.setParseIntegerOnly(true);
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        String pattern = ((DecimalFormat) numberFormat).toPattern();
        String localizedPattern = ((DecimalFormat) numberFormat).toLocalizedPattern();
        ((DecimalFormat) numberFormat).applyPattern(pattern.replace(",00", "")
                .replace(".00", ""));
        ((DecimalFormat) numberFormat).applyLocalizedPattern(localizedPattern.replace(",00", "")
                .replace(".00", ""));

        formatSymbols = null;
        this.pattern = ((DecimalFormat) numberFormat).toLocalizedPattern();
    }

    private String getDecimalPattern() {
        return "0" + (integerOnly == null ? "" : getDecimalSeparator() + "00");
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }
}
