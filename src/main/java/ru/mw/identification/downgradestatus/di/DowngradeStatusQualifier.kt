/*
 * A scope annotation, not a qualifier: bindings marked with it live once per
 * DowngradeStatusComponent2 instance.
 */
package ru.mw.identification.downgradestatus.di

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class DowngradeStatusQualifier
