/*
 * Spacer row whose size, fixed at 40, serves as both diff id and hash, so every small spacer
 * equals every other.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class SpacerSmallItem implements Diffable {

    private int size = 40;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpacerSmallItem that = (SpacerSmallItem) o;

        return size == that.size;
    }

    @Override
    public Object getDiffId() {
        return size;
    }

    @Override
    public int hashCode() {
        return size;
    }
}
