/*
 * Keeps a list of Field objects and, after each change, tells registered listeners where fields
 * were added or removed and how many. The untyped add and remove overrides cast to Field and route
 * through addField and removeField, so listeners hear of a change only after the underlying list
 * has changed. Listeners are called in registration order, once per registration.
 */
package ru.mw.payment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class FieldsList extends ArrayList
{
    /**
     * A listener added twice is notified twice.
     */
    private final ArrayList<OnFieldsListChangedListener> listeners = new ArrayList<OnFieldsListChangedListener>();

    @Override
    public void add(final int location, final Object object)
    {

        // A non-Field argument throws ClassCastException before anything is stored.
        addField(location, (Field) object);
    }

    @Override
    public boolean add(final Object object)
    {

        return addField((Field) object);
    }

    @Override
    public Object remove(final int location)
    {

        return removeField(location);
    }

    public void addListener(OnFieldsListChangedListener listener)
    {
        this.listeners.add(listener);
    }

    public boolean addField(final Field<? extends Object> object)
    {
        final boolean added = super.add(object);
        if (added)
        {
            // After the append, the new field sits at size() - 1. For example, a list of 3 grows
            // to 4 and listeners get index 3, count 1.
            notifyFieldsAdded(size() - 1, 1);
        }
        return added;
    }

    public void addField(final int location, final Field<? extends Object> object)
    {
        // An out-of-range location throws here, before any listener is notified.
        super.add(location, object);
        notifyFieldsAdded(location, 1);
    }

    @Override
    public boolean addAll(final Collection collection)
    {
        final boolean changed = super.addAll(collection);
        if (changed)
        {
            // The new elements sit at the end, so their start is size() minus the added count. For
            // example, 2 fields plus a collection of 3 gives size 5, and listeners get index 2,
            // count 3.
            notifyFieldsAdded(size() - collection.size(), collection.size());
        }
        return changed;
    }

    @Override
    public boolean addAll(final int location, final Collection collection)
    {
        boolean changed = super.addAll(location, collection);
        if (changed)
        {
            notifyFieldsAdded(location, collection.size());
        }
        return changed;
    }

    @Override
    public boolean remove(final Object object)
    {

        // The index is taken before removal, because afterwards the position is gone. If the
        // object is absent, remove returns false and the -1 is never reported.
        final int index = indexOf(object);
        final boolean removed = super.remove(object);
        if (removed)
        {
            notifyFieldsRemoved(index, 1);
        }
        return removed;
    }

    public Field<? extends Object> removeField(final int location)
    {

        // super.remove throws on a bad location, so listeners are told only of removals that
        // happened.
        final Field<? extends Object> field = (Field<? extends Object>) super.remove(location);
        notifyFieldsRemoved(location, 1);
        return field;
    }

    @Override
    public boolean removeAll(final Collection collection)
    {
        boolean removed = false;
        // Each element of the collection goes through remove(Object). Each one therefore removes
        // at most its first match and produces its own notification with count 1.
        final Iterator i = collection.iterator();
        while (i.hasNext())
        {
            if (remove(i.next()))
            {
                removed = true;
            }
        }
        return removed;
    }

    @Override
    protected void removeRange(final int fromIndex, final int toIndex)
    {
        super.removeRange(fromIndex, toIndex);
        // The count is the width of the range; for example, removing 1 to 4 reports index 1, count
        // 3.
        notifyFieldsRemoved(fromIndex, toIndex - fromIndex);
    }

    private void notifyFieldsAdded(final int index, final int count)
    {
        for (OnFieldsListChangedListener listener : listeners)
        {
            listener.onFieldsAdded(this, index, count);
        }
    }

    private void notifyFieldsRemoved(final int index, final int count)
    {
        for (OnFieldsListChangedListener listener : listeners)
        {
            listener.onFieldsRemoved(this, index, count);
        }
    }
}
