/*
 * Contract turning an event of type T into a result N.
 */
package org.tornerio

interface Filter<T, N> {

    fun filter(event: T): N
}
