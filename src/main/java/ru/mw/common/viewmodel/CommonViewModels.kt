package ru.mw.common.viewmodel

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lazy view models for hosts that name their view model class as the first type argument of their
 * superclass (QiwiComposeViewModelActivity). Nothing is created until the first access.
 */
object CommonViewModels {

    /**
     * The owner's store is read only when the view model is first needed, so this may be called
     * while the owner is still being constructed.
     */
    fun storeFor(owner: ViewModelStoreOwner): () -> ViewModelStore = { owner.viewModelStore }

    fun <VM : CommonViewModel<*, *, *>> lazyViewModel(
        host: Any,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> CommonViewModelFactory<VM, *>,
    ): Lazy<VM> = ViewModelLazy(host.resolveViewModelClass<VM>(), storeProducer, factoryProducer)
}
