package ru.mw.sbp.metomepull.replenish.di

import javax.inject.Scope

/**
 * Scope of the root replenish component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class SbpReplenishScope
