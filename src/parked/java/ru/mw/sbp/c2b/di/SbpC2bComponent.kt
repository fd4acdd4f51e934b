package ru.mw.sbp.c2b.di

import sbp.c2b.injection.SbpC2bFormComponent
import sbp.c2b.injection.SbpC2bResultComponent
import sbp.c2b.di.SbpC2BSubscriptionComponent
import sbp.c2b.di.SbpC2BSubscriptionFinalComponent
import dagger.Component
import sbpcommon.SbpDiComponent
import scope.ComponentScope

@ComponentScope
@Component(
    dependencies = [
        SbpC2bDependencies::class
    ]
)
interface SbpC2bComponent {
    fun getSbpC2bFormComponentBuilder(): SbpC2bFormComponent.Builder
    fun getSbpC2bSubscriptionComponentBuilder(): SbpC2BSubscriptionComponent.Builder
    fun getSbpC2bResultComponentBuilder(): SbpC2bResultComponent.Builder
    fun getSbpDiComponent(): SbpDiComponent
    fun getSbpC2bSubscriptionFinalComponentBuilder(): SbpC2BSubscriptionFinalComponent.Builder
}
