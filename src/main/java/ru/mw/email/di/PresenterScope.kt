/*
 * Runtime-retained Dagger scope annotation applied to PresenterComponent.
 */
package ru.mw.email.di

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class PresenterScope
