package ru.mw.identification.di

import di2.AppComponent
import dagger.Component
import app.identification.di.IdentificationDependencies
import app.identification.di.IdentificationWaysScreen
import app.identification.di.CalnoRelInfoScreen
import app.identification.di.CalnoRelSmsScreen
import scopes.IdentificationScope

@IdentificationScope
@Component(dependencies = [IdentificationDependencies::class],
        modules = [IdentificationFinalScreenModule::class])
interface IdentificationComponent {

    val appComponent: AppComponent

    val finalScreenBuilder: CalnoRelSmsScreen.CalnoRelSmsScreenBuilder

    val verificationBuilder: IdentificationWaysScreen.IdentificationWaysScreenBuilder

    val identificationFlow: CalnoRelInfoScreen
}
