/*
 * Provides Compose activities with a view model delegate: the subclass's createViewModel() is
 * wrapped in a CommonViewModelFactory and passed, with this activity's store, to
 * CommonViewModels.lazyViewModel.
 */
package ru.mw.generic

import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.CommonViewModelFactory
import ru.mw.common.viewmodel.CommonViewModels
import ru.mw.common.viewmodel.ViewModelCreator

abstract class QiwiComposeViewModelActivity<ViewModel: CommonViewModel<*, *, *>>: QiwiComposeActivity() {

    fun onContentReady() {
    }

    protected abstract fun createViewModel(): ViewModelCreator<ViewModel>

    private val viewModelLazy = CommonViewModels.lazyViewModel(this, CommonViewModels.storeFor(this), {
        CommonViewModelFactory(createViewModel())
    })

    /**
     * Subclasses read the view model through this delegate.
     */
    protected val viewModel: ViewModel by viewModelLazy
}
