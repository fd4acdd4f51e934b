/*
 * Implements ClassRegistry with OnlineCatalogActivity at priority 0 in priorities, and an empty
 * set in classes.
 */
package app.catalog

import app.providers.ClassRegistry
import ru.mw.onlineCatalog.view.OnlineCatalogActivity

class CatalogActivityRegistry : ClassRegistry {

    private val activityIndexes: Map<Class<*>, Int> = mapOf(
        OnlineCatalogActivity::class.java to 0
    )
    private val excludedClasses = emptySet<Class<*>>()

    override val priorities: Map<Class<*>, Int> = activityIndexes

    override val classes: Set<Class<*>> = excludedClasses
}
