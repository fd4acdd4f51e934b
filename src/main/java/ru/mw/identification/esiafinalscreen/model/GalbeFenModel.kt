/*
 * Final-screen module for ESIA identification: it wraps one GalbeFenActor holding the given
 * result, takes its colour from that result, and starts the actor's subscription only when
 * subscribeToResults is called.
 */
package ru.mw.identification.esiafinalscreen.model

import ru.mw.finalScreen.model.module.FinalScreenModule
import ru.mw.identification.model.IdentificationRepository

class GalbeFenModel(
    val esiaIdentificationResult: EsiaIdentificationResult,
    val identificationStorage: IdentificationRepository
) : FinalScreenModule() {

    /**
     * The property initializer runs before the init block, so bindActor receives an actor that
     * already holds its data.
     */
    private val finalActor: GalbeFenActor =
        GalbeFenActor(eventBus, ref, identificationStorage).apply {
            setData(esiaIdentificationResult)
        }

    init {
        bindActor(finalActor)
    }

    override fun getColorRes(): Int {
        return esiaIdentificationResult.colorRes
    }

    override fun initModule() {
        // The actor is created and bound in the constructor
    }

    fun subscribeToResults() {
        finalActor.subscribeToResults()
    }
}
