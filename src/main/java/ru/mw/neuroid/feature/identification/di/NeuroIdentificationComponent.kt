/*
 * Declares a Dagger subcomponent that injects the neuro-identification fragment and, through
 * PresenterComponent, supplies its presenter. ComponentScope keeps scoped bindings single within
 * one component.
 */
package ru.mw.neuroid.feature.identification.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.identification.neuro.identification.view.NeuroIdentificationFragment
import ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationPresenter
import scope.ComponentScope

/** The neuro-identification screen's graph, a child of the account graph. */
@Subcomponent
@ComponentScope
interface NeuroIdentificationComponent : PresenterComponent<NeuroIdentificationPresenter> {

    fun inject(fragment: NeuroIdentificationFragment)

    /**
     * The builder has no setters, so the subcomponent takes all its bindings from its parent.
     */
    @Subcomponent.Builder
    interface Builder {
        fun build(): NeuroIdentificationComponent
    }
}
