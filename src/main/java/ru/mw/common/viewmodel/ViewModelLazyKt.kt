/*
 * Creates lazily resolved CommonViewModel instances for fragments and activities. The fragment
 * helpers wrap a ViewModelSource in CommonViewModelFactory and pass it to createViewModelLazy, so
 * componentProducer is called only when the lazy value is first read. The two fragment helpers
 * differ only in their default store owner. The activity helper takes the class explicitly.
 */
package ru.mw.common.viewmodel

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

@MainThread
inline fun <reified VM : CommonViewModel<*, *, *>> Fragment.fragmentViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { requireActivity() },
    noinline componentProducer: () -> ViewModelSource<out VM>
): Lazy<VM> {
    // The default owner is requireActivity, so the model lives in the activity's store, and the
    // fragment must be attached when the value is first read.
    return createViewModelLazy(
        viewModelClass = VM::class,
        storeProducer = { ownerProducer().viewModelStore },
        factoryProducer = { CommonViewModelFactory(componentProducer()) }
    )
}

@MainThread
inline fun <reified VM : CommonViewModel<*, *, *>> Fragment.fragmentViewModelsCompat(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline componentProducer: () -> ViewModelSource<out VM>
): Lazy<VM> {
    return createViewModelLazy(
        viewModelClass = VM::class,
        storeProducer = { ownerProducer().viewModelStore },
        factoryProducer = { CommonViewModelFactory(componentProducer()) }
    )
}

@MainThread
fun <VM : CommonViewModel<*, *, *>> ComponentActivity.activityViewModels(
    viewModelClass: KClass<VM>,
    factory: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = ViewModelLazy(viewModelClass, { viewModelStore }, factory ?: {
    defaultViewModelProviderFactory
})

/**
 * Reads a type argument of the receiver's direct generic superclass. For example, for class X :
 * Base<MyViewModel, S>, index 0 gives MyViewModel::class. It throws if the superclass is not
 * parameterized, the index is out of range, or the argument is not a plain class.
 */
fun <VM : CommonViewModel<*, *, *>> Any.resolveViewModelClass(typeArgumentIndex: Int = 0): KClass<VM> {
    val type: Type =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[typeArgumentIndex]
    return (type as Class<VM>).kotlin
}
