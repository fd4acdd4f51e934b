/*
 * Dagger scope tying provided objects to one SbpOutgoingComponent instance.
 */
package ru.mw.sbp.metomepull.outgoing.di

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
@MustBeDocumented
annotation class SbpOutgoingScope
