/*
 * List item pairing a text with a drawable resource id. Equality and hash cover both fields, and a
 * null text equals only another null text. The diff id is the fixed 28004 for every instance.
 */
package ru.mw.cards.list.presenter.item;

import androidx.annotation.DrawableRes;

import ru.mw.utils.ui.adapters.Diffable;

public class TextWithIconItem implements Diffable {
    private String text;

    @DrawableRes
    private int iconRes;

    public TextWithIconItem(String text, @DrawableRes int iconRes) {
        this.text = text;
        this.iconRes = iconRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextWithIconItem that = (TextWithIconItem) o;
        return getIconRes() == that.getIconRes() &&
                (getText() != null ? getText().equals(that.getText()) : that.getText() == null);
    }

    /**
     * Computes 31 * textHash + iconRes, using 0 for a null text; for example, a null text with
     * icon id 5 gives 5.
     */
    @Override
    public int hashCode() {
        int result = getText() != null ? getText().hashCode() : 0;
        result = 31 * result + getIconRes();
        return result;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    @Override
    public Object getDiffId() {
        return 28004;
    }
}
