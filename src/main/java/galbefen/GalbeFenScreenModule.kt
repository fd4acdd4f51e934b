/*
 * Dagger module for GalbeFenScreenComponent, which lists it as its only module; its single
 * provider carries RuntimeMarkerB like the component. It declares no binding for the
 * IdentificationRepository it takes, so Dagger has to resolve that some other way, such as an
 * injectable constructor.
 */
package galbefen

import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.identification.esiafinalscreen.model.GalbeFenModel
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.model.IdentificationRepository

@Module
class GalbeFenScreenModule {

    /**
     * Builds GalbeFenModel from the result bound on the component builder plus an
     * IdentificationRepository.
     */
    @Provides
    @RuntimeMarkerB
    fun provideFinalScreenModel(
        esiaIdentificationResult: EsiaIdentificationResult,
        identificationStorage: IdentificationRepository,
    ): GalbeFenModel = GalbeFenModel(
        esiaIdentificationResult,
        identificationStorage
    )
}
