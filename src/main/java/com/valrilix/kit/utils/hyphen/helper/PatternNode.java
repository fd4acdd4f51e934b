/*
 * Tree node: children links int keys to child nodes and starts empty, while levels starts null.
 */
package com.valrilix.kit.utils.hyphen.helper;

import java.io.Serializable;

public class PatternNode implements Serializable {

    public IntObjectMap children;
    public int[] levels;
    private static final long serialVersionUID = 1;

    public PatternNode() {
        children = new IntObjectMap();
    }
}
