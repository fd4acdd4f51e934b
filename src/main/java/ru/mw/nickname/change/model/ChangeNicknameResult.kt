/*
 * Outcome of one nickname request: dto on success, error on failure.
 */
package ru.mw.nickname.change.model

import profile.dto.NicknameResponseDto

data class ChangeNicknameResult(val dto: NicknameResponseDto?,
                                val error: Throwable?)
