/*
 * Returns a copied HashMap with one entry added or replaced, leaving the receiver unchanged.
 */
package credit.claim

import java.util.HashMap

fun <K, V> HashMap<K, V>.withEntry(key: K, value: V) : HashMap<K, V> {
    return (HashMap<K, V>(this)).apply { put(key, value) }
}
