/*
 * Declares a class marker that is stored in compiled output but cannot be seen through reflection.
 */
package app.parcelize

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.AnnotationTarget.CLASS

@Target(CLASS)
@Retention(BINARY)
annotation class TypeDeclarationMarker
