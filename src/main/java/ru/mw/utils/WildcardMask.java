/*
 * Formats and checks text against a mask. In the mask, w stands for a word character, d for a
 * digit and * for any character; ? marks an optional wildcard run, and every other character is a
 * literal. applyMask walks the text and the mask together and edits the Editable in place: it
 * deletes characters that a wildcard rejects and inserts missing literals, or strips literals in
 * clear mode. It then cuts any text beyond the mask and reports whether the whole mask was used.
 * The constructor removes every ? from the stored mask. filterEditable works from a lazily built
 * normalized copy, and getKind picks an input type from the mask's characters.
 */
package ru.mw.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class WildcardMask {

    private final String mask;
    /**
     * Built from mask on the first filterEditable call and reused after that.
     */
    private String normalizedMask;

    /**
     * -1 means the kind is not computed yet; getKind caches its result here.
     */
    private int maskKind = -1;

    public WildcardMask(String mask) {
        if (!TextUtils.isEmpty(mask)) {
            // The stored mask holds no ? marks; a null or empty argument leaves it null.
            this.mask = mask.replace("?", "");
        } else {
            this.mask = null;
        }
    }

    private static boolean applyMask(Editable text, String mask, boolean clear) {

        // With a null or empty mask the text is left untouched and the result is true.
        boolean applied = true;

        if (!TextUtils.isEmpty(mask)) {

            Character lastCharacter = null;

            int textPosition = 0;
            int maskPosition = 0;

            char maskCharacter;
            char textCharacter;

            boolean subMasked = false;

            // Each branch either moves a position forward or deletes a text character, so the loop
            // ends when either the text or the mask runs out.
            while (textPosition < text.length() && maskPosition < mask.length()) {
                maskCharacter = mask.charAt(maskPosition);
                textCharacter = text.charAt(textPosition);
                if (subMasked && textCharacter != lastCharacter) {
                    subMasked = false;
                }
                switch (maskCharacter) {
                    case '?':
                        subMasked = true;
                        maskPosition++;
                        continue;
                    case 'w':
                        lastCharacter = maskCharacter;
                        // Without the UNICODE_CHARACTER_CLASS flag, \w matches only ASCII letters,
                        // digits and underscore, so a Cyrillic letter in a w slot is rejected.
                        if (!String.valueOf(textCharacter).matches("\\w")) {
                            // In an optional run, a rejected character ends the run: the mask
                            // skips its remaining same wildcards and ? marks, and the same text
                            // character is tried against what follows.
                            if (subMasked) {
                                while (maskPosition < mask.length()) {
                                    char nextMaskCharacter = mask.charAt(maskPosition);
                                    if (nextMaskCharacter == 'w' || nextMaskCharacter == '?') {
                                        maskPosition++;
                                    } else {
                                        break;
                                    }
                                }
                                continue;
                            } else {
                                text.delete(textPosition, textPosition + 1);
                                continue;
                            }
                        }
                        textPosition++;
                        maskPosition++;
                        continue;
                    case 'd':
                        lastCharacter = maskCharacter;
                        if (textCharacter < '0' || textCharacter > '9') {
                            if (subMasked) {
                                while (maskPosition < mask.length()) {
                                    char nextMaskCharacter = mask.charAt(maskPosition);
                                    if (nextMaskCharacter == 'd' || nextMaskCharacter == '?') {
                                        maskPosition++;
                                    } else {
                                        break;
                                    }
                                }
                                continue;
                            } else {
                                // The rejected character is deleted and the text position stays
                                // put, so the next character is tested against the same slot;
                                // "1a2" with mask "dd" becomes "12".
                                text.delete(textPosition, textPosition + 1);
                                continue;
                            }
                        }
                        textPosition++;
                        maskPosition++;
                        continue;
                    // * takes any character without checking it.
                    case '*':
                        lastCharacter = maskCharacter;
                        textPosition++;
                        maskPosition++;
                        continue;
                    default:
                        lastCharacter = maskCharacter;
                        // In clear mode a text character that differs from the literal is deleted,
                        // and a matching one is left for the next wildcard to reject; "123-45"
                        // against "ddd-dd" becomes "12345".
                        if (clear) {
                            // matching literals are skipped in the mask only, so they get removed from the text
                            if (textCharacter != maskCharacter) {
                                text.delete(textPosition, textPosition + 1);
                                continue;
                            }
                        } else {
                            if (textCharacter != maskCharacter) {
                                // Both positions move past the inserted literal, so the same text
                                // character is next checked against the following mask slot;
                                // "12345" against "ddd-dd" becomes "123-45".
                                text.insert(textPosition, String.valueOf(maskCharacter));
                                maskPosition++;
                                textPosition++;
                                continue;
                            }
                            textPosition++;
                        }
                        maskPosition++;
                        continue;
                }
            }
            // Text beyond the end of the mask is cut, so "123456" against "ddd" becomes "123" and
            // still counts as applied.
            if (textPosition < text.length()) {
                text.delete(textPosition, text.length());
            }

            // The result is true only when the whole mask was used; "12" against "ddd" gives
            // false, unless the unused part of the mask is an optional run.
            if (maskPosition >= mask.length()) {
                applied = true;
            } else {
                if (subMasked) {
                    applied = true;
                    while (maskPosition < mask.length()) {
                        // Only the wildcard of the last run or ? may remain unused; any other
                        // character means the text stopped short.
                        if (lastCharacter != mask.charAt(maskPosition) && '?' != mask.charAt(maskPosition)) {
                            applied = false;
                            break;
                        }
                        maskPosition++;
                    }
                } else {
                    applied = false;
                }
            }
        }

        return applied;
    }

    /**
     * Output is built by appending, so non-'?' characters keep their order. For example, "ddw"
     * stays "ddw". A null or empty mask gives null.
     */
    private static String normalize(String mask) {

        if (!TextUtils.isEmpty(mask)) {
            StringBuilder result = new StringBuilder();
            boolean subMasked = false;
            // Counts the wildcards of the current run that come before its first ?, and is reset
            // to 0 when a run ends; the ? is reinserted at this index.
            int wildcardInsertPosition = 0;
            Character lastLiteral = null;
            for (int i = 0; i < mask.length(); i++) {
                char maskCharacter = mask.charAt(i);
                if (lastLiteral != null && maskCharacter != '?' && maskCharacter != lastLiteral) {
                    if (lastLiteral == 'w' || lastLiteral == 'd') {
                        if (subMasked) {
                            result.insert(wildcardInsertPosition, '?');
                        }
                        subMasked = false;
                        wildcardInsertPosition = 0;
                    }
                }
                if (maskCharacter == 'w' || maskCharacter == 'd') {
                    if (!subMasked) {
                        wildcardInsertPosition++;
                    }
                } else if (maskCharacter == '?' && lastLiteral != null) {
                    if (lastLiteral == 'w' || lastLiteral == 'd') {
                        subMasked = true;
                    }
                }
                if (maskCharacter != '?') {
                    lastLiteral = maskCharacter;
                    result.append(maskCharacter);
                }
            }
            // A mask that ends inside an optional run gets its ? inserted here; "dd?" normalizes
            // back to "dd?".
            if (lastLiteral != null && subMasked && (lastLiteral == 'd' || lastLiteral == 'w')) {
                result.insert(wildcardInsertPosition, '?');
            }
            return result.toString();
        }
        return null;
    }

    /**
     * Returns null for null input; otherwise a copy is masked and the validity flag is dropped.
     */
    public String formatText(String originalText, boolean clear) {
        if (originalText != null) {
            Editable result = new SpannableStringBuilder(originalText);
            applyMask(result, mask, clear);
            return result.toString();
        } else {
            return null;
        }
    }

    /**
     * Unlike formatText, this goes through filterEditable and the normalized mask, and the
     * validity flag is dropped.
     */
    public String formatString(String originalText) {
        Editable result = new SpannableStringBuilder(originalText);
        filterEditable(result);
        return result.toString();
    }

    public boolean filterEditable(Editable input) {

        if (normalizedMask == null) {
            normalizedMask = normalize(mask);
        }

        EditableUtils.clearEditable(input);
        // The validity flag comes from this call, made between the two clearEditable calls.
        boolean valid = applyMask(input, normalizedMask, false);
        EditableUtils.clearEditable(input);

        return valid;
    }

    public int getKind() {
        if (maskKind == -1) {
            if (!TextUtils.isEmpty(mask)) {
                // The class covers the Latin letters except d, the Cyrillic ranges а-я and А-Я,
                // and *; any match, including the w wildcard, gives a text field without
                // suggestions, so "www" is text while "ddd-dd" gets TYPE_CLASS_NUMBER.
                maskKind = (Pattern.compile("[a-ce-zA-Z\u0430-\u044f\u0410-\u042f*]").matcher(mask).find()) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS : InputType.TYPE_CLASS_NUMBER;
            } else {
                // With no mask, any text may be typed, so a text field is chosen.
                maskKind = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            }
        }
        return maskKind;
    }

    public String format(String text) {
        return formatText(text, false);
    }

    public void formatEditable(Editable editable, boolean reset) {
        // With reset set to true, the mask runs in clear mode and strips literals instead of
        // inserting them.
        applyMask(editable, mask, reset);
    }

    /**
     * Masks the text in place and reports whether it filled the mask; MaskTextWatcher calls this
     * after every edit.
     */
    public boolean validateEditable(Editable editable) {
        return applyMask(editable, mask, false);
    }


}
