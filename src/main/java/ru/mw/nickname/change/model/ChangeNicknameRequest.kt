/*
 * Message asking the view model to change the nickname.
 */
package ru.mw.nickname.change.model

data class ChangeNicknameRequest(val nickname: String)
