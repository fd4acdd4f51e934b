/*
 * Empty Dagger module: PresenterComponent installs it, but it adds no bindings.
 */
package ru.mw.email.di

import dagger.Module

@Module
class PresenterModule
