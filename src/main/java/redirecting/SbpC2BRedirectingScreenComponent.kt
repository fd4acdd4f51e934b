package redirecting

import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.sbp.c2b.redirecting.view.SbpC2BRedirectingScreenFragment

/**
 * The redirecting screen's graph, taken from SbpC2bComponent.getRedirectingScreenComponent():
 * it injects the fragment's RedirectingViewProvider and hands out its view model
 * (DaggerSbpC2bComponent's RedirectingComponentImpl).
 */
interface SbpC2BRedirectingScreenComponent : ViewModelSource<SbpC2BRedirectingScreenViewModel> {

    fun inject(fragment: SbpC2BRedirectingScreenFragment)
}
