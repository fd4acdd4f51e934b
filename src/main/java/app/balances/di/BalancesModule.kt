/*
 * Empty Dagger module listed by BalancesComponent; it declares no bindings.
 */
package app.balances.di

import dagger.Module

@Module
class BalancesModule
