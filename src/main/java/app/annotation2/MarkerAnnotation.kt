/*
 * Declares a marker annotation with no parameters that exists only in source, for classes and
 * annotation classes.
 */
package app.annotation2

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS
import kotlin.annotation.AnnotationTarget.CLASS

@Target(ANNOTATION_CLASS, CLASS)
@Retention(SOURCE)
annotation class MarkerAnnotation()
