package app.providers

/**
 * Exposes a set of classes together with an integer priority per class.
 */
interface ClassRegistry{
    fun getClasses():Set<Class<*>>
    fun getPriorities():Map<Class<*>,Int>
}
