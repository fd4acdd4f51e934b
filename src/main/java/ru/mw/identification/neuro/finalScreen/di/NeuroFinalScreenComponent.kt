package ru.mw.identification.neuro.finalScreen.di

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.identification.neuro.finalScreen.presenter.NeuroFinalScreenState

/** The neuro-identification final screen's graph, a child of the account graph. */
@Subcomponent
@RuntimeMarkerB
interface NeuroFinalScreenComponent : PresenterComponent<NeuroFinalScreenState>
