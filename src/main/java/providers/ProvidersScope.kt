/*
 * Annotation with runtime retention that marks ProvidersComponent and its ProvidersHolder binding.
 */
package providers

import app.di2.ScopeMarker
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@ScopeMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class ProvidersScope
