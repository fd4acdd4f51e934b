/*
 * Dagger module with an empty body; it declares no bindings itself.
 */
package di

import dagger.Module

@Module
class MyDataModule
