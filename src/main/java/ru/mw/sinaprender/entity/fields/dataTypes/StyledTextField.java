/*
 * Holds a form field's text together with display styling (top and bottom margins, left and right
 * padding, a bold flag and a text colour), which a renderer reads through the getters. Setters
 * return the same instance so styling can be chained after construction, and createCopy carries
 * every styling value into the new instance.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;

import ru.mw.sinaprender.entity.FormField;

public class StyledTextField extends FormField{
    /**
     * All four spacing values default to zero, so a field built without setters gets no extra
     * margin or padding.
     */
    private int marginTop = 0, marginBottom = 0, paddingLeft = 0, paddingRight = 0;
    private boolean bold;
    /**
     * Stays null until setTextColor is called, so getTextColor returns null for a field with no
     * colour set.
     */
    private ColorStateList textColor;

    public StyledTextField(String key, String title, String text) {
        super(key, title, text);
    }


    @Override
    protected FormField createCopy() {
        // Key, title and text go through the constructor and the styling fields are copied one by
        // one; the ColorStateList is shared by reference, not cloned.
        StyledTextField result = new StyledTextField(fieldName, title, text);

        result.marginTop = marginTop;
        result.bold = bold;
        result.textColor = textColor;
        result.marginBottom = marginBottom;
        result.paddingLeft = paddingLeft;
        result.paddingRight = paddingRight;
        return result;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public boolean isBold() {
        return bold;
    }

    public StyledTextField setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public StyledTextField setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public StyledTextField setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public StyledTextField setTextColor(@ColorInt int textColor) {
        // Wraps one packed colour int into a ColorStateList that uses that colour for every view
        // state.
        this.textColor = ColorStateList.valueOf(textColor);
        return this;
    }

    public StyledTextField setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public StyledTextField setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        return this;
    }

}
