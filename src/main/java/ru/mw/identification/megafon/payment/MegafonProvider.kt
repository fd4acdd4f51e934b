/*
 * Predicates that recognise Megafon provider ids: one checks against the full-ident id read from
 * integer resources, and the other checks against two fixed ids.
 */
package ru.mw.identification.megafon.payment

import android.content.Context
import ru.mw.R

fun isMegafonFullIdentProvider(
        providerId: Long,
        context: Context
) = providerId == context.resources.getInteger(R.integer.megafonFullIdent).toLong()

fun isKnownMegafonProvider(providerId: Long) = when(providerId){
    42695L, 42694L -> true
    else -> false
}
