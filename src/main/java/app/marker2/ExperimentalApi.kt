package app.marker2

import app.di2.ScopeMarker

/**
 * Annotation to mark experimental API.
 *
 * Applicable to classes and methods.
 */
@ScopeMarker
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalApi
