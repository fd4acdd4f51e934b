/*
 * Reformats a money amount in an Editable as the user types. It keeps one decimal separator, at
 * most two fraction digits (none in integer-only mode), a grouping separator every three integer
 * digits, and the currency symbol on the side the locale pattern puts it, colored with a span. The
 * text-watcher order drives it: beforeTextChanged records where the last decimal separator was,
 * onTextChanged notes whether a ',' or '.' was just typed, and formatText rewrites the text and
 * resets the flags. parseAmount and extractDigits turn such text back into a plain number.
 * Separators and symbol placement come from the default-locale currency NumberFormat, whose cached
 * values setCurrency and setIntegerOnly reset.
 */
package com.valrilix.kit.utils.formatter;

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

public class CurrencyInputFormatter {

    private Boolean integerOnly = Boolean.FALSE;

    /**
     * True from beforeTextChanged until formatText finishes; onTextChanged tracks separators only
     * while it is set.
     */
    private boolean editing = false;
    /**
     * Set by onTextChanged and cleared at the end of formatText; together with editing and
     * decimalTyped it gates the separator replacement.
     */
    private boolean textChanged = false;
    /**
     * True when the last onTextChanged inserted a ',' or '.', so formatText swaps it for the
     * locale's decimal separator.
     */
    private boolean decimalTyped = false;
    /**
     * Position of the typed or existing decimal separator, or -1 when none was found.
     */
    private int lastSeparatorIndex = -1;
    /**
     * Cached result of isSymbolFirst; null means not yet computed, and setCurrency resets it.
     */
    private Boolean symbolFirst;
    private final NumberFormat format = NumberFormat.getCurrencyInstance();
    /**
     * Pattern written with locale symbols; the symbol placement helpers search it for the currency
     * sign '¤'.
     */
    private String localizedPattern = ((DecimalFormat)format).toLocalizedPattern();
    private Currency currency;
    /**
     * One span object serves all coloring, and attaching it again moves it rather than adding a
     * second copy.
     */
    private ForegroundColorSpan colorSpan;
    private int color;
    /**
     * Lazily filled by getFormatSymbols and set back to null by setCurrency and setIntegerOnly.
     */
    private DecimalFormatSymbols symbols;

    public CurrencyInputFormatter(int color) {
        this.color = color;
        colorSpan = new ForegroundColorSpan(this.color);
    }

    /**
     * Returns the spacing between the currency symbol and the number, as the pattern defines it.
     */
    private String symbolSpacing() {
        // '#' means no spacing when the pattern has no '¤' or its neighbour lies outside the
        // pattern.
        char prevChar = '#';

        // the spacing only comes after or before the actual currency.
        int posDiff = isSymbolFirst() ? 1 : -1;

        int index = localizedPattern.indexOf('¤');

        if (index != -1) {
            int pos = index + posDiff;

            if (pos >= 0 && pos < localizedPattern.length()) {
                prevChar = localizedPattern.charAt(pos);
            }
        }

        // Any neighbour other than a digit placeholder yields one plain space, so "¤ #,##0.00"
        // gives " " and "¤#,##0.00" gives "".
        return (currency != null && prevChar != '#' && prevChar != '0') ? " " : "";
    }

    /**
     * @return true if the symbol comes first in the expected currency string.
     */
    private boolean isSymbolFirst() {
        if (symbolFirst == null) {
            // Only the positive subpattern before the pattern separator is examined.
            int patternSeparator = localizedPattern.indexOf(getPatternSeparatorChar());
            String currencyMatch = localizedPattern.substring(0,
                    patternSeparator == -1 ? localizedPattern.length() : localizedPattern.indexOf(getPatternSeparatorChar()));
            // The sign counts as first when it sits in the first half: "¤#,##0.00" (index 0 of 9)
            // is true, "#,##0.00 ¤" (index 9 of 10) is false, and a pattern without '¤' gives -1
            // and so true.
            symbolFirst = currencyMatch.indexOf('¤') < currencyMatch.length() / 2;
        }
        return symbolFirst;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        // Only the first call after formatText has reset editing records the separator position.
        if (!editing) {
            editing = true;

            if (!integerOnly) {
                lastSeparatorIndex = s.toString().lastIndexOf(getDecimalSeparatorChar());
            }
        }
    }

