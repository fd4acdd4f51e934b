/*
 * Effect for the final sign screen, with one case, Dismissed.
 */
package ru.mw.common.credit.sign.success

sealed class SignConditionEffect {
    object Dismissed : SignConditionEffect()
}
