/*
 * Scope that caches bindings for one replenish result component instance.
 */
package ru.mw.sbp.metomepull.replenish.di

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class SbpReplenishResultScope
