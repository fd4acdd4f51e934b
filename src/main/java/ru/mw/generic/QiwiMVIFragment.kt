/*
 * Fragment base that holds an MviPresenter2 taken from the component of
 * ComponentControllerFragment. The presenter is attached in onCreate. It gets this fragment as its
 * view in onResume and loses it in onPause and onDestroyView. In onDestroy it is destroyed with
 * the activity's finishing flag. Errors go through an ErrorResolver built on first use with a
 * material-style ErrorDialog.
 */
package ru.mw.generic

import android.os.Bundle
import jalremex.ComponentControllerFragment
import jalremex.PresenterComponent
import jalremex.PresenterHolder2
import ru.mw.error.ErrorResolver
import ru.mw.fragments.ErrorDialog
import ru.mw.mvi.MviPresenter2

abstract class QiwiMVIFragment<C : PresenterComponent<P>, P : MviPresenter2<*, *>>: ComponentControllerFragment<C>() {

    private val presenterDelegate: PresenterHolder2<P> = PresenterHolder2()

    protected val presenter: P get() = presenterDelegate.presenter

    /**
     * Built on first access; requireActivity in errorResolverBuilder throws if the fragment is not
     * attached at that moment.
     */
    private val errorResolverLazy: Lazy<ErrorResolver> = lazy { errorResolverBuilder().build() }

    protected val errorResolver: ErrorResolver get() = errorResolverLazy.value

    protected open fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        val errorDialog = ErrorDialog()
        errorDialog.setUseMaterialStyle(true)
        return ErrorResolver.ErrorResolverBuilder
                .create(requireActivity())
                .setErrorDialog(errorDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterDelegate.attach(component.presenter, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenterDelegate.destroy(requireActivity().isFinishing)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenterDelegate.detachView()
    }

    override fun onPause() {
        super.onPause()
        presenterDelegate.detachView()
    }

    override fun onResume() {
        super.onResume()
        presenterDelegate.clearStateSaved()
        presenterDelegate.attachView(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenterDelegate.saveState(outState)
    }
}
