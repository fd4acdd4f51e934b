/*
 * Javax.inject scope annotation, kept at runtime, for scoping dependencies.
 */
package ru.mw.cards.ordering.suggest.api

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class IxvaRenScope
