/*
 * Fragment base that obtains its view model lazily from a CommonViewModelFactory built on the
 * subclass's ViewModelSource. The store is the activity's by default, so the instance outlives the
 * fragment, or the fragment's own when shouldUseActivityStore returns false.
 */
package ru.mw.generic

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.CommonViewModelFactory
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.common.viewmodel.resolveViewModelClass

abstract class QiwiComposeViewModelFragment<ViewModel : CommonViewModel<*, ViewState, Destination>, ViewState : Any, Destination : Any> : Fragment() {
    private val viewModelLazy: Lazy<ViewModel> =
        createViewModelLazy(resolveViewModelClass(), getViewModelStoreProvider()) {
            CommonViewModelFactory(getViewModelFactory())
        }

    protected abstract fun getViewModelFactory(): ViewModelSource<ViewModel>

    protected open fun shouldUseActivityStore(): Boolean {
        return true
    }

    protected val viewModel: ViewModel get() = viewModelLazy.value

    /**
     * Runs during construction, so an override of shouldUseActivityStore cannot rely on subclass
     * fields. The lambdas defer requireActivity until viewModel is first read.
     */
    private fun getViewModelStoreProvider(): () -> ViewModelStore {
        return if (shouldUseActivityStore()) {
            { requireActivity().viewModelStore }
        } else {
            { viewModelStore }
        }
    }
}
