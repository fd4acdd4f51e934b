package activities

import app.providers.ClassRegistry

/**
 * The activity registry that NavigationProviders merges between ActivityTypeRegistry and
 * CatalogActivityRegistry. It adds no activity of its own: every section is already given by
 * ActivityTypeRegistry, so its classes and priorities are empty.
 */
class ActivityRegistry : ClassRegistry {
    override val classes: Set<Class<*>> = emptySet()
    override val priorities: Map<Class<*>, Int> = emptyMap()
}
