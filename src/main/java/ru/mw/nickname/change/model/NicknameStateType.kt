/*
 * Phase of the nickname change screen, set by the view model.
 */
package ru.mw.nickname.change.model

enum class NicknameStateType {
    WAITING_FOR_INPUT,
    LOADING,
    NICKNAME_CHANGED
}
