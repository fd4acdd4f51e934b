/*
 * Holds an ordered list of mask nodes that is itself a node, and builds such lists from masks. The
 * parse methods turn a simple mask or a regex subset into literal, \w, \d, character-set and
 * alternation nodes. matchText and markForward walk the nodes in order, giving each a slice of the
 * text. A node's slice ends where the following literal is found, or after its fixed length.
 * markBackward reverses the editable and the node order, runs the same walk, and then reverses the
 * text back. Marking can insert literals, append a final literal and trim text beyond the mask.
 */
package ru.mw.authentication.utils.regexp;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;

import java.util.ArrayList;

public class MaskSequence extends ArrayList<MaskNode> implements MaskNode{

    /**
     * Each node's slice end is chosen in order. If the next node is a literal, the end is where
     * that literal occurs. Otherwise a node of fixed length that is not last takes its length, and
     * the last node takes the rest. For [\d{3}, "-", \d{2}] and "123-45", the slices are 0..3,
     * then 3..4, then 4..6, and the result is FULL with index 3.
     */
    @Override
    public MaskNode.MatchResult matchText(String text, int start, int end) {
        int txtCount = 0;

        int ptCount = 0;
        int scanCount = 0;
        while (txtCount < text.length() && ptCount < size()) {
            int lastTxtCount = txtCount;
            if (ptCount + 1 < size() && get(ptCount + 1).getKind() == NodeKind.STATIC){
                txtCount = text.indexOf(((LiteralNode)get(ptCount + 1)).getText(), txtCount);
            }
            else
            if ((ptCount + 1 < size())  && (get(ptCount).getMaxLength() == get(ptCount).getMinLength()) && get(ptCount).getMaxLength() != -1){
                // Any other case is an unbounded node not followed by a literal, whose end cannot
                // be found, so the match fails.
                txtCount = txtCount + get(ptCount).getMaxLength();
            } else
            if (ptCount + 1 == size())
                txtCount = text.length();
            else
                txtCount = -1;
            // A -1 also comes from indexOf when the next literal is absent.
            if (txtCount == -1)
                return MatchResult.NO.withIndex(ptCount).withCount(scanCount);
            MatchResult stub = get(ptCount).matchText(text, lastTxtCount, txtCount);
            scanCount += stub.getCount();
            // The first node that is not FULL decides the result, and its position is returned as
            // the index.
            if (stub != MatchResult.FULL) {
                return stub.withIndex(ptCount).withCount(scanCount);
            }
            ptCount++;
        }
        // If the text ran out before every node was matched, the input is reported as SHORTER.
        if (ptCount == size()) {
            return MatchResult.FULL.withIndex(ptCount).withCount(scanCount);
        }
        return MatchResult.SHORTER.withIndex(ptCount).withCount(scanCount);
    }

    @Override
    public String reversedText() {
        // not implemented
        return null;
    }

    /**
     * One unbounded (-1) node makes the whole sum -1.
     */
    private int sumMinLengths(){
        int result = 0;
        for (MaskNode mn: this) {
            if (mn.getMinLength() == -1)
                return -1;
            else
                result = result + mn.getMinLength();
        }
        return result;
    }

    private int sumMaxLengths(){
        int result = 0;
        for (MaskNode mn: this) {
            if (mn.getMaxLength() == -1)
                return -1;
            else
                result = result + mn.getMaxLength();

        }
        return result;
    }

    @Override
    public NodeKind getKind() {
        return NodeKind.SET;
    }

    @Override
    public int markFrom(Editable text, int start) {
        return MaskSequence.this.markForward(text, start, text.length());
    }

