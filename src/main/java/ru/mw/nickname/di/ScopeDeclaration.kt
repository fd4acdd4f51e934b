package ru.mw.nickname.di

import javax.inject.Scope

/**
 * The scope of the nickname screens' parent component (NicknameComponent), also used by the
 * security screen's component and its FingerprintPresenter: one instance per component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ScopeDeclaration
