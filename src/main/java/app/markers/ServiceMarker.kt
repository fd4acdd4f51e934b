/*
 * Qualifier annotation kept at runtime, so reflection can read it.
 */
package app.markers

import app.di2.QualifierMarker

@QualifierMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceMarker
