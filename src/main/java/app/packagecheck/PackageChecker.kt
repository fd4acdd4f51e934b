/*
 * Abstraction for asking whether a package with a given name is installed.
 */
package app.packagecheck

interface PackageChecker {
    fun isInstalled(packageName: String): Boolean
}
