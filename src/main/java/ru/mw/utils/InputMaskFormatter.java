/*
 * Formats and checks text against a mask in which d stands for a digit, w for a word character, *
 * for any character, and every other character is a literal. applyMask does the work for all
 * public entry points: it edits the Editable in place and reports whether the whole mask was
 * matched. formatAndValidate first runs the mask through convertMask, which reverses it, and
 * caches the result. getInputType derives a keyboard class from the mask and caches it.
 */
package ru.mw.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputMaskFormatter {

    private final String mask;
    private static final char ALPHA_NUMERIC = 'w', NUMERIC = 'd', ANY = '*', OPTIONAL = '?';
    /**
     * Filled by formatAndValidate on first use and reused on later calls.
     */
    private String processedMask;

    /**
     * -1 means not yet computed; getInputType fills it once.
     */
    private int inputType = -1;

    /* Mask symbols: d - numeric, w - alphanumeric, ? - optional, * - any */

    public InputMaskFormatter(String inputMask) {
        // Every '?' is stripped here, so mask holds only d, w, * and literals; a null or empty
        // mask becomes null, which applyMask treats as matching any text unchanged.
        if (!TextUtils.isEmpty(inputMask)) {
            this.mask = inputMask.replace("?", "");
        } else {
            this.mask = null;
        }
    }

    /**
     * pos1 walks the input and pos2 the mask. A mismatch on d or w deletes the offending input
     * character and retries the same mask symbol; a mismatched literal is inserted, or with
     * preventMaskUpdates the input character is deleted instead. Input left over once the mask is
     * used up is cut off. With mask dd-dd, 1234 becomes 12-34 and 12a34 also becomes 12-34, both
     * returning true, while 12 stays 12 and returns false because the mask was not finished.
     */
    private static boolean applyMask(Editable inputText, String mask, boolean preventMaskUpdates) {
        if (!TextUtils.isEmpty(mask)) {
            boolean canBeOptional = false;
            int pos2 = 0, pos1 = 0;
            Character filterType = null;
            Character i;

            while (pos1 < inputText.length() && pos2 < mask.length()) {
                i = mask.charAt(pos2);
                char first = inputText.charAt(pos1);

                if (canBeOptional && (first != filterType)) {
                    canBeOptional = false;
                }

                switch (i) {
                    case NUMERIC:
                        filterType = NUMERIC;
                        if (first >= '0' && first <= '9') {
                            pos1++;
                            pos2++;
                        } else if (canBeOptional) {
                            // skip the rest of the optional numeric block
                            for (; pos2 < mask.length(); pos2++) {
                                char next = mask.charAt(pos2);
                                if (next != NUMERIC && next != OPTIONAL) {
                                    break;
                                }
                            }
                        } else {
                            inputText.delete(pos1, pos1 + 1);
                        }
                        break;
                    case ALPHA_NUMERIC:
                        filterType = ALPHA_NUMERIC;
                        if (String.valueOf(first).matches("\\w")) {
                            pos1++;
                            pos2++;
                        } else if (canBeOptional) {
                            // skip the rest of the optional alphanumeric block
                            for (; pos2 < mask.length(); pos2++) {
                                char next = mask.charAt(pos2);
                                if (next != ALPHA_NUMERIC && next != OPTIONAL) {
                                    break;
                                }
                            }
                        } else {
                            inputText.delete(pos1, pos1 + 1);
                        }
                        break;
                    case ANY:
                        pos1++;
                        pos2++;
                        filterType = ANY;
                        break;
                    case OPTIONAL:
                        canBeOptional = true;
                        pos2++;
                        break;
                    default:
                        filterType = i;
                        // In this mode a matching literal advances only the mask, so the next mask
                        // symbol is tested against that same literal character.
                        if (preventMaskUpdates) {
                            if (first != i) {
                                inputText.delete(pos1, pos1 + 1);
                                pos2++;
                            } else {
                                pos2++;
                            }
                        } else {
                            if (first != i) {
                                // The literal goes in before the current character and both
                                // positions move past it, so that character is then checked
                                // against the next mask symbol.
                                inputText.insert(pos1, String.valueOf(i));
                                pos1++;
                                pos2++;
                            } else {
                                pos1++;
                                pos2++;
                            }
                        }
                        break;
                }
            }

            if (pos1 < inputText.length()) {
                inputText.delete(pos1, inputText.length());
            }

            // Success means every mask symbol was consumed; when the text ran out inside an
            // optional block, the rest of the mask may only repeat that block's symbol or '?'.
            if (pos2 >= mask.length()) {
                return true;
            } else {
                if (canBeOptional) {
                    for (int e = pos2; e < mask.length(); e++) {
                        i = mask.charAt(e);

                        if (filterType.charValue() != i && OPTIONAL != i) {
                            return false;
                        }
                    }

                    return true;
                }


                return false;
            }
        } else {
            return true;
        }
    }

    public boolean validate(Editable inputText) {
        return applyMask(inputText, this.mask, false);
    }

    public void formatInput(Editable inputText, boolean preventMaskUpdates) {
        applyMask(inputText, this.mask, preventMaskUpdates);
    }

    /**
     * Transforms the input mask into a reversed mask with optional markers placed before their blocks.
     *
     * @param st input mask value
     * @return processed value
     */
    private static String convertMask(String st) {
        if (TextUtils.isEmpty(st)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Character lastChar = null;

        boolean optionalBlock = false;
        int optionalStartIndex = 0;
        int currentIndex = 0;
        char symbol;

        // Each non-'?' symbol is inserted at the front of sb, which reverses the mask, so dd-ww
        // becomes ww-dd. optionalStartIndex counts the variable symbols of the current run, so
        // that a '?' can be placed at that offset when the run is closed by a different symbol or
        // by the end of the mask.
        while (currentIndex < st.length()) {
            symbol = st.charAt(currentIndex);

            if (lastChar != null // If symbol exist(not first)
                    && symbol != OPTIONAL // And symbol is not optional
                    && symbol != lastChar // And symbol isn`t same as previous symbol
                    && (lastChar == ALPHA_NUMERIC || lastChar == NUMERIC)) { // And lastChar is alphanumeric or numeric

                if (optionalBlock) { // If optional block was not closed, then we need to close it with ?
                    sb.insert(optionalStartIndex, OPTIONAL);
                }

                // Reset all fields, as block was wrapped
                optionalBlock = false;
                optionalStartIndex = 0;
            }

            if (symbol == ALPHA_NUMERIC || symbol == NUMERIC) { // if symbol is varriable value
                if (!optionalBlock) { // only in not-optional block
                    optionalStartIndex++;
                }
            } else if (symbol == OPTIONAL) { // if symbol is the optional marker
                if (lastChar != null && (lastChar == ALPHA_NUMERIC || lastChar == NUMERIC)) {
                    optionalBlock = true;
                }
            }

            if (symbol != OPTIONAL) {
                lastChar = symbol;
                sb.insert(0, symbol);
            }
            currentIndex++;
        }

        if (lastChar != null && optionalBlock == true && (lastChar == NUMERIC || lastChar == ALPHA_NUMERIC)) {
            sb.insert(optionalStartIndex, OPTIONAL);
        }

        return sb.toString();
    }

    public boolean formatAndValidate(Editable inputText) {
        // The reversed mask is computed on first use and kept. The text goes through
        // EditableUtils.clearEditable before and after applyMask, and the returned flag is
        // applyMask's verdict.
        if (processedMask == null) {
            processedMask = convertMask(mask);
        }

        EditableUtils.clearEditable(inputText);
        boolean res = applyMask(inputText, this.processedMask, false);
        EditableUtils.clearEditable(inputText);
        return res;
    }


    public int getInputType() {
        if (inputType == -1) {

            if (TextUtils.isEmpty(mask)) {
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            } else {
                // The class matches Latin letters except d, Cyrillic letters and '*'. A mask built
                // only from d and punctuation, such as dd-dd, therefore gets a numeric keyboard,
                // while any w or * gets plain text without suggestions.
                Matcher languageMatcher = Pattern.compile("[a-ce-zA-Z\u0430-\u044f\u0410-\u042f*]")
                        .matcher(mask);
                final boolean isOnlyDigitsValue = !languageMatcher.find();
                inputType = isOnlyDigitsValue
                        ? InputType.TYPE_CLASS_NUMBER
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        }
        return inputType;
    }

    public String maskText(String value) {
        // A null value yields null; otherwise a formatted copy is returned with literals inserted,
        // and the match result is discarded.
        if (value != null) {
            String res;
            SpannableStringBuilder sb = new SpannableStringBuilder(value);
            applyMask(sb, mask, false);
            res = sb.toString();
            return res;
        } else {
            return null;
        }
    }

    /**
     * Returns the text as left by formatAndValidate, discarding whether it matched.
     */
    public String formatAndValidateText(String value) {
        SpannableStringBuilder e = new SpannableStringBuilder(value);
        this.formatAndValidate(e);
        return e.toString();
    }
}
