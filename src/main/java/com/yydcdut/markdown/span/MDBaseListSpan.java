/*
 * Base for list-item bullet spans, adding a nesting level that subclasses set and a parent link to
 * the span of the enclosing list.
 */
package com.yydcdut.markdown.span;

import android.text.style.BulletSpan;

public abstract class MDBaseListSpan extends BulletSpan {
    protected int level;

    protected MDBaseListSpan parent;

    public MDBaseListSpan(int gapWidth, int colorId) {
        super(gapWidth, colorId);
    }

    public int getLevel() {
        return level;
    }

    public MDBaseListSpan getParent() {
        return parent;
    }

    public void setParent(MDBaseListSpan parent) {
        this.parent = parent;
    }
}
