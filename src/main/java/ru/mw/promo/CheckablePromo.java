/*
 * Contract for a promo flag that can be read, set and cleared.
 */
package ru.mw.promo;

public interface CheckablePromo {
    boolean isActive();

    void setActive(boolean isActive);

    void reset();
}
