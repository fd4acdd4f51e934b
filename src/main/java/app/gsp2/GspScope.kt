/*
 * Runtime-retained Dagger scope that marks bindings shared within one GSP component.
 */
package app.gsp2

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class GspScope
