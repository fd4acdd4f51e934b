/*
 * Bindings annotated ApiScope are created once per scoped component instance.
 */
package network

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiScope
