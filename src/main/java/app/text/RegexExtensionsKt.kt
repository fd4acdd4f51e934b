/*
 * Extension that finds a regex match group by name by casting to MatchNamedGroupCollection and
 * throwing when the collection lacks named-group support.
 */
package app.text

import kotlin.SinceKotlin
import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

@SinceKotlin(version = "1.2")
public fun MatchGroupCollection.getGroupByName(name: String): MatchGroup? {
    val matchNamedGroups: MatchNamedGroupCollection? = this as? MatchNamedGroupCollection
    if (matchNamedGroups != null) {
        return matchNamedGroups.get(name);
    }
    // Reached only when the cast above yields null.
    throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.");
}
