/*
 * Builds three class registries and merges them into one view. JvmName exposes these top-level
 * functions to Java as NavigationProviders. getProviders returns fresh registry instances on every
 * call. The merged object calls it once and computes priorities and classes eagerly.
 */
@file:JvmName("NavigationProviders")

package ru.mw.navigation.provider

import activities.ActivityRegistry
import activityregistry.ActivityTypeRegistry
import app.catalog.CatalogActivityRegistry
import app.providers.ClassRegistry

fun getProviders(): List<ClassRegistry> {
    return createProviders()
}

private fun createProviders(): List<ClassRegistry> {
    return listOf(
            ActivityTypeRegistry(),
            ActivityRegistry(),
            CatalogActivityRegistry()
    )
}

fun createMergedProvider(): ClassRegistry = object : ClassRegistry {
    private val providers = getProviders()

    // later providers override earlier priorities for the same class
    override val priorities: Map<Class<*>, Int> = providers
            .map { it.priorities }
            .reduce { allPriorities, priorities ->
                allPriorities + priorities
            }

    // Union of all the registries' classes, with duplicates removed by toSet.
    override val classes: Set<Class<*>> = providers
            .map { it.classes }
            .flatten()
            .toSet()
}
