/*
 * Runtime-retained scope annotation, marked with ScopeMarker, applied to PinChangeRetainer.
 */
package pinchange

import app.di2.ScopeMarker
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@ScopeMarker
annotation class PinChangeScope
