package ru.mw.base_android_compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.generic.QiwiViewModelFragmentV2

/**
 * Written from its users (the downgrade-status Compose fragments): a view-model fragment
 * ([QiwiViewModelFragmentV2]: provideFactory, viewModel, accept, handleDestination) whose view is
 * the composable [Screen].
 */
abstract class ComposeViewModelFragment<ViewModel : CommonViewModel<*, ViewState, Destination>, ViewState : Any, Destination : Any> :
    QiwiViewModelFragmentV2<ViewModel, ViewState, Destination>() {

    @Composable
    abstract fun Screen()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { Screen() }
        }
}
