package galbefen

import app.marker2.RuntimeMarkerB
import dagger.BindsInstance
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.presenter.EsiaIdentificationFinalPresenter

@RuntimeMarkerB
@Component(
    modules = [
        GalbeFenScreenModule::class
    ]
)
interface GalbeFenScreenComponent : PresenterComponent<EsiaIdentificationFinalPresenter> {
    @Component.Builder
    interface Builder {
        /**
         * Bound as an instance so GalbeFenScreenModule can receive it; build() throws if this
         * setter was never called.
         */
        @BindsInstance
        fun setEsiaIdentificationResult(esiaIdentificationResult: EsiaIdentificationResult): Builder

        fun build(): GalbeFenScreenComponent
    }
}