    /**
     * Returns how many positions from start the nodes covered, which can include characters
     * inserted by literal nodes.
     */
    @Override
    public int markForward(Editable editable, int start, int end) {
        int curIndex = start;
        int iIndex = 0;
        while (curIndex < end && iIndex < size()){
            int endIndex = -1;
            // Only an unbounded node followed by a literal needs an explicit end. The end is where
            // that literal starts in the text.
            if ((get(iIndex).getMaxLength() == -1) && (iIndex + 1 < size()) && get(iIndex + 1).getKind() == NodeKind.STATIC) {
                endIndex = editable.toString().indexOf(((LiteralNode) get(iIndex + 1)).getText(), curIndex);
                // When the literal is absent, a partly typed literal at the very end is looked for
                // by trimming it from the right. For literal ") " and text ending in ")", the end
                // is length minus 1.
                if (endIndex == -1) {
                    String mValue = ((LiteralNode) get(iIndex + 1)).getText();
                    while (mValue.length() > 0 && endIndex == -1){
                        if (editable.toString().endsWith(mValue)) {
                            endIndex = editable.length() - mValue.length();
                        } else
                            mValue = mValue.substring(0, mValue.length() - 1);
                    }
                }

            }
            // An end of -1 lets the node mark up to the end of the text.
            curIndex += endIndex == -1 ? get(iIndex).markFrom(editable, curIndex) : get(iIndex).markForward(editable, curIndex, endIndex);
            // end is refreshed because literal nodes may have inserted characters.
            end = editable.length();
            iIndex++;
        }

        // When only one node is left and it is a literal, its text is appended, so a trailing
        // separator appears without being typed.
        if ((size() - iIndex == 1) && (get(iIndex).getKind() == NodeKind.STATIC)){
            editable.append(((LiteralNode)get(iIndex)).getText());
            iIndex++;
        }


        // Text longer than a bounded total maximum is cut to that length.
        if (getMaxLength() != -1 && getMaxLength() < editable.length())
            editable.delete(getMaxLength(), editable.length());

        // Once every node has been used, anything after the last covered position is dropped.
        if (iIndex == size() && curIndex < editable.length()) {
            editable.delete(curIndex,  editable.length());
        }

        return curIndex - start;
    }

    @Override
    public int markFromEnd(Editable text, int end) {
        return MaskSequence.this.markBackward(text, end, text.length());
    }

    @Override
    public int markBackward(Editable editable, int start, int end) {
        // The editable is reversed at the start and again at the end, so between the two calls the
        // nodes work from the old end towards the start. LiteralNode.markBackward compares against
        // its reversed text to match this.
        reverse(editable);
        // A reversed copy of the node list, matching the reversed text.
        ArrayList<MaskNode> variant = new ArrayList<MaskNode>();
        for (MaskNode mn: MaskSequence.this) {
            variant.add(0, mn);
        }
        int curEnd = 0;
        int curIndex = 0;
        while (curEnd < editable.length() && curIndex < variant.size()){
            int endIndex = -1;
            // A node's toString is used as the text to search for; for LiteralNode this is its
            // literal.
            if ((variant.get(curIndex).getMaxLength() == -1) && (curIndex + 1 < variant.size()) && variant.get(curIndex + 1).getKind() == NodeKind.STATIC) {
                endIndex = editable.toString().indexOf(variant.get(curIndex + 1).toString(), curEnd);
                if (endIndex == -1) {
                    String mValue = variant.get(curIndex + 1).toString();
                    while (mValue.length() > 0 && endIndex == -1){
                        if (editable.toString().endsWith(mValue)){
                            endIndex = editable.length() - mValue.length();

                        }
                        else
                            mValue = mValue.substring(0, mValue.length() - 1);
                    }
                }

            }
            // Unlike markForward, the end is not re-read after each node.
            curEnd += endIndex == -1 ? variant.get(curIndex).markFromEnd(editable, curEnd) : variant.get(curIndex).markBackward(editable, curEnd, endIndex);
            curIndex++;
        }

        // The same trailing-literal rule as markForward, applied to the first node of the mask.
        if ((variant.size() - curIndex == 1) && (variant.get(curIndex).getKind() == MaskNode.NodeKind.STATIC)){
            editable.append(variant.get(curIndex).toString());
            curEnd += variant.get(curIndex).toString().length();
            curIndex++;
        }


        // Truncation happens while the text is still reversed, so it removes characters from the
        // start of the final text.
        if (getMaxLength() != -1 && getMaxLength() < editable.length())
            editable.delete(getMaxLength(), editable.length());
        if (curIndex == variant.size() && curEnd < editable.length())
            editable.delete(curEnd, editable.length());

        reverse(editable);
        return curEnd - start;
    }

