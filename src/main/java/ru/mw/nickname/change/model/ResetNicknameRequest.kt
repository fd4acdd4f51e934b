/*
 * Message telling the view model to replace its state subject.
 */
package ru.mw.nickname.change.model

class ResetNicknameRequest
