/*
 * Dagger scope annotation, kept at runtime and recorded in generated documentation.
 */
package app.sbp.di

import javax.inject.Scope

@Scope
@MustBeDocumented
@kotlin.annotation.Retention(
    AnnotationRetention.RUNTIME,
)
annotation class ReplenishScope
