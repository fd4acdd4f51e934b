package app.pelnelin.di

import javax.inject.Scope

/**
 * Runtime retention. Scoped bindings give one instance per PelneLin component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class PelneLinScope
