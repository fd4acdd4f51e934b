package ru.mw.authentication.utils.regexp;

import android.text.Editable;

/**
 * One node of an input mask (written from its users LiteralNode, WordQuantifier and MaskSequence):
 * it matches a stretch of text, marks its part of an Editable and can be copied.
 */
public interface MaskNode {

    enum NodeKind {
        STATIC, WORD, DIGIT, SET
    }

    /**
     * How a stretch of text matched. The users compare results by identity (stub != FULL), so
     * withCount and withIndex set the values on the constant itself and return it.
     */
    enum MatchResult {
        NO, SHORTER, FULL, LONGER;

        private int count;
        private int index;

        public MatchResult withCount(int count) {
            this.count = count;
            return this;
        }

        public MatchResult withIndex(int index) {
            this.index = index;
            return this;
        }

        public int getCount() {
            return count;
        }
    }

    MatchResult matchText(String text, int start, int end);

    String reversedText();

    NodeKind getKind();

    int getMinLength();

    int getMaxLength();

    int markFrom(Editable text, int start);

    int markForward(Editable editable, int start, int end);

    int markFromEnd(Editable text, int end);

    int markBackward(Editable editable, int start, int end);

    MaskNode copy();
}
