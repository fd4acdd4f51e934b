package ru.mw.landaza.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Scope for LandaZa flow.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LandaZaScope
