/*
 * Scope annotation that ties an instance to the life of one BonusShowcaseComponent.
 */
package ru.mw.bonusShowcase.di

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class BonusShowcaseScope()
