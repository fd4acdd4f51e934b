/*
 * A scope that marks the single per-component instances of ExchangeComponent; it is retained at
 * runtime.
 */
package app.di.exchange

import javax.inject.Scope

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class ExchangeScope
