/*
 * Kotlin DSL marker that limits implicit outer receivers within flex builder blocks.
 */
package ru.mw.utils.ui.flex

@Retention(AnnotationRetention.RUNTIME)
@DslMarker
annotation class FlexDsl
