/*
 * Keeps two HashMaps in step so a pair can be found by key or by value. Every method locks on the
 * instance.
 */
package ru.mw.moneyutils;

import java.util.HashMap;
import java.util.Map;

class BidirectionalMap<K, V> {

    private final Map<K, V> forward = new HashMap<K, V>();

    private final Map<V, K> backward = new HashMap<V, K>();

    public synchronized void put(K key, V value) {
        forward.put(key, value);
        backward.put(value, key);
    }

    public synchronized V getByKey(K key) {
        return forward.get(key);
    }

    public synchronized K getByValue(V value) {
        return backward.get(value);
    }
}
