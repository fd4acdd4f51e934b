/*
 * Registry of item delegates that gives each distinct delegate a view-type number from a counter
 * and keeps an ordered list for matching. getItemViewType returns the type of the first delegate
 * in list order that accepts the item, so prependDelegate gives a delegate precedence.
 * createViewHolder maps a type back to its delegate by searching that list. Types live in a
 * separate map, so a delegate keeps its number once assigned.
 */
package ru.mw.utils.ui.adapters;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;

import ru.mw.utils.IterableUtils;

public class DelegateManager<T> {

    private ArrayList<ItemDelegate<T>> delegates = new ArrayList<>();
    /**
     * Pre-incremented on each assignment, so the first type is 1 and -1 can mean unassigned.
     */
    private int nextViewType = 0;
    private HashMap<ItemDelegate, Integer> viewTypes = new HashMap<>();

    private int getViewType(ItemDelegate instance) {
        Integer value = viewTypes.get(instance);
        if (value != null) {
            return value;
        } else {
            // createViewHolder returns null for this -1.
            return -1;
        }
    }

    /**
     * Ignores the iterator and returns Unit to fit the callback shape of forEachWithIterator.
     */
    private Unit registerIfAbsent(Iterator iterator, ItemDelegate item) {
        assignViewType(item);
        return Unit.INSTANCE;
    }

    private void assignViewType(ItemDelegate delegate_) {
        // The HashMap uses the delegate's equals and hashCode, so a second equal delegate keeps
        // the first one's number.
        if (!viewTypes.keySet().contains(delegate_)) {
            viewTypes.put(delegate_, ++nextViewType);
        }
    }

    public DelegateManager addDelegate(ItemDelegate<T> delegate_) {
        assignViewType(delegate_);
        if (!delegates.contains(delegate_)) {
            delegates.add(delegate_);
        }
        return this;
    }

    /**
     * Assigns types to the given delegates, then puts this manager's whole list at the front of
     * that list unless it already holds all of them. Placed there, this manager's delegates are
     * matched first.
     */
    public DelegateManager addDelegatesTo(ArrayList<ItemDelegate<T>> existingDelegates) {
        IterableUtils.forEachWithIterator(existingDelegates, this::registerIfAbsent);
        if (!existingDelegates.containsAll(delegates)) {
            existingDelegates.addAll(0, delegates);
        }

        return this;
    }

    public DelegateManager prependDelegate(ItemDelegate<T> delegate_) {
        assignViewType(delegate_);
        if (!delegates.contains(delegate_)) {
            delegates.add(0, delegate_);
        }
        return this;
    }

    public int getItemViewType(T item) {
        for (int i = 0; i < delegates.size(); ++i) {
            ItemDelegate<T> delegate_ = delegates.get(i);
            if (delegate_.matches(item)) {
                return getViewType(delegate_);
            }
        }
        throw new RuntimeException("cant pick holder for " + item.toString());
    }

    public ViewHolder<T> createViewHolder(int viewType, ViewGroup parent) {
        if (viewType == -1) {
            return null;
        }
        // Finds the delegate whose stored type equals viewType; a type with no delegate gives a
        // null holder.
        ItemDelegate delegate = (ItemDelegate) IterableUtils.search(delegates, delegate_ -> hasViewType(viewType, delegate_)).orNull();
        ViewHolder<T> viewHolder = null;
        if (delegate != null) {
            viewHolder = delegate.createViewHolder(parent);
        }
        return viewHolder;
    }

    private Boolean hasViewType(int viewType, ItemDelegate delegate_) {
        // A delegate with no map entry compares as false rather than throwing on unboxing.
        return Integer.valueOf(viewType).equals(viewTypes.get(delegate_));
    }

    public ArrayList<ItemDelegate<T>> getDelegates() {
        return delegates;
    }
}
