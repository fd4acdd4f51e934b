/*
 * Ties an activity to a component and to the presenter that component supplies, using two jalremex
 * holders. The component comes from createComponent through componentProvider. It must be attached
 * in onCreate before the presenter is read from it. Both holders then save state, resume and tear
 * down along with the activity lifecycle.
 */
package ru.mw.generic

import android.os.Bundle
import jalremex.ComponentProvider
import jalremex.PresenterComponent
import jalremex.Presenter
import jalremex.PresenterHolder
import jalremex.PresenterHolder2

abstract class QiwiComposePresenterActivity<C : PresenterComponent<P>, P : Presenter<*>>: QiwiComposeActivity() {

    private val componentDelegate: PresenterHolder<C> = PresenterHolder()

    private val presenterDelegate: PresenterHolder2<P> = PresenterHolder2()

    protected val component: C get() = componentDelegate.component

    protected val presenter: P get() = presenterDelegate.presenter

    private val componentProvider: ComponentProvider<C> = ComponentProvider {
        createComponent()
    }

    protected abstract fun createComponent(): C

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentDelegate.attach(this, savedInstanceState, componentProvider)
        presenterDelegate.attach(component.presenter, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes isFinishing so the holder knows whether the activity is closing for good or being
        // recreated.
        presenterDelegate.destroy(isFinishing)
        componentDelegate.detach()
    }

    override fun onResume() {
        super.onResume()
        componentDelegate.resume()
        presenterDelegate.clearStateSaved()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        componentDelegate.saveState(outState)
        presenterDelegate.saveState(outState)
    }
}
