/*
 * Runtime-retained Dagger scope marking the view-model holder subcomponents.
 */
package calnorel

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class CalnoRelScope