    /**
     * Reads one alternative: a leading ^ and a trailing $ are dropped, then nodes are appended
     * left to right.
     */
    private final static MaskSequence parseSequence(String mask, int maxLength) {
        if (mask.startsWith("^"))
            mask = mask.substring(1);
        if (mask.endsWith("$"))
            mask = mask.substring(0, mask.length() - 1);
        MaskSequence result = new MaskSequence();
        int index = 0;
        while (index < mask.length()) {
            MaskNode next;
            char c = mask.charAt(index);
            // A backslash takes the next character. 'w' and 'd' become quantified nodes; any other
            // character becomes a one-character literal.
            if (c == '\\') {
                char escaped = mask.charAt(++index);
                index++;
                // Defaults to exactly one. '?' gives 0..1, '+' gives 1..unbounded, '*' gives
                // 0..unbounded, and {n} gives n..n. In {n,m} a second part that is blank after
                // trimming means unbounded.
                int min = 1;
                int max = 1;
                if (index < mask.length()) {
                    c = mask.charAt(index);
                    if (c == '?') {
                        min = 0;
                        max = 1;
                        index++;
                    } else
                    if (c == '+') {
                        min = 1;
                        max = -1;
                        index++;
                    } else
                    if (c == '*') {
                        min = 0;
                        max = -1;
                        index++;
                    } else
                    if (c == '{') {
                        StringBuilder sb = new StringBuilder();
                        index++;
                        while (index < mask.length() && mask.charAt(index) != '}') {
                            sb.append(mask.charAt(index));
                            index++;
                        }
                        String itervalString [] = sb.toString().split(",");
                        if (itervalString.length == 1){
                            min = Integer.parseInt(itervalString[0].trim());
                            max = min;
                        } else
                        if (itervalString.length == 2 && TextUtils.isEmpty(itervalString[1].trim())) {
                            min = Integer.parseInt(itervalString[0].trim());
                            max = -1;
                        }
                        else
                        if (itervalString.length == 2) {
                            min = Integer.parseInt(itervalString[0].trim());
                            max = Integer.parseInt(itervalString[1].trim());
                        }
                        // step past the closing }
                        index++;
                    }
                }
                // For an escaped literal the parsed counts are not used.
                switch(escaped) {
                    case 'w':
                        next = new WordQuantifier(min, max);
                        break;
                    case 'd':
                        next = new DigitQuantifier(min, max);
                        break;
                    default:
                        next = new LiteralNode(String.valueOf(escaped));
                }
            } else
            if (c == '[') {
                // Everything up to ']' becomes the set text of a CharSetQuantifier, followed by
                // the same optional quantifier syntax.
                index++;
                StringBuilder sb = new StringBuilder();
                while (index < mask.length() && mask.charAt(index) != ']' ) {
                    sb.append(mask.charAt(index));
                    index++;
                }
                int min = 1;
                int max = 1;
                if (index < mask.length()) {
                    index++;
                    // '\0' stands for the end of the mask, so no quantifier branch matches.
                    c = index < mask.length() ? mask.charAt(index) : '\0';
                    if (c == '?') {
                        min = 0;
                        max = 1;
                        index++;
                    } else
                    if (c == '+') {
                        min = 1;
                        max = -1;
                        index++;
                    } else
                    if (c == '*') {
                        min = 0;
                        max = -1;
                        index++;
                    } else
                    if (c == '{') {
                        StringBuilder sb2 = new StringBuilder();
                        index++;
                        while (index < mask.length() && mask.charAt(index) != '}') {
                            sb2.append(mask.charAt(index));
                            index++;
                        }
                        String itervalString [] = sb2.toString().split(",");
                        if (itervalString.length == 1){
                            min = Integer.parseInt(itervalString[0].trim());
                            max = min;
                        } else
                        if (itervalString.length == 2 && TextUtils.isEmpty(itervalString[1].trim())) {
                            min = Integer.parseInt(itervalString[0].trim());
                            max = -1;
                        }
                        else
                        if (itervalString.length == 2) {
                            min = Integer.parseInt(itervalString[0].trim());
                            max = Integer.parseInt(itervalString[1].trim());
                        }
                        // заставим moсле обработки выrолнять index++ перейду за }
                        if (mask.charAt(index) == '}')
                            index++;
                    }
                }
                next = new CharSetQuantifier(sb.toString(), min, max);
            } else{
                // A run of unescaped characters up to the next \ or [ becomes one literal node.
                // Quantifier characters inside the run stay literal text.
                StringBuilder sb = new StringBuilder();
                sb.append(c);
                index++;
                while ((index < mask.length()) && mask.charAt(index) != '\\' && (mask.charAt(index) != '[')) {
                    sb.append(mask.charAt(index));
                    index++;
                }
                next = new LiteralNode(sb.toString());
            }

            result.add(next);
        }
        return result;
    }

