/*
 * Keeps an ordered delegate list and a map from each delegate to an int view type id. Ids come
 * from a counter that is pre-incremented on first registration, so the first delegate registered
 * gets 1, the second gets 2, and -1 means unregistered. getItemViewType scans the list in order
 * and returns the id of the first delegate that accepts the item. createViewHolder maps that id
 * back to its delegate.
 */
package com.valrilix.flexadapter.awesomeadapter;

import android.view.ViewGroup;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DelegateManager<T> {

    private ArrayList<AdapterDelegate<T>> delegates = new ArrayList<>();
    private int nextTypeId = 0;
    private HashMap<AdapterDelegate, Integer> typeIds = new HashMap<>();

    private int getTypeId(AdapterDelegate delegate) {
        Integer typeId = typeIds.get(delegate);
        return typeId != null ? typeId : -1;
    }

    private void registerType(AdapterDelegate delegate) {
        if (!typeIds.keySet().contains(delegate)) {
            typeIds.put(delegate, ++nextTypeId);
        }
    }

    public DelegateManager addDelegate(AdapterDelegate<T> delegate) {
        registerType(delegate);
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
        return this;
    }

    public DelegateManager mergeDelegates(ArrayList<AdapterDelegate<T>> domainDelegates) {
        // Gives the incoming delegates ids from this manager's counter, so ids stay unique across
        // both lists.
        CollectionUtils.forEach(domainDelegates,
                (iterator, delegate) -> registerDelegateEntry(iterator, delegate));
        // The given list is changed, not this manager's own list. If it lacks any of this
        // manager's delegates, all of them are put at its front, even the ones it already holds.
        if (!domainDelegates.containsAll(delegates)) {
            // prepend this manager's delegates to the given list
            domainDelegates.addAll(0, delegates);
        }
        return this;
    }

    public DelegateManager addDelegateFirst(AdapterDelegate<T> delegate) {
        registerType(delegate);
        if (!delegates.contains(delegate)) {
            // Placing it at index 0 makes this delegate win over earlier ones in getItemViewType.
            delegates.add(0, delegate);
        }
        return this;
    }

    public int getItemViewType(T item) {
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate<T> delegate = delegates.get(i);
            if (delegate.isForItem(item)) {
                return getTypeId(delegate);
            }
        }
        throw new RuntimeException("cant pick holder for " + item.toString());
    }

    public ViewHolder<T> createViewHolder(int viewType, ViewGroup parent) {
        if (viewType == -1) return null;
        AdapterDelegate deleForType = (AdapterDelegate) CollectionUtils.findWithListener(delegates,
                delegate -> hasTypeId(viewType, delegate), null).getValue();
        return deleForType != null ? deleForType.createViewHolder(parent) : null;
    }

    private void registerDelegateEntry(Iterator entryIterator, AdapterDelegate delegateEntry) {
        registerType(delegateEntry);
    }

    private boolean hasTypeId(int viewType, AdapterDelegate adapterDelegate) {
        return Integer.valueOf(viewType).equals(typeIds.get(adapterDelegate));
    }

    public ArrayList<AdapterDelegate<T>> getDelegates() {
        return delegates;
    }
}
