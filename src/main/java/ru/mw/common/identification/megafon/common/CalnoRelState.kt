/*
 * Immutable snapshot of the identification flow: its current step, its fields in order, and an
 * optional error.
 */
package ru.mw.common.identification.megafon.common

data class CalnoRelState(
    val step: CalnoRelStep,
    val fields: LinkedHashMap<String, IdentField<*>>,
    val exception: IdentException? = null
)
