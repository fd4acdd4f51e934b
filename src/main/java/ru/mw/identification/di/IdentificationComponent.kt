/*
 * Dagger component that builds the identification graph from IdentificationDependencies plus
 * IdentificationFinalScreenModule, and hands out the builders and factory for the identification
 * screens.
 */
package ru.mw.identification.di

import dagger.Component
import app.identification.di.IdentificationDependencies
import app.identification.di.IdentificationWaysScreen
import app.identification.di.CalnoRelInfoScreen
import app.identification.di.CalnoRelSmsScreen
import di2.AppComponent
import scopes.IdentificationScope

/**
 * IdentificationScope must match the scope on IdentificationFinalScreenModule's binding, so that
 * holder is created once per component instance.
 */
@IdentificationScope
@Component(dependencies = [IdentificationDependencies::class],
        modules = [IdentificationFinalScreenModule::class])
interface IdentificationComponent {

    fun smsComponentBuilder(): CalnoRelSmsScreen.CalnoRelSmsScreenBuilder

    fun identificationWaysComponentBuilder(): IdentificationWaysScreen.IdentificationWaysScreenBuilder

    fun calnoRelInfoViewModelFactory(): CalnoRelInfoScreen

    /** The KZ identification graph (IdentificationKZScopeHolder binds it). */
    fun a(): AppComponent
}
