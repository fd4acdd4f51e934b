package ru.mw.fortune.wheel.valvaTro.di

import dagger.Component
import app.fortune.factory.ValvaTroResultComponent
import scope.FeatureScope

/**
 * Feature-scoped. Its only outside inputs are those in ValvaTroDependencies.
 */
@Component(dependencies = [ValvaTroDependencies::class])
@FeatureScope
interface ValvaTroComponent {
    fun getScreenComponent(): ValvaTroResultComponent.Builder
    fun getViewModelComponent(): ValvaTroViewModelComponent
}
