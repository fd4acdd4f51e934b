/*
 * Dagger scope: marked bindings exist once per component instance.
 */
package ru.mw.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@javax.inject.Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OnlineCatalogScope
