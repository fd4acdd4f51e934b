/*
 * Decides blocking from whether the user is found in the root database.
 */
package app.di.factories

interface RootCheck {
    fun shouldBlock(userFoundOnRootDb: Boolean): Boolean
}