    // Turns a simple mask of d, w, * and ? runs into the regex subset understood by parseSequence
    private static String convertMaskToRegex(String mask) {
        // An empty mask accepts any number of word characters.
        if (TextUtils.isEmpty(mask))
            return "\\w*";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        while (index < mask.length()) {
            char c = mask.charAt(index);
            // Characters other than w, d, * and ? are copied to the regex as they are.
            if ((c != 'w') && (c != 'd') && (c != '*') && (c != '?')) {
                sb.append(c);
                index++;
            } else {
                // A leading ? makes the following letter optional, so its run starts with min 0.
                boolean optional = c == '?';
                int min = optional ? 0 : 1;
                int max = 1;
                index++;
                if (optional)
                    c = mask.charAt(index++);

                // Consecutive equal letters join one run. After a ? inside the run, further
                // letters raise only max. "ddd" gives \d{3}, "dd?d" gives \d{2,3}, and "?d" gives
                // \d{0,1}.
                while (index < mask.length() && (mask.charAt(index) == c || mask.charAt(index) == '?')){

                    if (mask.charAt(index) == '?') {
                        optional = true;
                    } else {
                        if (!optional)
                            min++;
                        max++;
                    }

                    index++;
                }

                sb.append("\\");
                // '*' is treated like 'w' and becomes \w.
                if ((c == '*') || (c == 'w'))
                    sb.append("w");
                else
                    sb.append("d");

                if (min != max) {
                    sb.append("{");
                    sb.append(min);
                    sb.append(",");
                    sb.append(max);
                    sb.append("}");
                } else {
                    sb.append("{");
                    sb.append(max);
                    sb.append("}");
                }
            }
        }
        return sb.toString();
    }

    /**
     * For example, "ddd-dd" becomes "\d{3}-\d{2}" and is then parsed into three nodes.
     */
    public final static MaskSequence parseMask(String mask) {
        return MaskSequence.parseRegex(MaskSequence.convertMaskToRegex(mask));
    }

    public final static MaskSequence parse(String mask, int maxLength) {
        // With no mask, the input is any word characters, limited to 1..maxLength characters when
        // maxLength is given.
        if (TextUtils.isEmpty(mask) && maxLength == -1)
            mask = "\\w*";
        else if (TextUtils.isEmpty(mask))
            mask = String.format("\\w{%s,%s}", "1", String.valueOf(maxLength));
        MaskSequence result = new MaskSequence();
        // Any '|' splits the mask into alternatives.
        String [] variants = mask.split("\\|");
        // A single alternative is flattened into this list; several are wrapped in one Alternation
        // node.
        if (variants.length == 1) {
            result.addAll(MaskSequence.parseSequence(variants[0], maxLength));
        } else {
            Alternation alt = new Alternation();
            for (String mvariant: variants) {
                alt.addVariant(MaskSequence.parseSequence(mvariant, maxLength));
            }
            result.add(alt);
        }

        return result;
    }

    public static final MaskSequence parseRegex(String mask) {
        return MaskSequence.parse(mask, -1);
    }

    /**
     * Reverses the text in place. At each step the last character is moved to position i: "abc"
     * becomes "cab", then "cba".
     */
    public static void reverse(Editable text){
        for (int i = 0; i < text.length(); i++) {
            text.replace(i, i, text.subSequence(text.length() - 1, text.length()));
            text.delete(text.length() - 1, text.length());
        }

    }

    /**
     * A mask that is a single \w node gets plain text input with suggestions turned off. A
     * non-empty mask of only digit and literal nodes gets the numeric keyboard.
     */
    public int getInputType(){
        int result = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT;
        if ((size() == 1) && (get(0).getKind() == NodeKind.WORD)){
            return result;
        }
        boolean allDigits = size() != 0;
        for (MaskNode mn: this) {
            if (mn.getKind() != NodeKind.DIGIT && mn.getKind() != MaskNode.NodeKind.STATIC)
                allDigits = false;
        }
        if (allDigits)
            return InputType.TYPE_CLASS_NUMBER;
        return result;
    }

    /**
     * Sums the maximum lengths of the non-literal nodes, or returns -1 if any of them is
     * unbounded.
     */
    public int getMaxVariableLength() {
        int result = 0;
        for (MaskNode mn: this) {
            if (mn.getKind() == NodeKind.STATIC)
                continue;
            if (mn.getMaxLength() == -1)
                return -1;
            else
                result += mn.getMaxLength();
        }
        return result;
    }

    /**
     * An empty sequence has minimum 0 and an unbounded maximum, consistent with toString giving
     * "\w+".
     */
    @Override
    public int getMinLength() {
        return isEmpty() ? 0 : sumMinLengths();
    }

    @Override
    public int getMaxLength() {
        return isEmpty() ? -1 : sumMaxLengths();
    }

    @Override
    public String toString() {
        if (isEmpty())
            return "\\w+";
        StringBuilder builder = new StringBuilder();
        for (MaskNode mn: this)
                builder.append(mn.toString());
        return builder.toString();
    }

    /**
     * Builds a new list from each node's own copy() result.
     */
    @Override
    public MaskSequence copy(){
        MaskSequence result = new MaskSequence();
        for (MaskNode mn: this)
            result.add(mn.copy());
        return result;
    }

}
