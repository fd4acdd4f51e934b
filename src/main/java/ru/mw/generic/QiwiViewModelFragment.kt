/*
 * Base fragment that supplies a lazily created view model, whose class is read from the subclass's
 * first type argument. Instances are built by CommonViewModelFactory around provideFactory(). By
 * default the view model lives in the activity's store and is shared with that activity's other
 * fragments. Overriding shouldUseActivityStore scopes it to the fragment instead. onViewCreated
 * routes view states to accept and destinations to handleDestination, and an error resolver for
 * the host activity is built on first use.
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
import ru.mw.error.ErrorResolver

abstract class QiwiViewModelFragment<
        ViewModel : CommonViewModel<*, ViewState, Destination>,
        ViewState : Any,
        Destination : Any
        > : Fragment() {

    // This initializer runs during construction, so subclass overrides of shouldUseActivityStore
    // run before the subclass's own fields are initialized.
    private val viewModelLazy = createViewModelLazy(
        getViewModelClass(),
        createStoreProvider()
    ) {
        CommonViewModelFactory(provideFactory())
    }

    protected val viewModel: ViewModel by viewModelLazy

    // First access needs the fragment attached, because the builder calls requireActivity.
    protected val errorResolver by lazy {
        errorResolverBuilder().build()
    }

    protected abstract fun provideFactory(): ViewModelSource<ViewModel>

    // The store is chosen once, when the fragment is constructed
    private fun createStoreProvider(): () -> ViewModelStore =
        if (shouldUseActivityStore())
            { { requireActivity().viewModelStore } }
        else
            { { viewModelStore } }

    // The concrete fragment must extend this class directly. For example, X :
    // QiwiViewModelFragment<MyVm, MyState, MyDest>() yields MyVm, but a subclass of X has a
    // non-parameterized superclass.
    private fun getViewModelClass(): KClass<ViewModel> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.let {
            @Suppress("UNCHECKED_CAST")
            (it[0] as Class<ViewModel>).kotlin
        }

    protected open fun shouldUseActivityStore() = true

    protected open fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder =
        ErrorResolver.ErrorResolverBuilder.create(requireActivity())

    protected open fun accept(viewState: ViewState) {}

    protected open fun handleDestination(destination: Destination) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to the view lifecycle, so they stop with the view and are registered
        // again when a new view is created.
        viewModel.observeViewState(viewLifecycleOwner) { viewState ->
            accept(viewState)
        }
        viewModel.observeDestinations(viewLifecycleOwner) { destination ->
            handleDestination(destination)
        }
    }
}
