/*
 * Holds flag values keyed by string with their source types and data-source keys, all empty by
 * default.
 */
package app.featureflags

data class FeatureFlagsContainer(
    val flags: Map<String, Any> = emptyMap(),
    val sourceTypes: Set<SourceType> = emptySet(),
    val dataSourceKeys: Set<String> = emptySet()
)
