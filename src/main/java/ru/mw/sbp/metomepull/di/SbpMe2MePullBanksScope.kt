/*
 * Dagger scope that ties the analytics and view model to one component instance.
 */
package ru.mw.sbp.metomepull.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
internal annotation class SbpMe2MePullBanksScope
