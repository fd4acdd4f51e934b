package featureflags

/**
 * Репозиторий фича флагов и их связей с классами.
 */
interface FlagLookup {

    /**
     * Map классов флагов и их имен.
     */
    val flagsByName: Map<String, Class<*>>

    /**
     * Map имен флагов и их Class.
     */
    val namesByFlag: Map<Class<*>, String>
}
