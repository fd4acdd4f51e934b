/*
 * Represents a \w run with a minimum and a maximum repeat count, where a maximum of -1 means
 * unbounded. It judges a range by its length only and never reads the characters. Marking only
 * colours up to the maximum count of characters black and never edits the text, so the backward
 * variants just call the forward ones.
 */
package ru.mw.authentication.utils.regexp;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class WordQuantifier implements MaskNode{

    /**
     * Upper repeat bound; -1 means no limit.
     */
    private final int maxCount;

    private final int minCount;

    public WordQuantifier(int minCount, int maxCount) {
        this.maxCount = maxCount;
        this.minCount = minCount;
    }

    /**
     * count is set only on the shorter or longer paths, so a FULL result carries 0. With min 2 and
     * max 4, the range 0..6 gives LONGER with count 6, and 0..3 gives FULL with count 0.
     */
    @Override
    public MaskNode.MatchResult matchText(String text, int start, int end) {
        if (text.length() < start)
            return MatchResult.NO.withCount(0);
        boolean short2 = false;
        int count = 0;
        if (text.length() < end) {
            short2 = true;
            count = text.length() - start;
        }
        // This check runs after the text-length check and overwrites its count with the range
        // width.
        if (end - start < getMinLength()) {
            short2 = true;
            count = end - start;
        }

        boolean long2 = false;
        // Being too long takes precedence over being too short.
        if (getMaxLength() != -1 && end - start > getMaxLength()) {
            long2 = true;
            count = end - start;
        }
        if (long2) {
            return MatchResult.LONGER.withCount(count);
        }
        if (short2) {
            return MatchResult.SHORTER.withCount(count);
        }
        return MatchResult.FULL.withCount(count);

    }

    @Override
    public String reversedText() {
        return toString();
    }

    @Override
    public NodeKind getKind() {
        return NodeKind.WORD;
    }

    @Override
    public int getMinLength() {
        return minCount;
    }

    @Override
    public int getMaxLength() {
        return maxCount;
    }

    @Override
    public int markFrom(Editable pt, int start) {
        return WordQuantifier.this.markForward(pt, start, pt.length());
    }

    /**
     * Stops at end or after maxCount characters, whichever comes first.
     */
    @Override
    public int markForward(Editable editable, int start, int end) {
        int curIndex = 0;
        while ((getMaxLength() == -1 || curIndex < getMaxLength()) && start + curIndex < end)
            curIndex++;
        if (curIndex != 0)
            editable.setSpan(new ForegroundColorSpan(Color.BLACK), start, start + curIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return curIndex;
    }

    @Override
    public int markFromEnd(Editable text, int end) {
        return markFrom(text, end);
    }

    @Override
    public int markBackward(Editable editable, int start, int end) {
        return markForward(editable, start, end);
    }

    /**
     * Examples: min 0, max -1 gives "\w*"; min 3, max -1 gives "\w+"; 3 and 3 give "\w{3}"; 2 and
     * 5 give "\w{2,5}".
     */
    @Override
    public String toString() {
        return "\\w" +
            (getMaxLength() == -1 ? (getMinLength() == 0 ? "*" : "+") : (
                getMaxLength() == getMinLength() ? ("{" + getMaxLength() + "}" ) : ("{" + getMinLength() + "," + getMaxLength() + "}")
            ));
    }

    /**
     * Returns the same instance; both fields are final.
     */
    @Override
    public MaskNode copy() {
        return this;
    }
}
