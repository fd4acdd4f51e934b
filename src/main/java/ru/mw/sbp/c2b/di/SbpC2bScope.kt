/*
 * Declares a javax.inject scope annotation that is retained at runtime.
 */
package ru.mw.sbp.c2b.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SbpC2bScope
