/*
 * Callback for FieldsList changes, given the list, the first affected index and the number of
 * fields added or removed.
 */
package ru.mw.payment;

public interface OnFieldsListChangedListener
{
    void onFieldsAdded(final FieldsList list, final int index, final int count);

    void onFieldsRemoved(final FieldsList list, final int index, final int count);
}
