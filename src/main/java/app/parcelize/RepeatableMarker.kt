/*
 * Declares a marker that exists only in source and may appear several times on a class or
 * property.
 */
package app.parcelize

import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.PROPERTY

@Repeatable
@Target(CLASS, PROPERTY)
@Retention(SOURCE)
annotation class RepeatableMarker
