/*
 * Dagger component for the SBP C2B flow, kept in ComponentScope and built only from
 * SbpC2bDependencies. It declares no bindings of its own and only hands out the subcomponent
 * builders and the redirecting screen component that the flow's screens use.
 */
package ru.mw.sbp.c2b.di

import sbp.c2b.injection.SbpC2bFormComponent
import sbp.c2b.injection.SbpC2bResultComponent
import sbp.c2b.di.SbpC2BSubscriptionComponent
import sbp.c2b.di.SbpC2BSubscriptionFinalComponent
import dagger.Component
import redirecting.SbpC2BRedirectingScreenComponent
import scope.ComponentScope

@ComponentScope
@Component(
    dependencies = [
        SbpC2bDependencies::class
    ]
)
interface SbpC2bComponent {
    fun getFormComponentBuilder(): SbpC2bFormComponent.Builder
    fun getSubscriptionComponentBuilder(): SbpC2BSubscriptionComponent.Builder
    fun getResultComponentBuilder(): SbpC2bResultComponent.Builder
    fun getRedirectingScreenComponent(): SbpC2BRedirectingScreenComponent
    fun getSubscriptionFinalComponentBuilder(): SbpC2BSubscriptionFinalComponent.Builder
}
