/*
 * Root check that ignores the database lookup and returns a fixed value.
 */
package app.di.factories

class StaticRootCheck internal constructor(private val isRooted: Boolean) : RootCheck {

    override fun shouldBlock(userFoundOnRootDb: Boolean): Boolean {
        return isRooted
    }
}
