/*
 * Dagger scope annotation; a binding marked with it is created once per component carrying the
 * same scope.
 */
package di2

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentScope
