package identification

import app.marker2.RuntimeMarkerB
import f7.k_2
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.identification.view.identificationFull.IdentificationFullFragmentMVI
import ru.mw.identification.view.identificationFull.viewModel.IdentificationFullModel

@RuntimeMarkerB
@k_2(modules = [(IdentificationFullModule::class)])
interface IdentificationFullComponent : ViewModelSource<IdentificationFullModel> {

    fun inject(fragment: IdentificationFullFragmentMVI)
}
