/*
 * Represents a fixed run of characters inside an input mask. matchText compares a slice of text
 * with the literal. markForward inserts any literal characters the user has not typed and greys
 * them out. markBackward does the same against the reversed literal, for use while
 * MaskSequence.markBackward has the editable reversed. The minimum and maximum lengths both equal
 * the literal's length.
 */
package ru.mw.authentication.utils.regexp;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class LiteralNode implements MaskNode{

    /**
     * The literal characters; both length bounds come from this string.
     */
    private final String text;

    public LiteralNode(String text) {
        this.text = text;
    }

    @Override
    public MatchResult matchText(String text, int start, int end) {
        // A start past the end of the text cannot be sliced, so it is reported as no match with
        // count 0.
        if (text.length() < start)
            return MatchResult.NO.withCount(0);
        // The result becomes SHORTER rather than FULL when the range runs past the text or is
        // shorter than the literal, so partly typed input still counts as matching.
        boolean short2 = text.length() < end;
        if (end - start < getMinLength())
            short2 = true;
        String tmpTxt = text.substring(start, Math.min(text.length(), end));
        // The pattern is cut to the slice's length so a partial entry is compared with the
        // literal's prefix. For literal "+7" and text "+", both sides are "+" and the result is
        // SHORTER with count 1.
        String tmpPat = this.text.substring(0, Math.min(this.text.length(), tmpTxt.length()));
        if (!tmpTxt.equals(tmpPat)) {
            int matchCount = 0;
            // Counts positions whose characters are equal, not the length of a common prefix: "+8"
            // against "+7" gives NO with count 1.
            for (int i = 0; i < tmpPat.length(); ++i) {
                if (tmpTxt.charAt(i) != tmpPat.charAt(i)) continue;
                ++matchCount;
            }
            return MatchResult.NO.withCount(matchCount);
        }
        return short2?MatchResult.SHORTER.withCount(tmpTxt.length()):MatchResult.FULL.withCount(tmpTxt.length());
    }

    @Override
    public String reversedText() {
        String txt = this.toString();
        StringBuilder builder = new StringBuilder();
        char chars[] = txt.toCharArray();
        for (char c: chars) {
            builder.insert(0, c);
        }
        return builder.toString();
    }

    @Override
    public NodeKind getKind() {
        return NodeKind.STATIC;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getMinLength() {
        return text.length();
    }

    @Override
    public int getMaxLength() {
        return text.length();
    }

    @Override
    public int markFrom(Editable pt, int start) {
        return LiteralNode.this.markForward(pt, start, pt.length());
    }

    @Override
    public int markForward(Editable editable, int start, int end) {
        int curIndex = 0;
        String curString = text;
        // The max-length check never stops on -1 here, so the loop is bounded by the literal's
        // length and by end.
        while (start + curIndex < end  && (getMaxLength() == -1 || curIndex < getMaxLength())) {
                // A differing character is pushed right by inserting the literal's character, not
                // replaced, and end grows to keep it in range. For literal "(", editable "9",
                // start 0, end 1, the result is "(9" and the method returns 1.
                if (editable.charAt(start + curIndex) != curString.charAt(curIndex)) {
                    editable.insert(start + curIndex, String.valueOf(curString.charAt(curIndex)));
                    end++;
                }
            curIndex++;
        }
        // The grey span is added only when at least one position was covered.
        if (curIndex != 0)
            editable.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + curIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return curIndex;
    }

    @Override
    public int markFromEnd(Editable text, int end) {
        return LiteralNode.this.markBackward(text, end, text.length());
    }

    @Override
    public int markBackward(Editable editable, int start, int end) {
        int curIndex = 0;
        String curString = reversedText();
        while (start + curIndex < end  && (getMaxLength() == -1 || curIndex < getMaxLength())) {
                if (editable.charAt(start + curIndex) != curString.charAt(curIndex)) {
                    editable.insert(start + curIndex, String.valueOf(curString.charAt(curIndex)));
                    end++;
                }
            curIndex++;
        }
        if (curIndex != 0)
            editable.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + curIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return curIndex;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public MaskNode copy() {
        return new LiteralNode(reversedText());
    }
}