    /**
     * Works on three markers, integerStart, integerEnd (last character of the number) and
     * separatorIndex; every insert or delete below shifts them so they keep pointing at the same
     * characters.
     */
    public void formatText(Editable s) {

        final boolean symbolFirst = isSymbolFirst();

        String currencySymbol = getCurrencySymbol();
        String symbolSpacing = symbolSpacing();
        int spacingLen = symbolSpacing.length();
        int symbolLen = currencySymbol.length();

        // If a separator was typed, replace it with the locale's decimal separator

        if (editing && textChanged && decimalTyped && lastSeparatorIndex > 0) {
            // Index 0 is excluded. For example, where the decimal separator is ',', typing '.'
            // after "12" turns "12." into "12,".
            s.replace(lastSeparatorIndex, lastSeparatorIndex + 1, String.valueOf(getDecimalSeparatorChar()));
            decimalTyped = false;
        }

        // Strip the currency symbol and its spacing added by the previous pass.

        if (symbolFirst && s.toString().indexOf(currencySymbol + symbolSpacing) == 0) {
            // Only a symbol exactly at the start, or exactly at the end for symbol-last patterns,
            // is removed; it is put back near the end of this method.
            s.delete(0, spacingLen + symbolLen);
        } else if (!symbolFirst && s.toString().indexOf(currencySymbol + symbolSpacing) > 0) {
            int pos = s.toString().indexOf(currencySymbol + symbolSpacing);

            if (pos == s.length() - (spacingLen + symbolLen)) {
                s.delete(s.length() - (spacingLen + symbolLen),
                        s.length());
            }
        }

        // Remove all non-digit and non-separator characters

        int integerStart = -1;
        int lastDigit = -1;
        int separatorIndex;
        // Finds the first and last ASCII digits; text outside them is dropped later when the
        // symbol is placed.
        for (int i = 0; i < s.length(); i++) {
            if ('0' <= s.charAt(i) && s.charAt(i) <= '9') {
                if (integerStart == -1) {
                    integerStart = i;
                }
                lastDigit = i;
            }
        }

        int integerEnd = lastDigit;

        if (integerStart == -1 && lastDigit == -1) {
            // With no digit left there is nothing to format, so the field is emptied.
            s.clear();
            return;
        }

        // Grouping separators are removed here too and rebuilt below; i-- re-checks the index that
        // the deletion shifted into place.
        for (int i = integerStart; i <= lastDigit; i++) {
            if ((('0' <= s.charAt(i) && s.charAt(i) <= '9') || (getDecimalSeparatorChar() == s
                    .charAt(i)))) {
                continue;
            }

            s.delete(i, i + 1);
            lastDigit--;
            integerEnd--;
            i--;
        }

        // The first decimal separator anywhere in the text, possibly before the first digit.
        separatorIndex = s.toString().indexOf(getDecimalSeparatorChar());

        // we must have only two digits after the decimal separator.

        if (separatorIndex != -1) {
            if (separatorIndex < integerStart) {
                // A leading separator gets a zero, so ".5" becomes "0.5".
                s.insert(separatorIndex, "0");
                integerEnd++;
                integerStart = separatorIndex;
                separatorIndex++;
            }

            // A separator after the last digit joins the number and anything between them is
            // removed: "12 ." becomes "12." with integerEnd on the separator.
            if (separatorIndex > integerEnd) {
                integerEnd++;
                s.delete(integerEnd, separatorIndex);
                separatorIndex = integerEnd;
            }

            // Surplus fraction digits are cut from the end, so "1.234" becomes "1.23".
            while (integerEnd - separatorIndex > 2) {
                s.delete(integerEnd, integerEnd + 1);
                integerEnd--;
            }

            if (integerOnly) {
                while (integerEnd - separatorIndex > 0) {
                    s.delete(integerEnd, integerEnd + 1);
                    integerEnd--;
                }
            }

            // only a single separator is supported.

            int pos = s.toString().indexOf(getDecimalSeparatorChar(), separatorIndex + 1);

            // Later separators are deleted; integerEnd shrinks only when the deleted character lay
            // inside the number.
            while (pos != -1) {
                s.delete(pos, pos + 1);

                if (integerEnd > pos)
                    integerEnd--;

                pos = s.toString().indexOf(getDecimalSeparatorChar(), separatorIndex + 1);
            }

            if (integerOnly) {
                // The separator itself goes too, leaving a bare integer.
                s.delete(separatorIndex, separatorIndex + 1);

                if (integerEnd >= separatorIndex) {
                    integerEnd--;
                }

                separatorIndex = -1;
            }
        }

        // Remove leading zeroes.
        while (s.charAt(integerStart) == '0'
                && integerStart < (separatorIndex == -1 ? integerEnd : separatorIndex)
                && s.charAt(integerStart + 1) != getDecimalSeparatorChar()) {
            // A zero stays when it is the last integer digit or stands before the separator: "007"
            // becomes "7", "000" becomes "0" and "00.5" becomes "0.5".
            s.delete(integerStart, integerStart + 1);
            if (separatorIndex != -1)
                separatorIndex--;
            integerEnd--;
        }

        // Insert grouping separators every three digits of the integer part

        int separatorCount = 0;

        // n is the exclusive end of the integer part. Counting back from it, every fourth position
        // must hold a grouping separator, so "1234567" gets one at count 4 and another at count 8,
        // giving "1,234,567".
        int n = (separatorIndex == -1 ? integerEnd + 1 : separatorIndex);
        for (int i = n - 1; i >= integerStart; i--) {
            separatorCount = n - i;
            boolean shouldAddSep = (separatorCount % 4 == 0 && separatorCount != 0);
            char right = s.charAt(i);

            if (shouldAddSep && right != getGroupingSeparatorChar()) {
                s.insert(i + 1, String.valueOf(getGroupingSeparatorChar()));

                if (separatorIndex != -1)
                    separatorIndex++;
                integerEnd++;
            } else if (!shouldAddSep && (('0' <= s.charAt(i) && s.charAt(i) <= '9') == false)) {
                // Any other non-digit in the integer part is removed.
                s.delete(i, i + 1);
                if (separatorIndex != -1)
                    separatorIndex--;
                integerEnd--;
                // re-check the same position after the deletion
                i++;
            }

            // Recomputed because the insert or delete above moved the end of the integer part.
            n = (separatorIndex == -1 ? integerEnd + 1 : separatorIndex);
        }

        // color the decimal separator

        if (separatorIndex != -1) {
            // With a currency set, this span is moved onto the symbol below, so the separator
            // stays colored only when there is no currency.
            s.setSpan(colorSpan, separatorIndex, separatorIndex + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //
        // if there is no currency or it comes first,
        // nothing may follow the last digit.

        if (currency == null || isSymbolFirst()) {
            // Drops anything left after the last digit.
            int pos = integerEnd + 1;

            if (pos < s.length()) {
                s.delete(pos, s.length());
            }
        }

        //
        // If the text has the currency first, then
        // decorate it with the spacing and symbol
        // and make sure we also put a colored span for the symbol.

        if (currency != null && isSymbolFirst()) {
            currencySymbol = getCurrencySymbol();
            // Text before the first digit is replaced by symbol plus spacing, and each marker is
            // shifted by the new prefix length.
            s.delete(0, integerStart);
            if (separatorIndex != -1)
                separatorIndex -= integerStart;
            integerEnd -= integerStart;
            s.insert(0, currencySymbol);
            s.insert(currencySymbol.length(), symbolSpacing());
            integerStart = currencySymbol.length() + symbolSpacing().length();
            if (separatorIndex != -1)
                separatorIndex += currencySymbol.length() + symbolSpacing().length();
            integerEnd += currencySymbol.length() + symbolSpacing().length();
            s.removeSpan(colorSpan);
            s.setSpan(colorSpan, 0, integerStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // if there is no currency or it doesn't come first,
        // we must make sure that the field doesn't begin with anything.

        if ((currency == null || !isSymbolFirst()) && integerStart != 0) {
            // Drops anything before the number so it starts at index 0.
            s.delete(0, integerStart);
            if (separatorIndex != -1)
                separatorIndex -= integerStart;
            integerEnd -= integerStart;
            integerStart = 0;
        }

        //
        // If the text has the currency last, then
        // decorate it with the spacing and symbol
        // and make sure we also put a colored span for the symbol.

        if (currency != null && !isSymbolFirst()) {
            // Trailing text is replaced by spacing plus symbol, so "12" becomes "12", a space and
            // the symbol when the pattern has spacing; the span covers both.
            int pos = integerEnd + 1;
            s.delete(pos, s.length());
            s.insert(s.length(), symbolSpacing());
            s.insert(s.length(), getCurrencySymbol());

            s.removeSpan(colorSpan);
            s.setSpan(colorSpan, pos, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // keep the selection within the number

        int min = Selection.getSelectionStart(s);
        int max = Selection.getSelectionEnd(s);
        // The cursor is clamped to the number, never before integerStart; a selection end past the
        // character after integerEnd is pulled back to it.
        int firstPos = integerEnd + 1;
        int vMax = Math.max(firstPos, separatorIndex + 1);
        min = min < integerStart ? integerStart : min;
        max = max < min ? min : max;
        max = max <= firstPos ? max : vMax;
        min = min > max ? max : min;

        // A bare cursor just after a grouping separator steps left of it, so "1,|234" becomes
        // "1|,234".
        if (min != integerStart && s.charAt(min - 1) == getGroupingSeparatorChar() && min == max) {
            Selection.setSelection(s, min - 1, max - 1);
        } else {
            Selection.setSelection(s, min, max);
        }

        // Ends the edit cycle so the next beforeTextChanged records the separator afresh.
        editing = false;
        textChanged = false;
    }

    public BigDecimal parseAmount(String amount) {
        // Null when the text has no digit. extractDigits already turned the first separator into
        // '.', so this replace only touches further ones; if one remains, the BigDecimal
        // constructor throws NumberFormatException.
        String value = extractDigits(amount);

        if(value == null) {
            return null;
        }

        return new BigDecimal(value.replace(getFormatSymbols().getMonetaryDecimalSeparator(), '.'));
    }

    /**
     * Keeps digits and monetary decimal separators between the first and last digit, then turns
     * the first separator into '.'. Where that separator is '.', "$1,234.50" gives "1234.50"; text
     * without digits gives null.
     */
    public String extractDigits(String value) {
        char currentChar;
        StringBuilder sb = new StringBuilder();
        DecimalFormatSymbols sym = getFormatSymbols();
        int leftFrom = -1;
        int leftTo = -1;

        // Find the range from the first to the last digit
        for (int i = 0; i < value.length(); i++) {
            if (Character.isDigit(value.charAt(i))) {
                if (leftFrom == -1) {
                    leftFrom = i;
                }
                leftTo = i + 1;
            }
        }
        // Keep digits and the monetary decimal separator within that range, then normalize the separator
        for (int i = leftFrom; i < leftTo && leftFrom != -1 && leftTo != -1; i++) {
            currentChar = value.charAt(i);
            if (Character.isDigit(currentChar) ||
                    currentChar == sym.getMonetaryDecimalSeparator()) {
                sb.append(value.charAt(i));
            }
        }
        int sepIdx = sb.length() == 0 ? -1
                : sb.indexOf(String.valueOf(sym.getMonetaryDecimalSeparator()));
        if (sepIdx != -1)
            sb.replace(sepIdx, sepIdx + 1, ".");

        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * The format hands out a copy of its symbols, so this cache is a snapshot that must be cleared
     * whenever the format changes.
     */
    public DecimalFormatSymbols getFormatSymbols() {
        if (symbols == null) {
            symbols = ((DecimalFormat)format).getDecimalFormatSymbols();
        }
        return symbols;
    }

    /**
     * Recomputes the position only when none was known or the known one lies in the replaced
     * range. It takes the last ',' or '.' in the inserted text; with none, the result is start - 1
     * and decimalTyped stays false. Inserting "5." at start 3 gives 4 and decimalTyped true.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textChanged = true;
        decimalTyped = false;

        if (!integerOnly && editing) {
            if (lastSeparatorIndex < 0 || (lastSeparatorIndex >= 0 && lastSeparatorIndex >= start && lastSeparatorIndex < start + count)) {
                lastSeparatorIndex = Math.max(
                        s.subSequence(start, count + start).toString().lastIndexOf(","),
                        s.subSequence(start, count + start).toString().lastIndexOf(".")) + start;

                decimalTyped = (lastSeparatorIndex >= start);
            }
        }
    }

    public void setCurrency(Currency currency) {
        // Clears the cached symbols and symbol position so they are recomputed for the new
        // currency.
        format.setCurrency(currency);
        this.currency = currency;
        this.symbols = null;
        this.symbolFirst = null;
    }

    /**
     * Removes the two-digit fraction ",00" or ".00" from both patterns and refreshes
     * localizedPattern, which the symbol placement helpers read.
     */
    public void setIntegerOnly() {
        integerOnly = Boolean.TRUE;
        format.setParseIntegerOnly(true);
        format.setMaximumFractionDigits(0);
        format.setMinimumFractionDigits(0);

        // Strip the fraction part from both patterns
        String pattern = ((DecimalFormat)format).toPattern();
        String localizedPattern = ((DecimalFormat)format).toLocalizedPattern();

        ((DecimalFormat)format).applyPattern(
                pattern
                        .replace(",00","")
                        .replace(".00","")
        );
        ((DecimalFormat)format).applyLocalizedPattern(
                localizedPattern
                        .replace(",00","")
                        .replace(".00","")
        );
        symbols = null;
        this.localizedPattern = ((DecimalFormat)format).toLocalizedPattern();
    }

    public CurrencyInputFormatter() {
        // Gray becomes the default highlight color.
        this(Color.GRAY);
    }

    private static String localizeSymbol(String symbol){
        // Replaces "RUB" or "руб." with the ruble sign U+20BD and "KZT" with the tenge sign
        // U+20B8.
        return symbol != null ? symbol
                .replaceAll("RUB|руб\\.", "\u20BD")
                .replaceAll("KZT", "\u20B8") : null;
    }

    private String getCurrencySymbol() {
        // Empty when no currency is set.
        return currency == null ? "" : localizeSymbol(currency.getSymbol());
    }

    private Character getDecimalSeparatorChar() {
        return getFormatSymbols().getDecimalSeparator();
    }

    private Character getPatternSeparatorChar() {
        return getFormatSymbols().getPatternSeparator();
    }

    private Character getGroupingSeparatorChar() {
        return getFormatSymbols().getGroupingSeparator();
    }

    private String buildPattern() {
        return "0" + (integerOnly == null ? "" : getDecimalSeparatorChar() + "00");
    }

    public Currency getCurrency() {
        return currency;
    }

    public NumberFormat getNumberFormat() {
        return format;
    }
}
