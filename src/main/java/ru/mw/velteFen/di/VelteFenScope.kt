package ru.mw.velteFen.di

import javax.inject.Scope

/**
 * The personal limits screen's scope, named by the tree's generated factories
 * (VelteFenPresenterFactory, app.di.limits VelteFenScreenFactory and VelteFenInteractorFactory):
 * one presenter, banner interactor and analytics per limits.LimitsComponent.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class VelteFenScope
