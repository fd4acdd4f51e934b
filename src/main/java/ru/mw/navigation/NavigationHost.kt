/*
 * Supplies commands keyed by route string for navigateWithHosts to search.
 */
package ru.mw.navigation

interface NavigationHost {
    val executors: Map<String, NavigationCommand>
}
