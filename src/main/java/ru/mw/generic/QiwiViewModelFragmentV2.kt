/*
 * Base fragment that lazily obtains a view model of the class named by its first type argument,
 * built through CommonViewModelFactory around provideFactory(). By default the view model is kept
 * in the activity's store unless shouldUseActivityStore is overridden. View states and
 * destinations are delivered to accept and handleDestination while the view exists.
 */
package ru.mw.generic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.CommonViewModelFactory
import ru.mw.common.viewmodel.ViewModelSource

abstract class QiwiViewModelFragmentV2<
        ViewModel : CommonViewModel<*, ViewState, Destination>,
        ViewState : Any,
        Destination : Any
        > : Fragment() {

    // Runs during construction, so shouldUseActivityStore overrides cannot rely on subclass
    // fields.
    private val viewModelLazy = createViewModelLazy(
        getViewModelClass(),
        createStoreProvider()
    ) {
        CommonViewModelFactory(provideFactory())
    }

    protected val viewModel: ViewModel by viewModelLazy

    protected abstract fun provideFactory(): ViewModelSource<ViewModel>

    // The store is chosen once, when the fragment is constructed
    private fun createStoreProvider(): () -> ViewModelStore =
        if (shouldUseActivityStore())
        { { requireActivity().viewModelStore } }
        else
        { { viewModelStore } }

    // Works only when the concrete fragment extends this class directly with a concrete view model
    // type first.
    private fun getViewModelClass(): KClass<ViewModel> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.let {
            @Suppress("UNCHECKED_CAST")
            (it[0] as Class<ViewModel>).kotlin
        }

    protected open fun shouldUseActivityStore() = true

    protected open fun accept(viewState: ViewState) {}

    protected open fun handleDestination(destination: Destination) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to viewLifecycleOwner and are re-registered for each new view.
        viewModel.observeViewState(viewLifecycleOwner) { viewState ->
            accept(viewState)
        }
        viewModel.observeDestinations(viewLifecycleOwner) { destination ->
            handleDestination(destination)
        }
    }
}
