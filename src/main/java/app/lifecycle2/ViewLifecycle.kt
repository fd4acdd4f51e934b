/*
 * Declares a two-call contract for starting and stopping a view's lifecycle.
 */
package app.lifecycle2

interface ViewLifecycle {

    fun start()

    fun stop()
}
