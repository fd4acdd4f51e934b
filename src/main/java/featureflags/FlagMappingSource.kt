package featureflags

/**
 * Репозиторий маппингов между классами и флагами фичи.
 */
interface FlagMappingSource {

    /**
     * Список пар "класс - флаг фичи".
     */
    val flagMappings: Map<Class<*>, Pair<String, Class<*>>>
}
