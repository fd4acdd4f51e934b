/*
 * Declares an annotation that exists only in source and holds one Int, for use on classes and on
 * other annotation classes.
 */
package app.annotation2

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS
import kotlin.annotation.AnnotationTarget.CLASS

@Target(ANNOTATION_CLASS, CLASS)
@Retention(SOURCE)
annotation class IntValueAnnotation(val value: Int)
