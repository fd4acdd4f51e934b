/*
 * Spacer row whose size, fixed at 50, serves as both diff id and hash, so every large spacer
 * equals every other.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class SpacerLargeItem implements Diffable {

    private int size = 50;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpacerLargeItem that = (SpacerLargeItem) o;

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
