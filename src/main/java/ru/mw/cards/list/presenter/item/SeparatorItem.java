/*
 * List item for vertical spacing whose height is one of a fixed set of values, negative ones
 * included. Raw ints go through from and SeparatorHeight.fromHeight, which map any value outside
 * the set to H0; for example, from(5) yields an item whose getHeight returns 0. Equality and hash
 * use only the enum constant, while every separator shares diff id 90.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class SeparatorItem implements Diffable {

    public enum SeparatorHeight {
        NegativeH32(-32), NegativeH24(-24), NegativeH20(-20), NegativeH12(-12),
        H0(0),
        H4(4), H8(8), H10(10), H12(12), H14(14), H16(16), H18(18), H20(20),
        H24(24), H28(28), H32(32), H34(34), H36(36), H40(40),
        H96(96);

        private final int height;

        SeparatorHeight(int height) {
            this.height = height;
        }

        public int getHeight2() {
            return height;
        }

        // Unknown heights fall back to H0
        public static SeparatorHeight fromHeight(int height) {
            // Scans values() in declaration order; the heights are all distinct, so at most one
            // constant can match.
            for (SeparatorHeight sH : SeparatorHeight.values()) {
                if (sH.height == height)
                    return sH;
            }
            return H0;
        }
    }

    private SeparatorHeight mSeparatorHeight;

    public SeparatorItem(SeparatorHeight height) {
        mSeparatorHeight = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SeparatorItem that = (SeparatorItem) o;

        // Enum constants are singletons, so == is an exact comparison of the chosen heights.
        return mSeparatorHeight == that.mSeparatorHeight;

    }

    public static SeparatorItem from(int height) {
        return new SeparatorItem(SeparatorHeight.fromHeight(height));
    }

    @Override
    public Object getDiffId() {
        return 90;
    }

    public int getHeight() {
        return mSeparatorHeight.getHeight2();
    }

    @Override
    public int hashCode() {
        return mSeparatorHeight != null ? mSeparatorHeight.hashCode() : 0;
    }
}
