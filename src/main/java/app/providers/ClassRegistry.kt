/*
 * Exposes a set of classes together with an integer priority for each class.
 */
package app.providers

interface ClassRegistry{
    val classes: Set<Class<*>>
    val priorities: Map<Class<*>, Int>
}
