/*
 * Four singleton actions, so a when over Action can be exhaustive without an else branch.
 */
package ru.mw.common.identification.downgradestatus.viewmodel

sealed class Action {
    object Close : Action()
    object Load : Action()
    object Submit : Action()
    object Retry : Action()
}
