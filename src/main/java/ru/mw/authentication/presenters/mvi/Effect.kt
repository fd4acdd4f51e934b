/*
 * Navigation outcomes of the PIN change flow: done or cancelled.
 */
package ru.mw.authentication.presenters.mvi

sealed class Effect {
    object Done : Effect()
    object Cancelled : Effect()
}
