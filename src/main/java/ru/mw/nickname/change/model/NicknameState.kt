/*
 * A null nickname keeps the previous one in viewState's scan.
 */
package ru.mw.nickname.change.model

data class NicknameState(val nickname: String?,
                         val error: Throwable?,
                         val nicknameStateType: NicknameStateType = NicknameStateType.WAITING_FOR_INPUT

)
