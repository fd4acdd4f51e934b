/*
 * Pairs an EMV tag with a length and prints them as the tag's text followed by " length: " and the
 * number.
 */
package ru.mw.hce.emvtest;

import com.github.devnied.emvnfccard.iso7816emv.ITag;

public class TagAndLength {
    private ITag tag;
    private int length;

    public TagAndLength(ITag tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public ITag getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return tag.toString() + " length: " + length;
    }
}
