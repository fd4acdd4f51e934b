/*
 * Stateless singleton object that carries no data or behavior of its own.
 */
package counting

object EmptyHolder
