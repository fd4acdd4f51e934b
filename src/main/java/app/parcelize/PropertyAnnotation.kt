/*
 * Declares a marker annotation that exists only in source and applies only to properties.
 */
package app.parcelize

import kotlin.annotation.AnnotationRetention.SOURCE

@Target(AnnotationTarget.PROPERTY)
@Retention(SOURCE)
annotation class PropertyAnnotation
