/*
 * Gives an identity key that AwesomeDiffUtils compares with equals.
 */
package ru.mw.utils.ui.adapters;

public interface Diffable<T> {
    T getDiffId();
}
