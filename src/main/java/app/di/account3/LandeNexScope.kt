/*
 * Declares a runtime-retained, documented javax.inject scope annotation for binding lifetimes.
 */
package app.di.account3

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class LandeNexScope
